/*
 * Handles requests to join a game. approveJoinGame accepts a user through
 * GameService.player_manage with action 1, and getUserInfo loads that user's profile through
 * SocialService.query_user. Both run on the io scheduler, report on the main thread, send failures
 * to showError and are kept through addDisposable.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.data.remote.api.SocialService;
import zenlabex.football.amateur.mvp.view.PersonGameRequestView;

public class PersonGameRequestPresenter extends BasePresenter<PersonGameRequestView> {

    public PersonGameRequestPresenter(PersonGameRequestView view) {
        super(view);
    }

    /**
     * Action 1 is the code sent here for approval; PersonGameDetailPresenter sends 2 to the same
     * call. onOperationSuccess carries no data about which user was approved.
     */
    public void approveJoinGame(long gameId, int userid) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .player_manage(gameId, 1, userid)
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

    public void getUserInfo(int userid) {
        addDisposable(ServiceFactory.getInstance()
                .createService(SocialService.class)
                .query_user("[" + userid + "]")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<OtherPeopleInfoResult>() {
                    @Override
                    protected void onSuccess(OtherPeopleInfoResult otherPeopleInfoResult) {
                        List<OtherPeopleInfoResult.UsersBean> beanList = otherPeopleInfoResult.getUsers();
                        // Shows the first user. An empty users list is reported through
                        // showError.
                        if (beanList.isEmpty()) {
                            mView.showError(new IllegalStateException("用户不存在"));
                            return;
                        }
                        mView.onUserInfo(beanList.get(0));
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

}
