/*
 * Shows an agreement prompt with confirm, cancel and an agreement text, all routed through one
 * click handler to a DialogCallBack. Confirm and cancel report to the callback and then dismiss.
 * Tapping the agreement text only reports it, leaving the dialog open so the user can still
 * choose.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zenlabex.football.amateur.R;

public class UserAgreementDialog extends Dialog implements View.OnClickListener{

    private DialogCallBack callback;
    private TextView cancelBtn;
    private TextView sureBtn;
    private TextView tipTV;

    public UserAgreementDialog(Context context, DialogCallBack callback){
        super(context, R.style.dialog_no_title);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_intimate);
        // A tap outside cancels the dialog without calling any callback method.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        // All three views must exist in dialog_intimate; this instance handles all their clicks
        // and tells them apart by id.
        tipTV = (TextView) findViewById(R.id.tv_TROPSyhxy);
        sureBtn=(TextView)findViewById(R.id.tv_sure);
        cancelBtn=(TextView)findViewById(R.id.tv_cancel_us);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        tipTV.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sure:
                // The callback may be null from the constructor; the dismiss happens either way.
                if (callback != null) {
                    callback.submit();
                }
                dismiss();
                break;
            case R.id.tv_cancel_us:
                if (callback != null) {
                    callback.cancel();
                }
                dismiss();
                break;
            case R.id.tv_TROPSyhxy:
                if (callback != null) {
                    callback.UserAgreement();
                }
                // No dismiss here, so the prompt is still showing when the user returns from the
                // agreement.
                break;
            default:
                break;
        }
    }

    public interface DialogCallBack{
        void cancel();
        void submit();
        void UserAgreement();
    }
}
