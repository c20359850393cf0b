/*
 * Opens a titled screen whose body is RankListFragment, a list of rankings. The base activity
 * takes the fragment from getFragment and the title from getTopBarTitle. The fragment registers a
 * binder for RankListBean, asks the presenter for the full list on each load, and replaces all
 * items when the data arrives.
 */
package zenlabex.football.amateur.mvp.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.pellenor.library.util.ToastUtil;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.result.RankListResult;
import zenlabex.football.amateur.multitype.RankingViewBinder;
import zenlabex.football.amateur.mvp.presener.RankListPresenter;
import zenlabex.football.amateur.mvp.ui.AbsTitleBarActivity;
import zenlabex.football.amateur.mvp.ui.widget.ClassTitleDecoration;
import zenlabex.football.amateur.mvp.view.RankListView;

public class RankActivity extends AbsTitleBarActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, RankActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected Fragment getFragment() {
        return RankListFragment.newInstance();
    }

    @Override
    protected String getTopBarTitle() {
        return getString(R.string.ranking_list);
    }

    public static class RankListFragment extends MvpListFragment<RankListPresenter> implements RankListView {
        public static RankListFragment newInstance() {
            Bundle args = new Bundle();
            RankListFragment fragment = new RankListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only RankListBean items have a binder, so the list must hold nothing else.
            adapter.register(RankListResult.RankListBean.class, new RankingViewBinder());
        }

        @Override
        protected void configRecyclerView() {
            // The decoration reads the same items list the adapter shows, so its class titles
            // follow each refresh. The title drawable must be a bitmap for the cast to work.
            recyclerView.addItemDecoration(new ClassTitleDecoration(getContext(), items).setClassTitleBgDrawable((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.bg_data_history_title)));
            recyclerView.setBackgroundResource(R.drawable.bg_list);
            // The whole ranking comes in one request, so there is no paging.
            disableLoadMore();
        }

        @Override
        protected RankListPresenter createPresenter() {
            return new RankListPresenter(this);
        }

        @Override
        protected void loadData(boolean clear) {
            // The clear flag is unused because onDataSuccess always replaces the items.
            mPresenter.getRankList();
        }

        @Override
        public void showError(Throwable e) {
            ToastUtil.error(getContext(), e.getMessage());
            // Ends the refresh spinner, which would otherwise keep spinning after a failed load.
            setRefresh(false);
        }

        @Override
        public void onDataSuccess(List<RankListResult.RankListBean> rank_list) {
            // Clearing before adding lets a refresh replace the list instead of appending
            // duplicates.
            items.clear();
            items.addAll(rank_list);
            notifyDataSetChange();
            setRefresh(false);
        }
    }
}
