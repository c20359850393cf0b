/*
 * Edits a remark in a dialog. The constructor stores the title and starting text, and onCreate
 * puts them into the views when the dialog is first shown. The commit button hands the trimmed
 * text to OnCommitListener and then dismisses, while cancel only dismisses. The listener can be
 * set any time before commit; with none set, commit just closes.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;

/**
 * Dialog for editing a remark, prefilled with the current text. Commit passes the entered text
 * (possibly empty, which clears the remark) and closes.
 */
public class AddReMarkDialog extends AppCompatDialog implements View.OnClickListener {

    private String title;
    private String text;
    private EditText etContent;
    private OnCommitListener onCommitListener;

    public AddReMarkDialog(@NonNull Context context, String title, String text) {
        // This goes through the private constructor to apply the no-title style, then stores title
        // and text for onCreate. They cannot be put into views yet because the content view is
        // only set in onCreate.
        this(context, R.style.dialog_no_title);
        this.title = title;
        this.text = text;
    }

    private AddReMarkDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_remark);
        TextView tvTitle = findViewById(R.id.tv_title);
        etContent = findViewById(R.id.et_content);
        PressButton btnCommit = findViewById(R.id.btn_commit);
        PressButton btnCancel = findViewById(R.id.btn_cancel);
        tvTitle.setText(title);
        // A null text leaves the field as the layout defines it.
        if (text != null) {
            etContent.setText(text);
            // Cursor after the old text, ready to append or delete.
            etContent.setSelection(text.length());
        }
        // Both buttons share this dialog as their click listener, and onClick tells them apart by
        // view id.
        btnCommit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    public void setOnCommitListener(OnCommitListener listener) {
        this.onCommitListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                if (onCommitListener != null) {
                    // The text is trimmed, so "  note " commits "note" and input of only spaces
                    // commits an empty string.
                    onCommitListener.onCommit(etContent.getText().toString().trim());
                }
                // The dialog is dismissed whether or not a listener is set, so commit always
                // closes it.
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnCommitListener {
        void onCommit(String content);
    }
}
