/*
 * Sends a personal game creation request built from the view's input and hands the new game id
 * back to the view. The call runs on the IO scheduler, its callbacks run on the main thread, and
 * failures go to showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.CreateGameResult;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.view.CreateGamePersonView;

public class CreateGamePersonPresenter extends BasePresenter<CreateGamePersonView> {
    public CreateGamePersonPresenter(CreateGamePersonView view) {
        super(view);
    }

    /**
     * The third argument of create_game is fixed at 0. gameLocationId, type and the remaining
     * values pass through unchanged, with totalPlayCount and gameDate kept as strings.
     */
    public void createGame(final long gameLocationId, int type, String textContent, String weixin, int gameAmount, String totalPlayCount, String gameDate) {
        ServiceFactory.getInstance().createService(GameService.class)
                .create_game(gameLocationId, type, 0, textContent, weixin, gameAmount, totalPlayCount, gameDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultObserver<CreateGameResult>() {
                    @Override
                    protected void onSuccess(CreateGameResult createGameResult) {
                        // Only the game id from the result is passed on.
                        mView.showCreateSuccess(createGameResult.getGameid());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                });
    }
}
