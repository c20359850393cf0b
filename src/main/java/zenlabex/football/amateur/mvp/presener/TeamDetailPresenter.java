/*
 * Loads a club's details and sends a check-in for a club through ClubService. Both run on the io
 * scheduler and deliver results on the main thread. Success goes to a view callback, failure goes
 * to showError, and subscriptions are registered with the base presenter through addDisposable.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.ClubInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.view.TeamDetailView;

public class TeamDetailPresenter extends BasePresenter<TeamDetailView> {
    public TeamDetailPresenter(TeamDetailView mView) {
        super(mView);
    }

    /**
     * Only the clubinfo part of the result reaches the view; the rest of ClubInfoResult is
     * dropped.
     */
    public void getTeamInfo(long clubId) {
        addDisposable(ServiceFactory.getInstance()
                .createService(ClubService.class)
                .get_club_info(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<ClubInfoResult>() {
                    @Override
                    protected void onSuccess(ClubInfoResult result) {
                        mView.onClubInfoSuccess(result.getClubinfo());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * The view is only told that the check-in succeeded; the response body is discarded.
     */
    public void checkIn(long clubid) {
        addDisposable(ServiceFactory.getInstance()
                .createService(ClubService.class)
                .club_checkin(clubid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        mView.onCheckInSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }
}
