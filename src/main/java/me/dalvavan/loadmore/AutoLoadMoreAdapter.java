/*
 * Wrapped items keep their positions, and the single footer sits just past them, so it is always
 * last. A three-value state (load more, complete, disabled) and a loading flag decide the footer
 * text and whether binding the footer posts an onLoadMore request to the main thread. Callers
 * drive the cycle: after onLoadMore they add items to the wrapped adapter and call finishLoading,
 * or call showLoadComplete on the last page. showLoadMore resets the cycle after a refresh. The
 * wrapped adapter's change notifications are forwarded, so callers notify the wrapped adapter, not
 * this one.
 */
package me.dalvavan.loadmore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Wraps an adapter and adds a footer row after its items. While more can be loaded, binding the
 * footer (the list scrolled to its end) asks the listener for the next page once; finishLoading()
 * allows the next request. After showLoadComplete() the footer says there is no more; disable()
 * removes it. The footer appears only when the wrapped adapter has items.
 */
public class AutoLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A wrapped view type equal to this value would be routed to a footer holder instead of the
     * wrapped adapter.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    private static final int STATE_LOAD_MORE = 0;
    private static final int STATE_COMPLETE = 1;
    private static final int STATE_DISABLED = 2;

    private final Context mContext;
    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Bound to the main looper, so a posted request runs on the UI thread after the current layout
     * pass finishes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mState = STATE_LOAD_MORE;
    /**
     * True from a load-more request until finishLoading().
     */
    private boolean mLoading;
    private OnLoadListener mOnLoadListener;

    public interface OnLoadListener {
        /**
         * Asks again for the page that failed.
         */
        void onRetry();

        /**
         * Asks for the next page.
         */
        void onLoadMore();
    }

    public AutoLoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        mContext = context;
        mInnerAdapter = adapter;
        // Changes announced on the wrapped adapter reach the RecyclerView through this one.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Range changes keep their positions, which match in both adapters because wrapped
                // items come first.
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Inserts, removes and moves become full refreshes. The footer's position shifts
                // with the item count, and the footer itself appears or vanishes when the count
                // passes between 0 and 1.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    /**
     * No footer and no more load requests.
     */
    public void disable() {
        mState = STATE_DISABLED;
        notifyDataSetChanged();
    }

    /**
     * The footer loads more again (after a refresh).
     */
    public void showLoadMore() {
        mState = STATE_LOAD_MORE;
        mLoading = false;
        notifyDataSetChanged();
    }

    /**
     * The last page has arrived.
     */
    public void showLoadComplete() {
        // A disabled adapter stays disabled; only showLoadMore leaves that state.
        if (mState != STATE_DISABLED) {
            mState = STATE_COMPLETE;
        }
        mLoading = false;
        notifyDataSetChanged();
    }

    /**
     * A requested page has arrived; the footer may ask for the next one.
     */
    public void finishLoading() {
        // Nothing is redrawn here. The next request fires only when the footer is bound again,
        // such as by the full refresh that follows inserting items.
        mLoading = false;
    }

    private boolean hasFooter() {
        // An empty wrapped adapter gets no footer, so an empty list never asks for more: 0 items
        // gives a count of 0, and 20 items give 21.
        return mState != STATE_DISABLED && mInnerAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer index equals the wrapped count, so with 20 items it is position 20; without a
        // footer, that position never exists.
        if (position == mInnerAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(mContext);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Routes through the payload version with an empty list, meaning a full bind, so footer
        // and wrapped items are handled in one place.
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
            return;
        }
        // Positions pass through unchanged, because wrapped items occupy 0 to count-1.
        mInnerAdapter.onBindViewHolder(holder, position, payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Footer holders were created here, not by the wrapped adapter, so they are not passed to
        // it.
        if (!(holder instanceof FooterHolder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    private void bindFooter(FooterHolder holder) {
        // The complete state hides the spinner, shows the no-more text and never requests.
        if (mState == STATE_COMPLETE) {
            holder.progressBar.setVisibility(View.GONE);
            holder.textView.setText("没有更多了");
            return;
        }
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.textView.setText("正在加载…");
        // mLoading is set before posting, so repeated binds post at most one request until
        // finishLoading, showLoadMore or showLoadComplete clears the flag.
        if (!mLoading && mOnLoadListener != null) {
            mLoading = true;
            // Not during the RecyclerView's layout pass.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // State is checked again when the post runs, since disable or showLoadComplete
                    // may have come in between; in that case the flag is cleared instead of
                    // requesting.
                    if (mState == STATE_LOAD_MORE) {
                        mOnLoadListener.onLoadMore();
                    } else {
                        mLoading = false;
                    }
                }
            });
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView textView;

        FooterHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            // 12dp in pixels: at density 2 it is 24px padding, a 48px square spinner and a 12px
            // gap before the text.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);

            int size = padding * 2;
            progressBar = new ProgressBar(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = padding / 2;
            layout.addView(progressBar, lp);

            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            layout.addView(textView);
        }
    }
}
