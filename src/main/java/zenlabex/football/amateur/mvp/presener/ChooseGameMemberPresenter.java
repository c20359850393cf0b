/*
 * Loads club members for ChooseGameMemberView through the two ClubService get_club_member_list
 * overloads. getTeamMembers asks by club id alone, and getTeamGameMembers adds a game id. Both run
 * the request on the IO scheduler and hand the member list to the same view callback on the main
 * thread.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.TeamMemberList;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.view.ChooseGameMemberView;

public class ChooseGameMemberPresenter extends BasePresenter<ChooseGameMemberView> {
    public ChooseGameMemberPresenter(ChooseGameMemberView view) {
        super(view);
    }

    /**
     * onSuccess passes only getMemberlist() to the view; the rest of TeamMemberList is not used
     * here.
     */
    public void getTeamMembers(long clubid) {
        ClubService clubService = ServiceFactory.getInstance().createService(ClubService.class);
        addDisposable(clubService.get_club_member_list(clubid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<TeamMemberList>() {
                    @Override
                    protected void onSuccess(TeamMemberList teamMemberList) {
                        mView.onMembersSuccess(teamMemberList.getMemberlist());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Both methods report through onMembersSuccess, so the view cannot tell which request a list
     * came from. If both are in flight, their lists reach the view in arrival order.
     */
    public void getTeamGameMembers(long clubid, long gameid) {
        ClubService clubService = ServiceFactory.getInstance().createService(ClubService.class);
        addDisposable(clubService.get_club_member_list(clubid,gameid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<TeamMemberList>() {
                    @Override
                    protected void onSuccess(TeamMemberList teamMemberList) {
                        mView.onMembersSuccess(teamMemberList.getMemberlist());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
