/*
 * Lets the user type or edit a football field name and reports it through a commit listener. The
 * name given to the constructor is kept until onCreate inflates the layout and copies it into the
 * text field. setContent can replace the text only after that point. Commit rejects empty text
 * with a tip, and otherwise passes the text on and closes the dialog.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;

public class AddFootballFieldDialog extends Dialog implements View.OnClickListener {

    private OnCommitListener mOnCommitListener;
    private EditText et_content;
    private String football_field_name;

    public AddFootballFieldDialog(@NonNull Context context, String football_field_name) {
        this(context, R.style.dialog_no_title);
        // Kept in a field because the views are created later; onCreate writes it into et_content
        // when the dialog is first created.
        this.football_field_name = football_field_name;
    }

    private AddFootballFieldDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_football_field);
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setText(football_field_name);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    /**
     * Before onCreate, et_content is still null, so the call does nothing and the constructor's
     * name is what appears.
     */
    public void setContent(String content) {
        if (et_content != null)
            et_content.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_commit:
                // TextUtils.isEmpty checks only for zero length, so a name made only of spaces
                // passes. Empty text shows the tip and leaves the dialog open.
                if (TextUtils.isEmpty(et_content.getText())) {
                    ToastUtil.info(getContext(), getContext().getString(R.string.tips_empty_football_field));
                    return;
                }
                if (mOnCommitListener != null)
                    mOnCommitListener.onCommit(et_content.getText().toString());

                // Closes the dialog after a valid commit whether or not a listener is set.
                dismiss();
                break;
            default:
        }
    }

    public void setOnCommitListener(OnCommitListener listener) {
        this.mOnCommitListener = listener;
    }

    // -------------------------------------------------------------------------------------------
    // Interface
    // -------------------------------------------------------------------------------------------

    public interface OnCommitListener {
        /**
         * Receives the field text as a String, exactly as typed.
         */
        void onCommit(String content);
    }
}
