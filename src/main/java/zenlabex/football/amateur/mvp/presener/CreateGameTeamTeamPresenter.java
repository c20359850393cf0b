/*
 * Creates a match between two clubs, or a match naming only the red club, by choosing between two
 * create_game overloads of the club service. In both cases the request runs on the IO scheduler
 * and the subscription is registered with addDisposable. The new game id or the error comes back
 * to the view on the main thread.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.CreateGameResult;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.view.CreateGameTeamTeamView;

public class CreateGameTeamTeamPresenter extends BasePresenter<CreateGameTeamTeamView> {
    public CreateGameTeamTeamPresenter(CreateGameTeamTeamView view) {
        super(view);
    }

    /**
     * A blueClubId of 0 selects the shorter overload, which sends neither blueClubId nor
     * blueLeaderId. blueLeaderIdentity and every other field are sent in both cases.
     */
    public void createGame(long redClubId, long blueClubId, int blueLeaderId, String blueLeaderIdentity, String playerIds, String timeStamp, int
            fieldSizeType, String description, int gameLocationId, int leagueType, int costPerPlayer, String notice) {
        // Any nonzero id, for example 42, takes the full request that names both clubs and the
        // blue leader id.
        if (blueClubId != 0) {
            addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                    .create_game(redClubId, blueClubId, blueLeaderId, blueLeaderIdentity, playerIds, timeStamp, fieldSizeType, description, gameLocationId, leagueType, costPerPlayer, notice)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpResultObserver<CreateGameResult>() {
                        @Override
                        protected void onSuccess(CreateGameResult result) {
                            mView.onCreateSuccess(result.getGameid());
                        }

                        @Override
                        protected void onFailed(Throwable e) {
                            mView.showError(e);
                        }
                    }));
        } else {
            // Same callbacks as the branch above, so the view sees the same result whichever
            // request shape was used.
            addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                    .create_game(redClubId, blueLeaderIdentity, playerIds, timeStamp, fieldSizeType, description, gameLocationId, leagueType, costPerPlayer, notice)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HttpResultObserver<CreateGameResult>() {
                        @Override
                        protected void onSuccess(CreateGameResult result) {
                            mView.onCreateSuccess(result.getGameid());
                        }

                        @Override
                        protected void onFailed(Throwable e) {
                            mView.showError(e);
                        }
                    }));
        }
    }
}
