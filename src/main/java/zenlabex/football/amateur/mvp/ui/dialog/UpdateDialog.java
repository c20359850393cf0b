/*
 * Shows an update prompt with content text and cancel and confirm buttons, styled to slide in from
 * the bottom. Views are looked up in onCreate, and button taps only forward to the Listener.
 * Neither button dismisses the dialog, so the listener has to close it.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenlabex.football.amateur.R;

public class UpdateDialog extends Dialog {
    private TextView tv_update_content;
    private Button btn_cancel;
    private Button btn_confirm;
    private Listener mListener;

    public UpdateDialog(@NonNull Context context) {
        this(context, R.style.AppDialog_FromBottom);
    }

    private UpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // A tap outside does nothing, while the back key still cancels the dialog; neither path
        // calls the Listener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        initView();
    }

    private void initView() {
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_update_content = (TextView) findViewById(R.id.tv_update_content);
        initListener();
    }

    private void initListener() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap has no effect, since nothing here dismisses.
                if (mListener != null) {
                    mListener.onCancelClick();
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
            }
        });
    }

    /**
     * tv_update_content is assigned only in onCreate, so this method and setMode must run after
     * the dialog has been created, for example after show.
     */
    public void setUpdateContent(CharSequence charSequence) {
        tv_update_content.setText(charSequence);
    }

    public void setMode(int mode) {
        // Mode 1 hides the cancel button and leaves confirm as the only choice; any other value
        // leaves both buttons visible.
        if (mode == 1) {
            btn_cancel.setVisibility(View.GONE);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onCancelClick();

        void onConfirmClick();
    }
}
