/*
 * Builds a game report for a TeamReportView from three requests for one game id: the game info,
 * the player list and the group report. Observable.zip waits until all three have emitted and
 * merges them in one function into a single HttpResult holding a ClubGameReportInfo. That result
 * then goes through HttpResultObserver like any single call. If any of the three streams errors,
 * zip ends with that error and the view gets showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.HttpResult;
import com.pellenor.library.http.ServiceFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.ClubGameReportInfo;
import zenlabex.football.amateur.bean.result.ClubGameInfoResult;
import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;
import zenlabex.football.amateur.bean.result.ClubGameReportResult;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.data.remote.api.DataService;
import zenlabex.football.amateur.mvp.view.TeamReportView;

public class TeamReportPresenter extends BasePresenter<TeamReportView>{

    public TeamReportPresenter(TeamReportView mView) {
        super(mView);
    }

    public void loadTeamGameInfo(long gameId){

        // The three observables are only built and combined here; zip subscribes to all of them
        // when result is subscribed below.
        Observable<HttpResult<ClubGameInfoResult>> o1 = ServiceFactory.getInstance()
                .createService(ClubService.class)
                .get_club_game_info(gameId);

        Observable<HttpResult<ClubGamePlaysInfoResult>> o2 = ServiceFactory.getInstance()
                .createService(ClubService.class)
                .get_game_players_info(gameId);

        Observable<HttpResult<ClubGameReportResult>> o3 = ServiceFactory.getInstance()
                .createService(DataService.class)
                .get_group_report(gameId,0);

        Observable<HttpResult<ClubGameReportInfo>> result =
                Observable.zip(o1, o2, o3, new Function3<HttpResult<ClubGameInfoResult>,
                        HttpResult<ClubGamePlaysInfoResult>,
                        HttpResult<ClubGameReportResult>,
                        HttpResult<ClubGameReportInfo>>() {
                    @Override
                    public HttpResult<ClubGameReportInfo> apply(@NonNull HttpResult<ClubGameInfoResult> clubGameInfoResult,
                                                                @NonNull HttpResult<ClubGamePlaysInfoResult> clubGamePlaysInfoResult,
                                                                @NonNull HttpResult<ClubGameReportResult> clubGameReportResult) throws Exception {
                        HttpResult<ClubGameReportInfo> req_result = new HttpResult<>();
                        // Only the game-info errcode decides the outcome. When it is 0, the other
                        // two results are read without checking their own errcode, and their
                        // getData values go straight into the report.
                        if(clubGameInfoResult.getErrcode() == 0){
                            ClubGameReportInfo info =  new ClubGameReportInfo();
                            info.setClubGameInfo(clubGameInfoResult.getData().getClubgameinfo());
                            info.setGamePlayerInfoList(clubGamePlaysInfoResult.getData().getGameplayersinfo());
                            // The whole report result is stored, not just one field of it, unlike
                            // the game info and player list.
                            info.setClubGameReportResult(clubGameReportResult.getData());
                            req_result.setData(info);
                        }else {
                            // On failure errcode and errmsg are copied. Data stays unset.
                            req_result.setErrcode(clubGameInfoResult.getErrcode());
                            req_result.setErrmsg(clubGameInfoResult.getErrmsg());
                        }
                        return req_result;
                    }
                });

        // subscribeOn here applies to the zipped stream, so the subscription to all three sources
        // happens on the IO scheduler, and observeOn moves delivery to the main thread.
        addDisposable(result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<ClubGameReportInfo>() {
                    @Override
                    protected void onSuccess(ClubGameReportInfo info) {
                        mView.onTeamReportSuccess(info);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

}
