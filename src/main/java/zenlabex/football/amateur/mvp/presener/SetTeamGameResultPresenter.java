/*
 * Loads a game's player info, game info and candidate members from the club service, and submits a
 * game's result. Each request runs on the io scheduler and delivers its result on the Android main
 * thread. Each subscription is handed to addDisposable in the base presenter. On success the
 * unwrapped payload goes to the matching view callback, and on failure the throwable goes to the
 * view's showError. The four calls do not depend on each other, and nothing here fixes an order
 * among them.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.CandidatePlayerResult;
import zenlabex.football.amateur.bean.result.ClubGameInfoResult;
import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.view.SetTeamGameResultView;

/**
 * 比赛结果设置
 */

public class SetTeamGameResultPresenter extends BasePresenter<SetTeamGameResultView> {


    public SetTeamGameResultPresenter(SetTeamGameResultView view) {
        super(view);
    }

    /**
     * Passes only the list from getGameplayersinfo to the view, not the whole result object.
     */
    public void getGamePlayerInfo(long gameid){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class).get_game_players_info(gameid)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpResultObserver<ClubGamePlaysInfoResult>(){
            @Override
            protected void onSuccess(ClubGamePlaysInfoResult result) {
                mView.onGamePlayerInfoSuccess(result.getGameplayersinfo());
            }

            @Override
            protected void onFailed(Throwable throwable) {
                mView.showError(throwable);
            }
        }));


    }

    /**
     * Unwraps getClubgameinfo from the reply and passes it to onGameInfoSuccess.
     */
    public void getGameInfo(long gameid){

        addDisposable(ServiceFactory.getInstance().createService(ClubService.class).get_club_game_info(gameid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpResultObserver<ClubGameInfoResult>(){
                    @Override
                            protected void onSuccess(ClubGameInfoResult clubGameInfoResult) {
                        mView.onGameInfoSuccess(clubGameInfoResult.getClubgameinfo());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));

    }

    /**
     * The fixed string "[]" is sent as the third service argument, between redResult and score.
     * The response body is ignored, and the view only learns that the call succeeded.
     */
    public void setGameResult(long gameid,String redResult, String score, int duration){

        addDisposable(ServiceFactory.getInstance().createService(ClubService.class).set_club_game_result(gameid,redResult,"[]",score,duration)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpResultObserver<Object>(){
            @Override
            protected void onSuccess(Object o) {
                mView.onSetResultSuccess();
            }

            @Override
            protected void onFailed(Throwable throwable) {
                mView.showError(throwable);
            }
        }));
    }



    /**
     * The method takes gameid first, but the service call receives classid first, so callers must
     * not reorder these when changing either signature.
     */
    public void getCandidateMember(long gameid,long classid) {
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class).get_club_game_candidate(classid, gameid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpResultObserver<CandidatePlayerResult>() {
                    @Override
                    protected void onSuccess(CandidatePlayerResult result) {
                        mView.onCandidateMember(result.getCandidatelist());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

}
