/*
 * Loads lists of clubs for a TeamListView, either the user's own clubs or a filtered, paged
 * search. Both calls run on the IO scheduler, report on the main thread, register through
 * addDisposable and send failures to showError. Both end in the same onTeamListSuccess callback
 * with the clublist field, so the view cannot tell which request produced a list if both are
 * pending.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.ClubListResult;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.view.TeamListView;

public class TeamListPresenter extends BasePresenter<TeamListView>{

    public TeamListPresenter(TeamListView mView) {
        super(mView);
    }

    public void getMyTeamClub(){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .my_club_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<ClubListResult>() {
                    @Override
                    protected void onSuccess(ClubListResult clubListResult) {
                        mView.onTeamListSuccess(clubListResult.getClublist());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Region filters, keyword and paging values are passed through unchanged, and nothing here
     * checks them. No paging state is kept, so the caller supplies page and pagesize each time and
     * decides whether results are appended or shown alone.
     */
    public void queryTeam(String province, String city, String district, String keyword, int page, int pagesize){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .query_club_list(province, city, district, keyword, page, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<ClubListResult>() {
                    @Override
                    protected void onSuccess(ClubListResult clubListResult) {
                        mView.onTeamListSuccess(clubListResult.getClublist());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

}
