/*
 * Drives the game detail screen for one activity id. It loads the game info, the get_content_list
 * items and the comments, and sends player actions to GameService: leaving, cancelling, joining a
 * team and renaming a team. Loading the info also works out the current user's role in the game
 * from the Auth user id and the teams' leaders and player lists, and the view receives both. Each
 * request runs on the io scheduler, reports on the main thread, sends failures to showError and is
 * kept through addDisposable. The calls share no state, so the view can fire them in any order.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.GameCommentResult;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.bean.result.GameTitbitResult;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.view.PersonGameDetailView;

public class PersonGameDetailPresenter extends BasePresenter<PersonGameDetailView> {

    public PersonGameDetailPresenter(PersonGameDetailView view) {
        super(view);
    }

    // 查询比赛
    public void getGameInfo(long activityid) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .query_game_info(activityid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<GameInfoResult>() {
                    @Override
                    protected void onSuccess(GameInfoResult gameInfoResult) {
                        // The role is computed on the main thread from the fresh game info before
                        // the view receives either value.
                        mView.onGameInfoSuccess(getMyIdentity(gameInfoResult.getGameinfo()), gameInfoResult.getGameinfo());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }

                }));
    }

    /**
     * The 0 and 5 are fixed and forwarded unchanged, so every call sends the same arguments apart
     * from the activity id.
     */
    public void getGameTitbits(long activityid) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .get_content_list(activityid, 0, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<GameTitbitResult>() {
                    @Override
                    protected void onSuccess(GameTitbitResult gameTitbitResult) {
                        mView.onGameTitbitsSuccess(gameTitbitResult.getContentitems());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }


    /**
     * Same pattern as getGameTitbits, with the fixed values 0, 0 and 5 after the activity id.
     */
    public void getComments(long activityid) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .get_comment_list(activityid, 0, 0, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<GameCommentResult>() {
                    @Override
                    protected void onSuccess(GameCommentResult gameCommentResult) {
                        mView.onCommentListSuccess(gameCommentResult.getComments());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));

    }

    /**
     * Starts from IDENTITY_TOURIST and keeps it when the user is neither a leader nor a listed
     * player. The leader checks come first, red before blue, so a red leader gets RED_LEADER even
     * if the id also appears in a player list. Otherwise both player lists are checked in turn,
     * and the later match wins. Expects teams, both sides, their teaminfo and their player lists
     * to be present.
     */
    private int getMyIdentity(GameInfoResult.GameinfoBean gameinfoBean) {
        int identity = PelleNorConstants.IDENTITY_TOURIST;
        int userid = Auth.getUserInfo(context).getUserid();
        if (userid == gameinfoBean.getTeams().getRed().getTeaminfo().getLeader()) {
            identity = PelleNorConstants.IDENTITY_RED_LEADER;
        } else if (userid == gameinfoBean.getTeams().getBlue().getTeaminfo().getLeader()) {
            identity = PelleNorConstants.IDENTITY_BLUE_LEADER;
        } else {
            // 蓝队成员身份优先于红队成员
            if (gameinfoBean.getTeams().getRed().getPlayers().contains(userid)) {
                identity = PelleNorConstants.IDENTITY_RED_TEAM;
            }
            if (gameinfoBean.getTeams().getBlue().getPlayers().contains(userid)) {
                identity = PelleNorConstants.IDENTITY_BLUE_TEAM;
            }
        }

        return identity;
    }

    //退出比赛
    public void quiteGame(long activityId, int userid) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .player_manage(activityId, 2, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onQuiteGameSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));

    }

    //取消比赛
    public void cancelGame(long activityId, int userid) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .player_manage(activityId, 2, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onCancelGameSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    // 报名参赛
    public void signUpGame(long activityId, int team) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .join_game(activityId, team)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onSendJoinSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    //修改队名
    public void modifyTeamName(long activityId, final int team, final String teamName) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .modify_team_name(activityId, team, teamName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onModifyTeamNameSuccess(team, teamName);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
