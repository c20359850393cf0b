/*
 * Displays comments for one game in one of two modes. Partial mode shows a single page with
 * load-more disabled, and full mode pages through all comments. The game id and mode travel in the
 * arguments bundle built by newInstance, which onCreate reads back, so the fragment has to be
 * created through that factory. loadData requests a page from the presenter, and
 * onCommentListSuccess merges the reply, advancing the page counter only in full mode.
 */
package zenlabex.football.amateur.mvp.ui.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.result.GameCommentResult;
import zenlabex.football.amateur.multitype.GameCommentViewBinder;
import zenlabex.football.amateur.mvp.presener.GameCommentListPresenter;
import zenlabex.football.amateur.mvp.view.GameCommentListView;

public class GameCommentListFragment extends MvpListFragment<GameCommentListPresenter> implements GameCommentListView{
    private long gameId;
    /**
     * Overwritten in onCreate from the arguments and compared against TYPE_PARTIAL and TYPE_ALL
     * below.
     */
    private int type = 1;  //1.部分展示，2.全部展示
    public static final int TYPE_PARTIAL = 1;
    public static final int TYPE_ALL = 2;
    /**
     * Zero-based page number sent to the presenter; reset to 0 by a clearing load and incremented
     * after each full-mode reply.
     */
    private int  pageIndex = 0;
    private int  pageSize = 10;
    /**
     * Never changed here, so every request asks for comments under parent id 0.
     */
    private int  parentCommentId = 0;


    public static GameCommentListFragment newInstance(long gameId, int type) {
        Bundle args = new Bundle();
        args.putLong("gameId", gameId);
        args.putInt("type", type);
        GameCommentListFragment fragment = new GameCommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getArguments().getLong("gameId");
        type = getArguments().getInt("type");
        adapter.register(GameCommentResult.GameCommentBean.class, new GameCommentViewBinder());
    }

    @Override
    protected void configRecyclerView() {
        // Partial mode shows only the first page, so the load-more trigger is switched off.
        if (type == TYPE_PARTIAL) disableLoadMore();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider_color).sizeResId(R.dimen.divider).build());
    }

    @Override
    protected void loadData(boolean isClear) {
        // Only the counter resets here; old items stay on screen until the reply arrives and
        // onCommentListSuccess clears them because pageIndex is 0.
        if (isClear) pageIndex = 0;
        mPresenter.getComments(gameId, parentCommentId, pageIndex, pageSize);
    }

    public void refresh(){
        loadData(true);
    }

    @Override
    protected GameCommentListPresenter createPresenter() {
        return  new GameCommentListPresenter(this);
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.error(getContext(), e.getMessage());
        setRefresh(false);
    }

    @Override
    public void onCommentListSuccess(List<GameCommentResult.GameCommentBean> list) {
        // Partial mode replaces the list with each reply and never moves pageIndex, so every load
        // asks for page 0 again.
        if (type == TYPE_PARTIAL) {
            items.clear();
            items.addAll(list);
        } else {
            if (pageIndex == 0) items.clear();
            items.addAll(list);
            // A short page marks the end: with pageSize 10, a reply of 7 calls loadCompleted,
            // while a reply of 10 keeps loading possible; pageIndex moves from 0 to 1 either way.
            if(list.size() < pageSize) loadCompleted();
            pageIndex++;
        }
        notifyDataSetChange();
        setRefresh(false);
    }

}
