/*
 * Backs a profile screen for another user and the actions taken on that user. The profile comes
 * from SocialService.query_user, and the view is shown the first user returned. Friend actions go
 * through connection_manage and club membership actions through ClubService.member_manage, and
 * both end in the same onOperateSuccess callback. getTeamInfo loads club info for the same view.
 * Every request runs on the io scheduler, delivers on the main thread, sends failures to showError
 * and is registered through addDisposable.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.ClubInfoResult;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.data.remote.api.SocialService;
import zenlabex.football.amateur.mvp.view.OtherPeopleInfoView;

public class OtherPeopleInfoPresenter extends BasePresenter<OtherPeopleInfoView> {

    public OtherPeopleInfoPresenter(OtherPeopleInfoView view) {
        super(view);
    }

    /**
     * The id string goes to query_user unchanged, with no brackets added as
     * PersonGameRequestPresenter does before the same call.
     */
    public void getOtherUserInfo(String userid) {
        addDisposable(ServiceFactory.getInstance().createService(SocialService.class)
                .query_user(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<OtherPeopleInfoResult>() {

                    @Override
                    protected void onSuccess(OtherPeopleInfoResult otherPeopleInfoResult) {
                        List<OtherPeopleInfoResult.UsersBean> beanList = otherPeopleInfoResult.getUsers();
                        // Only the first user is shown. An empty users list is reported
                        // through showError.
                        if (beanList.isEmpty()) {
                            mView.showError(new IllegalStateException("用户不存在"));
                            return;
                        }
                        mView.onOtherPeopleInfoSuccess(beanList.get(0));
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    // 好友关系操作
    public void connectionManage(String otherUserId, int action) {
        addDisposable(ServiceFactory.getInstance().createService(SocialService.class)
                .connection_manage(otherUserId, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {

                    @Override
                    protected void onSuccess(Object o) {
                        mView.onOperateSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    // 操作机构及球队成员
    public void clubMemberManage(String otherUserId, int clubid, int action) {
        // Capacity 3 matches the three keys put below. The map is String to String, so the ints
        // are converted: clubid 12 and action 1 are sent as "12" and "1" beside the memberid
        // string.
        HashMap<String, String> params = new HashMap<>(3);
        params.put("clubid", String.valueOf(clubid));
        params.put("memberid", otherUserId);
        params.put("action", String.valueOf(action));
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .member_manage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onOperateSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));

    }

    /**
     * teamid is passed as a long to the club endpoint get_club_info, and the result goes to
     * onClubInfoSuccess.
     */
    public void getTeamInfo(long teamid) {
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .get_club_info(teamid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<ClubInfoResult>() {
                    @Override
                    protected void onSuccess(ClubInfoResult clubInfoResult) {
                        // A null clubinfo is dropped: neither success nor error reaches the view
                        // for that call.
                        if (clubInfoResult.getClubinfo() != null)
                            mView.onClubInfoSuccess(clubInfoResult.getClubinfo());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

}
