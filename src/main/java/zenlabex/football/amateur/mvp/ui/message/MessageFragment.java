/*
 * Lists the user's messages page by page and opens each one on tap. loadData asks MessagePresenter
 * for up to pageSize messages after the cursor messageId. The presenter answers through
 * onDataSuccess or showError, which append the page, move the cursor and stop the refresh
 * indicator. Every onResume reloads from the first page. A tap marks an unread item as read and
 * then hands it to MessageRedirectTool.
 */
package zenlabex.football.amateur.mvp.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pellenor.library.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.result.MessageResult;
import zenlabex.football.amateur.listener.OnItemClickListener;
import zenlabex.football.amateur.multitype.MessageViewBinder;
import zenlabex.football.amateur.mvp.presener.MessagePresenter;
import zenlabex.football.amateur.mvp.view.MessageView;
import zenlabex.football.amateur.tool.MessageRedirectTool;

public class MessageFragment extends MvpListFragment<MessagePresenter> implements MessageView,
        OnItemClickListener<MessageResult.MessageInfoBean> {

    /**
     * Paging cursor: the messageid of the last item of the latest full page, or empty to start
     * from the top.
     */
    private String messageId = "";
    private int pageSize = 15;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder is registered in onCreate so the adapter can draw message rows before any
        // data arrives. The binder reports row taps back to onItemClick.
        adapter.register(MessageResult.MessageInfoBean.class, new MessageViewBinder().setOnItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(true);

    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void configRecyclerView() {
        recyclerView.setBackgroundResource(R.drawable.bg_list);

        HorizontalDividerItemDecoration horizontalDivider = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider_color)
                .sizeResId(R.dimen.divider_1dp)
                .build();

        recyclerView.addItemDecoration(horizontalDivider);

    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void loadData(boolean clear) {
        // A clearing load resets the cursor so the presenter fetches the first page.
        if (clear) {
            messageId = "";
        }
        mPresenter.getMessage(clear, messageId, pageSize);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(getContext(), throwable.getMessage());
        setRefresh(false);
    }

    @Override
    public void onDataSuccess(boolean clear, List<MessageResult.MessageInfoBean> messageInfoBeans) {

        if (clear) {
            items.clear();
        }
        items.addAll(messageInfoBeans);
        // A page shorter than pageSize marks the end of the list. With pageSize 15, a page of 15
        // whose last messageid is 830 sets the cursor to "830" for the next load. A page of 9
        // calls loadCompleted and leaves the cursor unchanged.
        if (messageInfoBeans.size() < pageSize) {
            loadCompleted();
        } else {
            messageId = String.valueOf(messageInfoBeans.get(messageInfoBeans.size() - 1).getMessageid());
        }
        notifyDataSetChange();
        setRefresh(false);
    }

    @Override
    public void onItemClick(View view, MessageResult.MessageInfoBean model) {
        // Only messages whose status is not "viewed" send a mark-read request. The redirect runs
        // in both cases and does not wait for that request.
        if (!"viewed".equals(model.getStatus())) {
            mPresenter.markToRead(model.getMessageid());
        }
        MessageRedirectTool.redirect(getContext(), model);
    }
}
