/*
 * Inflates the layout from getContentViewID() into a root view kept in mRootView. Once the
 * framework reports the view created, it calls initView() and then setupUI(). Typed lookups search
 * only that root view, so they work from onCreateView onward. Subscriptions passed to
 * addDisposable go into one CompositeDisposable, created on first use and disposed in onDestroy.
 */
package com.pellenor.library;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment: inflates getContentViewID(), then runs initView() and setupUI() once the view
 * exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and read by every lookup; it stays null until the view is inflated.
     */
    private View mRootView;
    private CompositeDisposable mCompositeDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        mRootView = inflater.inflate(getContentViewID(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the views it looks up exist by the time setupUI fills them.
        initView();
        setupUI();
    }

    @LayoutRes
    protected abstract int getContentViewID();

    /**
     * Looks up the views; runs right after inflation.
     */
    protected abstract void initView();

    /**
     * Fills the views; runs after initView.
     */
    protected abstract void setupUI();

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        // Before onCreateView, mRootView is null and this throws NullPointerException. The cast is
        // unchecked, so a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) mRootView.findViewById(id);
    }

    public <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * Keeps the subscription until onDestroy.
     */
    protected void addDisposable(Disposable disposable) {
        // Created lazily, so a fragment that never subscribes allocates none. Once the composite
        // is disposed in onDestroy, anything added later is disposed at once.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
