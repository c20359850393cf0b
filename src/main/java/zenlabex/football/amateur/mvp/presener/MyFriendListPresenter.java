/*
 * Loads the current user's friends in two chained requests. get_connections returns the connection
 * data, whose friends collection is turned into JSON with the shared Gson and sent to query_user
 * to fetch the profiles. Only the second request's success reaches the view, as onDataSuccess with
 * the users list. A failure at either step goes to showError, so each call ends in one view
 * callback. Both subscriptions go through addDisposable, so the base presenter holds them.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.Friends;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.SocialService;
import zenlabex.football.amateur.mvp.view.MyFriendListView;
import zenlabex.football.amateur.tool.GsonProvider;

public class MyFriendListPresenter extends BasePresenter<MyFriendListView> {

    public MyFriendListPresenter(MyFriendListView view) {
        super(view);
    }

    /**
     * Starts the chain. Network work runs on the io scheduler and callbacks arrive on the Android
     * main thread, so the callbacks can touch the view directly.
     */
    public void getMyFriends(String userid) {
        addDisposable(ServiceFactory.getInstance().createService(SocialService.class)
                .get_connections(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Friends>() {
                    @Override
                    protected void onSuccess(Friends friends) {
                        // The collection is serialized because query_user takes a single string
                        // argument; PersonGameRequestPresenter builds its argument for the same
                        // call by hand.
                        String friendsStr = GsonProvider.get().toJson(friends.getConnection().getFriends());
                        getFriendsInfoList(friendsStr);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Called only from the success callback above, so it runs on the main thread and then moves
     * the second request back to io.
     */
    private void getFriendsInfoList(String friendList) {
        addDisposable(ServiceFactory.getInstance().createService(SocialService.class).query_user(friendList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<OtherPeopleInfoResult>() {
                    @Override
                    protected void onSuccess(OtherPeopleInfoResult otherPeopleInfoResult) {
                        mView.onDataSuccess(otherPeopleInfoResult.getUsers());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));

    }

}
