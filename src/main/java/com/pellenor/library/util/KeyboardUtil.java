/*
 * Two soft keyboard helpers: an instance from with(activity) sets the window's soft input mode,
 * and the static hideSoftInput closes the keyboard for an activity.
 */
package com.pellenor.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtil {

    private final Activity mActivity;

    private KeyboardUtil(Activity activity) {
        mActivity = activity;
    }

    public static KeyboardUtil with(Activity activity) {
        return new KeyboardUtil(activity);
    }

    /**
     * Resizes the window when the keyboard opens, so an input at the bottom stays visible.
     */
    public void setEnable() {
        // ADJUST_RESIZE shrinks the layout to the space above the keyboard. STATE_HIDDEN keeps the
        // keyboard closed when the window first takes focus.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token is used, since
            // hideSoftInputFromWindow needs a token from this window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is unavailable, nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
