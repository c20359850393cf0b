/*
 * Lets the user edit a name in a dialog that opens with the original name filled in and the cursor
 * at its end. Confirm passes the entered text to the listener and closes the dialog, but only when
 * the field is not empty. Instances come only from newInstance, and the chainable setter attaches
 * the listener.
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

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;

public class ModifyNameDialog extends AppCompatDialog implements View.OnClickListener {

    private EditText mNameEt;
    private String originName;
    private OnConfirmListener onConfirmListener;

    public static ModifyNameDialog newInstance(Context context, String originName) {
        return new ModifyNameDialog(context,originName);
    }

    /**
     * The name is stored here, before onCreate runs initView, which reads it to fill the field.
     */
    private ModifyNameDialog(@NonNull Context context,String originName) {
        this(context, R.style.dialog_no_title);
        this.originName = originName;
    }

    private ModifyNameDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_team_name);
        initView();
    }

    private void initView(){
        mNameEt = (EditText) findViewById(R.id.et_name);
        PressButton mConfirmBtn = (PressButton) findViewById(R.id.btn_confirm);
        if (mConfirmBtn != null) {
            mConfirmBtn.setOnClickListener(this);
        }
        mNameEt.setText(originName);
        // setText(null) leaves the field empty, so the selection is only set for a non-null name.
        // For "Reds" it becomes 4, just after the last character.
        if(originName!=null){
            mNameEt.setSelection(originName.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                // With an empty field the dialog stays open and the listener is not called. Text
                // made only of spaces still counts as non-empty and is passed on as it is.
                if (!TextUtils.isEmpty(mNameEt.getText())) {
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm(mNameEt.getText().toString());
                    }
                    dismiss();
                }
                break;
        }
    }

    /**
     * Returns this so the listener can be attached in the same expression as newInstance.
     */
    public ModifyNameDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public interface OnConfirmListener{
        void onConfirm(String name);
    }

}
