/*
 * Backs a screen that shows one club and lets the user ask to join it. getTeamInfo loads the club
 * through get_club_info and hands only its clubinfo to the view. joinTeam posts join_club and
 * passes the whole JoinTeamResult on unchanged. Both calls run on the IO scheduler, report on the
 * main thread, register with addDisposable and send failures to showError. No state is kept, so
 * the two calls are independent of each other.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.JoinTeamResult;
import zenlabex.football.amateur.bean.result.ClubInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.view.TeamInfoJoinView;

public class TeamInfoJoinPresenter extends BasePresenter<TeamInfoJoinView>{

    public TeamInfoJoinPresenter(TeamInfoJoinView mView) {
        super(mView);
    }

    public void getTeamInfo(long clubid){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .get_club_info(clubid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<ClubInfoResult>() {
                    @Override
                    protected void onSuccess(ClubInfoResult clubInfoResult) {
                        mView.onClubInfoSuccess(clubInfoResult.getClubinfo());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    public void joinTeam(long clubId){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .join_club(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<JoinTeamResult>() {
                    @Override
                    protected void onSuccess(JoinTeamResult joinTeamResult) {
                        // The full JoinTeamResult is forwarded rather than a field of it, so the
                        // view reads the join outcome itself.
                        mView.onJoinClubSuccess(joinTeamResult);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
