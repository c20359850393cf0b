/*
 * Shows the signed-in user's friend list. The activity supplies only a title and one list
 * fragment. The fragment reads the stored user id in onCreate and registers a row binder for user
 * beans. Each load asks the presenter for the friends of that id, and the success callback
 * replaces the list contents. Errors show a toast and stop the refresh indicator.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.pellenor.library.util.ToastUtil;

import java.util.List;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.multitype.MyFriendViewBinder;
import zenlabex.football.amateur.mvp.presener.MyFriendListPresenter;
import zenlabex.football.amateur.mvp.ui.AbsTitleBarActivity;
import zenlabex.football.amateur.mvp.view.MyFriendListView;

public class MyFriendActivity extends AbsTitleBarActivity {

    @Override
    protected String getTopBarTitle() {
        return getString(R.string.mine_title_my_friend);
    }

    @Override
    protected Fragment getFragment() {
        return MyFriendListFragment.newInstance();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyFriendActivity.class);
        context.startActivity(starter);
    }

    public static class MyFriendListFragment extends MvpListFragment<MyFriendListPresenter>
            implements MyFriendListView {

        /**
         * Set once in onCreate and reused by every load, so loadData never reads the stored user
         * itself.
         */
        private String userId;

        public static MyFriendListFragment newInstance() {
            Bundle args = new Bundle();
            MyFriendListFragment fragment = new MyFriendListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Assumes a signed-in user is stored; the numeric id is turned into a string here,
            // e.g. 42 becomes "42".
            UserInfo userInfo = Auth.getUserInfo(getContext());
            userId = String.valueOf(userInfo.getUserid());
            // Rows whose item class is UsersBean are drawn by MyFriendViewBinder, which matches
            // what onDataSuccess puts in the list.
            adapter.register(OtherPeopleInfoResult.UsersBean.class, new MyFriendViewBinder());
        }

        @Override
        protected void configRecyclerView() {
            // The presenter returns the whole list in one call, so paging is switched off.
            disableLoadMore();
            recyclerView.setBackgroundResource(R.drawable.bg_list);
        }

        @Override
        protected MyFriendListPresenter createPresenter() {
            return new MyFriendListPresenter(this);
        }

        @Override
        protected void loadData(boolean clear) {
            // The clear flag is ignored: every load, whether a refresh or not, fetches the full
            // list, and onDataSuccess replaces it.
            mPresenter.getMyFriends(userId);
        }

        @Override
        public void showError(Throwable throwable) {
            ToastUtil.error(getContext(), throwable.getMessage());
            setRefresh(false);
        }

        @Override
        public void onDataSuccess(List<OtherPeopleInfoResult.UsersBean> users) {
            // Clearing before adding keeps the list equal to the latest response, so repeated
            // refreshes never duplicate rows.
            items.clear();
            items.addAll(users);
            notifyDataSetChange();
            setRefresh(false);
        }
    }
}
