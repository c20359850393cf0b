/*
 * Drives a game-detail screen by sending one network request per public method and reporting the
 * outcome to the TeamGameDetailView held by the base presenter. Every request follows the same
 * path. A service from ServiceFactory builds the call, RxJava runs it on the IO scheduler and
 * delivers the result on the Android main thread, and an HttpResultObserver sends success to a
 * method-specific view callback and any failure to showError. Each subscription is handed to
 * addDisposable. The methods keep no state of their own, so they can be called in any order.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.ClubGameInfoResult;
import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.data.remote.api.SocialService;
import zenlabex.football.amateur.mvp.view.TeamGameDetailView;

public class TeamGameDetailPresenter extends BasePresenter<TeamGameDetailView>{

    public TeamGameDetailPresenter(TeamGameDetailView mView) {
        super(mView);
    }

    public void getGameInfo(long gameId){
        // Because the network work runs on Schedulers.io() and observeOn switches to the main
        // thread, every mView call in this class happens on the UI thread.
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .get_club_game_info(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<ClubGameInfoResult>() {
                    @Override
                    protected void onSuccess(ClubGameInfoResult clubGameInfoResult) {
                        // Only the clubgameinfo part of the result reaches the view; the rest of
                        // the wrapper is dropped.
                        mView.onGameInfoSuccess(clubGameInfoResult.getClubgameinfo());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Loads the players for the same game id, and the view receives only the gameplayersinfo list.
     * This call is independent of getGameInfo, so the two may complete in either order.
     */
    public void getGamePlayerInfo(long gameId){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .get_game_players_info(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<ClubGamePlaysInfoResult>() {
                    @Override
                    protected void onSuccess(ClubGamePlaysInfoResult clubGamePlaysInfoResult) {
                        mView.onGamePlayerInfoSuccess(clubGamePlaysInfoResult.getGameplayersinfo());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Sends player_manage with action code 4 for the given user and reports onCancelGameSuccess.
     * The request is identical to quitGame's; only the view callback differs.
     */
    public void cancelGame(long gameId, int userid){
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .player_manage(gameId,4,userid)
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

    /**
     * Sends the same action 4 request as cancelGame, reported through onQuitGameSuccess instead.
     */
    public void quitGame(long gameId, int userid){
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .player_manage(gameId,4,userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onQuitGameSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Sends player_manage with action 3 for the given userid. It shares onOperationSuccess with
     * approveJoinGame, so the view cannot tell the two apart from the callback and must track
     * which one it started.
     */
    public void rejectJoinGame(long gameId, int userid){
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .player_manage(gameId,3,userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onOperationSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Action 1 variant of the same player_manage call, reported through onOperationSuccess like
     * rejectJoinGame.
     */
    public void approveJoinGame(long gameId, int userid){
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .player_manage(gameId,1,userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onOperationSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Asks to join the game with a fixed second argument of 0; no user id is passed from here.
     */
    public void joinGame(long gameId){
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .join_game(gameId,0)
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

    /**
     * Looks up one user by wrapping the id as a bracketed list string for query_user, so 42
     * becomes "[42]".
     */
    public void getApplicantInfo(int applicantId){
        addDisposable(ServiceFactory.getInstance().createService(SocialService.class)
                .query_user("["+applicantId+"]")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<OtherPeopleInfoResult>() {
                    @Override
                    protected void onSuccess(OtherPeopleInfoResult otherPeopleInfoResult) {
                        // An empty users list becomes an IllegalStateException sent to showError,
                        // so the view gets an error instead of a missing user. The return keeps
                        // get(0) below from throwing IndexOutOfBoundsException.
                        if (otherPeopleInfoResult.getUsers().isEmpty()) {
                            mView.showError(new IllegalStateException("用户不存在"));
                            return;
                        }
                        // Only the first user is used; any extra entries are ignored.
                        mView.onApplicantInfoSuccess(otherPeopleInfoResult.getUsers().get(0));
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Sends the new gameInfo string with the game and club ids. No data comes back to the view, so
     * showing the stored values needs another getGameInfo call.
     */
    public void updateGameInfo(long gameId,int clubid,String gameInfo){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .update_club_game_info(gameId,clubid,gameInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onUpdateGameInfoSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * playerIdList is sent exactly as given, with no formatting here, unlike getApplicantInfo,
     * which builds its bracketed list itself.
     */
    public void updateMember(int gameid,int clubid,String playerIdList){
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .update_club_game_member(gameid,clubid,playerIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onUpdateMemberSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
