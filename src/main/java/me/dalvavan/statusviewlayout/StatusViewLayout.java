package me.dalvavan.statusviewlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout whose children from XML are the content. It shows either the content or the
 * empty or error view in its place. Those views come from the empty_view and error_view layout
 * attributes (defaults: status_view_layout_*), or from setEmptyView, and are inflated when first
 * shown.
 */
public class StatusViewLayout extends FrameLayout {

    private int mEmptyLayoutId;
    private int mErrorLayoutId;

    private View mEmptyView;
    private View mErrorView;

    private final List<View> mContentViews = new ArrayList<>();

    public StatusViewLayout(Context context) {
        this(context, null);
    }

    public StatusViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusViewLayout, defStyleAttr, 0);
        mEmptyLayoutId = a.getResourceId(R.styleable.StatusViewLayout_empty_view, R.layout.status_view_layout_empty);
        mErrorLayoutId = a.getResourceId(R.styleable.StatusViewLayout_error_view, R.layout.status_view_layout_error);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
    }

    /**
     * Replaces the view shown by showEmpty().
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    public void showContent() {
        showOnly(null);
        for (View view : mContentViews) {
            view.setVisibility(VISIBLE);
        }
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = inflateStatusView(mEmptyLayoutId);
        }
        showOnly(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = inflateStatusView(mErrorLayoutId);
        }
        showOnly(mErrorView);
    }

    private View inflateStatusView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        return view;
    }

    /**
     * Hides the content and every status view except the given one (null hides them all).
     */
    private void showOnly(View statusView) {
        for (View view : mContentViews) {
            view.setVisibility(GONE);
        }
        View[] statusViews = {mEmptyView, mErrorView};
        for (View view : statusViews) {
            if (view != null) {
                view.setVisibility(view == statusView ? VISIBLE : GONE);
            }
        }
    }
}
