/*
 * A bottom sheet with a confirm button and a cancel button whose labels come from the caller.
 * onCreate stretches the window to full width and places it at the bottom before wiring the
 * buttons. Confirm calls the optional listener and then closes the sheet; cancel only closes it.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import zenlabex.football.amateur.R;

public class BottomConfirmDialog extends BottomSheetDialog {

    private OnConfirmListener onConfirmListener;

    private String confirmText;
    private String cancelText;

    public BottomConfirmDialog(@NonNull Context context, String confirmText, String cancelText) {
        this(context, R.style.dialog_bottom);
        // The labels are stored now and applied in initView, because the buttons exist only after
        // onCreate sets the content view.
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    /**
     * Through this constructor both labels stay null, and setText(null) leaves the buttons with
     * empty text.
     */
    public BottomConfirmDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quit_team);
        // The window attributes are rewritten to force MATCH_PARENT width, and Gravity.BOTTOM then
        // keeps the sheet against the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm.setText(confirmText);
        btn_cancel.setText(cancelText);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and receives the clicked confirm button; the sheet
                // closes afterwards either way.
                if (onConfirmListener != null)
                    onConfirmListener.onConfirm(v);
                dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(View v);
    }
}
