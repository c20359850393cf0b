/*
 * Drives the list of members signed up for a game. It loads users for an internal id, removes one
 * player through the game service, and works out the signed-in user's role in a game. The network
 * calls run on the IO scheduler and report on the main thread. getMyIdentity is synchronous and
 * reads only the game info it is given plus the stored user info.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.data.remote.api.SocialService;
import zenlabex.football.amateur.mvp.view.HasSignUpMemberView;

public class HasSignUpMemberPresenter extends BasePresenter<HasSignUpMemberView> {


    public HasSignUpMemberPresenter(HasSignUpMemberView baseView) {
        super(baseView);
    }

    /**
     * Same flow as the cost screen's loader: only getUsers of the result is forwarded to
     * onDataSuccess.
     */
    public void getUserList(String internalid) {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(SocialService.class)
                .query_user(internalid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<OtherPeopleInfoResult>() {

                    @Override
                    protected void onSuccess(OtherPeopleInfoResult otherPeopleInfoResult) {
                        mView.onDataSuccess(otherPeopleInfoResult.getUsers());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * The user id is read as a string and parsed before the request is built, so a non-numeric id
     * throws NumberFormatException in the caller rather than reaching onFailed. The same bean is
     * handed back on success so the view can drop that exact entry.
     */
    public void removePlayer(int gameId, OtherPeopleInfoResult.UsersBean usersBean) {
        String userId = usersBean.getUser().getUserid();
        addDisposable(ServiceFactory
                .getInstance()
                .createService(GameService.class)
                .player_manage(gameId, 2, Integer.parseInt(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {

                    @Override
                    protected void onSuccess(Object object) {
                        mView.onRemoveSuccess(usersBean);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Checks run in order: red leader, then blue leader, then the player lists. A user leading red
     * is reported as red leader even if also blue leader, and leaders never reach the player
     * scans. With no match the result stays IDENTITY_TOURIST. Example: user id 7, red leader 3,
     * blue leader 5, red players containing 7 and blue players without it gives IDENTITY_RED_TEAM.
     */
    public int getMyIdentity(GameInfoResult.GameinfoBean gameinfoBean) {
        int identity = PelleNorConstants.IDENTITY_TOURIST;
        // Needs stored user info from Auth for this presenter's context; the id is compared by
        // value with the int ids in the game info.
        int myUserId = Auth.getUserInfo(context).getUserid();
        if (myUserId == gameinfoBean.getTeams().getRed().getTeaminfo().getLeader()) {
            identity = PelleNorConstants.IDENTITY_RED_LEADER;
        } else if (myUserId == gameinfoBean.getTeams().getBlue().getTeaminfo().getLeader()) {
            identity = PelleNorConstants.IDENTITY_BLUE_LEADER;
        } else {
            // The red scan only records a match and breaks, so the blue scan below still runs
            // afterwards.
            for (int u_id : gameinfoBean.getTeams().getRed().getPlayers()) {
                if (myUserId == u_id) {
                    identity = PelleNorConstants.IDENTITY_RED_TEAM;
                    break;
                }
            }
            // a blue team membership takes precedence over the red one
            for (int u_id : gameinfoBean.getTeams().getBlue().getPlayers()) {
                if (myUserId == u_id) {
                    return PelleNorConstants.IDENTITY_BLUE_TEAM;
                }
            }
        }
        return identity;
    }
}
