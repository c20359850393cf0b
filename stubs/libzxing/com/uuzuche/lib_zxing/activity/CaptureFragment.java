// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CaptureFragment. The camera is a device
// and is not rebuilt: the fragment shows the given layout (or a plain dark view), and the host
// hands in what the camera would have read through the stand-in-only scan(String).
package com.uuzuche.lib_zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    /**
     * The fragment that is on screen and scanning, or null.
     */
    private static CaptureFragment scanning;

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        int layoutId = arguments == null ? 0 : arguments.getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        scanning = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scanning == this) {
            scanning = null;
        }
    }

    /**
     * Stand-in only: the host hands in the text the camera read (null for an unreadable code). It
     * reaches the callback of the fragment on screen, on the main thread, with no camera frame.
     * Returns false when no fragment is scanning.
     */
    public static boolean scan(final String text) {
        final CaptureFragment fragment = scanning;
        if (fragment == null || fragment.analyzeCallback == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    fragment.analyzeCallback.onAnalyzeFailed();
                } else {
                    fragment.analyzeCallback.onAnalyzeSuccess(null, text);
                }
            }
        });
        return true;
    }
}
