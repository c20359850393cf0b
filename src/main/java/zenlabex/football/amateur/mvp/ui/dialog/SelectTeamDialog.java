/*
 * Shows a full-width choice at the bottom of the screen for joining one of two teams, plus a
 * cancel button. Any of the three buttons first dismisses the dialog. The red option then reports
 * 0 and the blue option reports 1 to the listener, while cancel reports nothing. A touch outside
 * the dialog also closes it without a callback.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;

public class SelectTeamDialog extends AppCompatDialog implements View.OnClickListener {
    private OnResultListener mOnResultListener;

    public static SelectTeamDialog newInstance(Context context) {
        return new SelectTeamDialog(context);
    }

    /**
     * The constructors are private, so newInstance is the only way to create the dialog.
     */
    private SelectTeamDialog(@NonNull Context context) {
        this(context, R.style.dialog_bottom);
    }

    private SelectTeamDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_team);
        // Gravity and width are applied to the window after setContentView, placing the content at
        // the bottom edge across the full width.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        LinearLayout mRedJoin = (LinearLayout) findViewById(R.id.join_red);
        // Each view is null-checked, so a layout without one of these ids simply leaves that
        // option without a handler.
        if (mRedJoin != null) {
            mRedJoin.setOnClickListener(this);
        }
        LinearLayout mBlueJoin = (LinearLayout) findViewById(R.id.join_blue);
        if (mBlueJoin != null) {
            mBlueJoin.setOnClickListener(this);
        }
        PressButton mCancelBtn = (PressButton) findViewById(R.id.btn_cancel);
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(this);
        }
    }

    public SelectTeamDialog setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the switch, so every click closes it. The cancel button
        // matches no case and falls to the default branch.
        dismiss();
        switch (v.getId()) {
            case R.id.join_red:
                if (mOnResultListener != null) {
                    // Team codes passed to the listener: 0 for the red option, 1 for the blue one.
                    mOnResultListener.onResult(0);
                }
                break;
            case R.id.join_blue:
                if (mOnResultListener != null) {
                    mOnResultListener.onResult(1);
                }
                break;
            default:break;
        }
    }

    public interface OnResultListener {
        void onResult(int team);
    }
}
