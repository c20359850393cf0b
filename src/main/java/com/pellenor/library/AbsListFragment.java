/*
 * Base fragment for a pull-to-refresh list screen. It keeps one shared items list behind a
 * MultiTypeAdapter, wraps that adapter in an AutoLoadMoreAdapter, and gives the wrapper to the
 * RecyclerView. Every data request goes through the abstract loadData: true means reload from the
 * start (first show, swipe refresh, reload), false means the next page (load-more or retry).
 * Subclasses fill items and then call notifyDataSetChange, loadCompleted or setRefresh(false). The
 * refresh listener set up in initView uses loadMoreWrapper, which onCreate creates, so onCreate
 * must run first.
 */
package com.pellenor.library;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.dalvavan.loadmore.AutoLoadMoreAdapter;
import me.dalvavan.statusviewlayout.StatusViewLayout;

public abstract class AbsListFragment extends BaseFragment {

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected StatusViewLayout mStatusViewLayout;

    /**
     * 数据容器
     */
    protected List items = new Items();
    /**
     * recyclerView 适配器
     */
    protected MultiTypeAdapter adapter;

    /**
     * Wraps adapter and is the adapter the RecyclerView actually holds, so footer state (loading,
     * complete, disabled) is driven through this field.
     */
    private AutoLoadMoreAdapter loadMoreWrapper;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter holds the same items list that subclasses change, so a change to items shows
        // only after a notify call.
        adapter = new MultiTypeAdapter(items);
        loadMoreWrapper = new AutoLoadMoreAdapter(getContext(), adapter);
        loadMoreWrapper.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
            @Override
            public void onRetry() {
                // Retry asks for the same kind of load as load-more, a non-refresh page.
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                AbsListFragment.this.loadData(false);
            }
        });
        // Read once, at creation; overriding onInterceptLoadMore to return true turns paging off
        // before the list is ever shown.
        if (onInterceptLoadMore()) {
            loadMoreWrapper.disable();
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.library_fragment_abs_recyclerview;
    }

    @Override
    protected void initView() {
        mStatusViewLayout = (StatusViewLayout) $(R.id.statusViewLayout);
        swipeRefreshLayout = (SwipeRefreshLayout) $(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) $(R.id.recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "onRefresh");
                // The footer is put back into its load-more state before a refresh starts, so a
                // list earlier marked complete by loadCompleted can page again.
                loadMoreWrapper.showLoadMore();
                AbsListFragment.this.loadData(true);
            }
        });

        // Runs before the layout manager and adapter are set, so a subclass override of
        // configRecyclerView sees a RecyclerView with neither.
        configRecyclerView();
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(loadMoreWrapper);
    }

    /**
     * 获取布局管理器,默认为 LinearLayoutManager(getContext())
     *
     * @return 布局管理器
     */
    @NonNull
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * 清除数据
     */
    protected void isClear(boolean isReset) {
    }

    /**
     * 配置recyclerView
     */
    protected void configRecyclerView() {

    }

    /**
     * 加载成功
     */
    protected void onLoadSuccess() {
        // Called from notifyDataSetChange, so each successful data notify also ends the footer's
        // loading state.
        loadMoreWrapper.finishLoading();
    }

    @Override
    protected void setupUI() {
        //调用OnRefresh
        setRefresh(true);
        // The first load is a refresh (isRefresh true) with the swipe spinner already showing; the
        // subclass must call setRefresh(false) when it finishes.
        loadData(true);
        // Runs right after loadData returns, not after the data arrives; the default isClear does
        // nothing.
        isClear(false);
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing true 显示正在刷新 ，false 隐藏正在刷新
     */
    protected void setRefresh(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * 通知数据改变
     */
    protected void notifyDataSetChange() {
        onLoadSuccess();
        // getAdapter() returns loadMoreWrapper, not adapter, so the notify goes to the wrapper
        // that owns the footer row.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 加载数据
     */
    protected abstract void loadData(boolean isRefresh);

    /**
     * 加载完成
     */
    protected void loadCompleted() {
        // Subclasses call this when there are no more pages; onRefresh calls showLoadMore to undo
        // it.
        loadMoreWrapper.showLoadComplete();
    }

    /**
     * 是否拦截加载更多
     */
    protected boolean onInterceptLoadMore() {
        return false;
    }

    /**
     * 禁用加载更多
     */
    protected void disableLoadMore() {
        // Unlike onInterceptLoadMore, this can be called at any time after onCreate.
        loadMoreWrapper.disable();
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        // Unlike setupUI, this does not turn on the refresh spinner.
        loadData(true);
    }
}
