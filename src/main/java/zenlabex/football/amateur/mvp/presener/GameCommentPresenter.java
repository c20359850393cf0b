/*
 * Posts a text comment on a game and tells the view when it succeeds. The request runs on the IO
 * scheduler and its result is handled on the main thread; the reply body is not read.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.view.GameCommentView;

public class GameCommentPresenter extends BasePresenter<GameCommentView> {
    public GameCommentPresenter(GameCommentView view) {
        super(view);
    }

    public void comment(long gameId, String text) {
        // The second argument of submit_comment is fixed at 0 for every comment sent from here.
        ServiceFactory.getInstance().createService(GameService.class)
                .submit_comment(gameId, 0, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onCommentSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                });
    }
}
