/*
 * Collects a player number and name in a dialog with no title and passes them to a result
 * listener. The caller builds the dialog, attaches the listener through a chained setter and shows
 * it. On submit, both fields must be non-empty before the number text is parsed and sent with the
 * name, after which the dialog closes. The cancel icon only closes it.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;

public class AddCustomPlayerDialog extends AppCompatDialog implements View.OnClickListener {

    private EditText mNumberEt;
    private EditText mNameEt;
    private OnResultListener mOnResultListener;

    public static AddCustomPlayerDialog newInstance(Context context) {
        return new AddCustomPlayerDialog(context);
    }

    public AddCustomPlayerDialog(@NonNull Context context) {
        this(context, R.style.dialog_no_title);
    }

    private AddCustomPlayerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // A tap outside closes the dialog the same way the cancel icon does, so the listener is
        // not called.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_custom_player);
        // initView has to run after setContentView because findViewById looks in the inflated
        // layout, which does not exist before that.
        initView();
    }

    private void initView() {
        ImageView mCancelIv = (ImageView) findViewById(R.id.iv_cancel);
        mCancelIv.setOnClickListener(this);
        mNumberEt = (EditText) findViewById(R.id.et_number);
        mNameEt = (EditText) findViewById(R.id.et_name);
        TextView mSubmitTv = (TextView) findViewById(R.id.tv_submit);
        mSubmitTv.setOnClickListener(this);
    }

    /**
     * Returns this so the call can be chained after newInstance. With no listener set, submit
     * still validates the fields and closes the dialog.
     */
    public AddCustomPlayerDialog setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // The checks run in order, and each empty field shows its own tip and returns. The
                // dialog stays open, so an empty number is reported before the name is looked at.
                if (TextUtils.isEmpty(mNumberEt.getText())) {
                    ToastUtil.info(getContext(), getContext().getString(R.string.tips_player_num_empty));
                    return;
                }
                if (TextUtils.isEmpty(mNameEt.getText())) {
                    ToastUtil.info(getContext(), getContext().getString(R.string.tips_player_name_empty));
                    return;
                }
                if (mOnResultListener != null) {
                    // The listener runs before dismiss. The number text goes through
                    // Integer.parseInt, so an entry of "07" arrives as 7, while the name is passed
                    // exactly as typed.
                    mOnResultListener.onResult(Integer.parseInt(mNumberEt.getText().toString()), mNameEt.getText().toString());
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Called once per accepted submit with the parsed number and the name text.
     */
    public interface OnResultListener {
        void onResult(int number, String name);
    }

}
