// Stand-in for com.yanzhenjie:fragment 1.0.1 (com.yanzhenjie.fragment.NoFragment), the base of the served Album
// 2.0.2 picker's fragments: the toolbar as the action bar, a title, and fragments started for a result that
// reaches the starter's onFragmentResult when the started one closes.
package com.yanzhenjie.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class NoFragment extends Fragment {

    private NoFragment starter;
    private int requestCode;
    private int resultCode;
    private Bundle result;

    protected void setToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
    }

    protected void displayHomeAsUpEnabled(Drawable icon) {
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(icon);
        }
    }

    protected void displayHomeAsUpEnabled(int iconRes) {
        displayHomeAsUpEnabled(getResources().getDrawable(iconRes));
    }

    protected void setTitle(CharSequence title) {
        getActivity().setTitle(title);
    }

    public <T extends NoFragment> T fragment(Class<T> type, Bundle arguments) {
        return ((CompatActivity) getActivity()).fragment(type, arguments);
    }

    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        fragment.starter = this;
        fragment.requestCode = requestCode;
        ((CompatActivity) getActivity()).startFragment(fragment);
    }

    protected void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    protected void setResult(int resultCode, Bundle result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    /** Closes this fragment, or the activity when it is the only one. */
    public void finish() {
        if (!((CompatActivity) getActivity()).onBackStackFragment()) {
            getActivity().finish();
        }
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (starter != null) {
            starter.onFragmentResult(requestCode, resultCode, result);
        }
    }
}
