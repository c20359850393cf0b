/*
 * Loads a club's member list and sends changes to it, reporting each outcome to a TeamInfoView.
 * Every method builds one ClubService call, runs it on the IO scheduler, observes on the main
 * thread, registers it through addDisposable and sends failures to showError. The number and
 * position edits take typed arguments. Removal and leaving go through the shared member_manage
 * call with a string map whose action value selects the operation. Success callbacks carry no
 * data, so a refreshed list needs another getTeamMembers call.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.TeamMemberList;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.view.TeamInfoView;

public class TeamInfoPresenter extends BasePresenter<TeamInfoView>{

    public TeamInfoPresenter(TeamInfoView mView) {
        super(mView);
    }

    public void getTeamMembers(long clubid){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .get_club_member_list(clubid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<TeamMemberList>() {
                    @Override
                    protected void onSuccess(TeamMemberList teamMemberList) {
                        // Only the memberlist field reaches the view.
                        mView.onMembersSuccess(teamMemberList.getMemberlist());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Sends the new number for one player; the view gets onModifyNumSuccess with no data.
     */
    public void updateMemberNumberInfo(long clubid, int playerid,int numberinclub){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .update_member_number(clubid, playerid, numberinclub)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onModifyNumSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Same shape as the number update but for a position string, which is passed through
     * unchanged.
     */
    public void updateMemberPositionInfo(long clubid, int playerid,String postion){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .update_member_position(clubid, playerid, postion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onModifyPositionSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    public void deleteMemberInClub(long clubid, int playerid){
        // Every value is a string because member_manage takes a String map. The ids are converted
        // with String.valueOf, so a clubid of 15 becomes "15".
        HashMap<String,String> params = new HashMap<>(3);
        params.put("clubid",String.valueOf(clubid));
        // The player is sent under the key memberid, not playerid.
        params.put("memberid",String.valueOf(playerid));
        // Action "4" selects the operation on the shared member_manage call; quitTeam uses "3" on
        // the same call.
        params.put("action","4");
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .member_manage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onDeleteMemberSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    public void quitTeam(long clubid){
        // No memberid entry is added, so this map names only the club and action "3".
        HashMap<String,String> params = new HashMap<>(3);
        params.put("clubid",String.valueOf(clubid));
        params.put("action","3");
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .member_manage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onQuitTeamSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
