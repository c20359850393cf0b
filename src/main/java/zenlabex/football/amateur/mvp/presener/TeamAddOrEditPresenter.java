/*
 * Sends requests to create, edit and disband a team through ClubService and reports each outcome
 * to the view. Every method subscribes on the io scheduler, observes on the main thread and
 * registers its subscription through addDisposable. HttpResultObserver sends success to the view
 * callback for that action and every failure to showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.view.TeamAddOrEditView;

public class TeamAddOrEditPresenter extends BasePresenter<TeamAddOrEditView> {
    public TeamAddOrEditPresenter(TeamAddOrEditView mView) {
        super(mView);
    }

    /**
     * Sends every editable club field in one request, keyed by clubid. The view is only told that
     * it succeeded, because the response body is not passed on.
     */
    public void updateTeamInfo(long clubid, String clubname, String clublogo, String intro, int type, int category, int province, int city, int district) {
        addDisposable(ServiceFactory.getInstance()
                .createService(ClubService.class)
                .update_club_info(clubid, clubname, clublogo, intro, type, category, province, city, district)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object response) {
                        mView.onUpdateSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * Takes the same fields as updateTeamInfo but no id, because the club does not exist yet. On
     * success the view gets onCreateSuccess without any response data.
     */
    public void createTeam(String clubname, String clublogo, String intro, int type, int category, int province, int city, int district) {
        addDisposable(ServiceFactory.getInstance()
                .createService(ClubService.class)
                .create_club(clubname, clublogo, intro, type, category, province, city, district)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        mView.onCreateSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * Disbanding uses the general member-management call. Action "3" with the club id selects it,
     * and both go as string-valued entries in the map.
     */
    public void disbandTeam(long clubid) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("clubid", String.valueOf(clubid));
        map.put("action", "3");
        addDisposable(ServiceFactory.getInstance()
                .createService(ClubService.class)
                .member_manage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        mView.onDisbandTeamSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }
}
