/*
 * Shows a plain message dialog with a single confirm button. The factory stores the message text,
 * and onCreate binds it to the layout and wires the button, which first calls the optional
 * listener and then dismisses.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenlabex.football.amateur.R;

public class TipsDialog extends AppCompatDialog {


    private TextView tvMessage;
    /**
     * Message text, set only through getInstance and written to the view once, in onCreate.
     */
    private String tips;

    private OnConfirmListener onConfirmListener;

    public static TipsDialog getInstance(Context context, String tips) {
        TipsDialog tipsDialog = new TipsDialog(context);
        tipsDialog.tips = tips;
        return tipsDialog;

    }

    private TipsDialog(Context context) {
        this(context, R.style.dialog_no_title);
    }

    private TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        tvMessage = findViewById(R.id.tv_message);
        Button btnPress = findViewById(R.id.btn_confirm);
        if (btnPress != null) {
            btnPress.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be attached before or after
                    // show.
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm(v);
                    }
                    dismiss();
                }
            });
        }
        updateMessage();
    }


    /**
     * Does nothing when the layout has no tv_message view.
     */
    private void updateMessage() {
        if (tvMessage != null) {
            tvMessage.setText(tips);
        }
    }


    /**
     * Returns this so the call can be chained after getInstance.
     */
    public TipsDialog setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;

    }

    public interface OnConfirmListener {
        void onConfirm(View v);
    }

}
