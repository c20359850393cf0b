package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;

/**
 * Two-button question dialog with an optional title. Confirm calls the listener and closes;
 * cancel only closes.
 */
public class ConfirmDialog extends AppCompatDialog implements View.OnClickListener {

    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private OnConfirmListener onConfirmListener;

    public static ConfirmDialog newInstance(Context context, String message) {
        return new ConfirmDialog(context, null, message);
    }

    public ConfirmDialog(@NonNull Context context, String title, String message) {
        this(context, R.style.dialog_no_title);
        // Kept until onCreate copies them into the views on the first show.
        this.title = title;
        this.message = message;
    }

    private ConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvMessage = findViewById(R.id.tv_message);
        PressButton btnConfirm = findViewById(R.id.btn_confirm);
        PressButton btnCancel = findViewById(R.id.btn_cancel);
        // Without a title only the message shows; an empty message is hidden the same way.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        // Labels left unset keep the layout's confirm/cancel texts.
        if (confirmText != null) {
            btnConfirm.setText(confirmText);
        }
        if (cancelText != null) {
            btnCancel.setText(cancelText);
        }
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Replaces both button labels; call before show(). Returns this for chaining.
     */
    public ConfirmDialog setButtonText(String confirmText, String cancelText) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(v);
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm(View v);
    }
}
