/*
 * Collects free-text feedback and hands it to FeedbackPresenter. A send tap trims the text and
 * refuses an empty one with a toast. Otherwise it disables the button and submits. The presenter
 * answers through the FeedbackView callbacks: success closes the screen, and an error re-enables
 * the button for another try.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.mvp.presener.FeedbackPresenter;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.FeedbackView;

/**
 * 功能 意见反馈
 **/
public class FeedbackActivity extends MvpActivity<FeedbackPresenter> implements FeedbackView, View.OnClickListener {

    private EditText mEtFeedback;
    private PressButton mBtnSend;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    /**
     * Supplies the presenter, which is given this activity as its view.
     */
    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    private void initView() {
        TopBarView mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mTopBarView.setTitle(getString(R.string.title_feedback));
        mEtFeedback = (EditText) findViewById(R.id.et_feedback);
        mBtnSend = (PressButton) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // The text is trimmed, so text of only spaces counts as empty and is never sent.
                String feedback = mEtFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedback)) {
                    // The button stays enabled here, since nothing was submitted.
                    ToastUtil.info(this, getString(R.string.tips_feedback_empty));
                    return;
                }
                // Disabled until the answer comes, so one text is not sent twice.
                mBtnSend.setEnabled(false);
                mPresenter.submitFeedback(feedback);
                break;
        }
    }

    @Override
    public void onFeedbackSuccess() {
        // The button is left disabled, because finish closes the screen anyway.
        ToastUtil.success(this, getString(R.string.tips_feedback_success));
        finish();
    }

    @Override
    public void showError(Throwable throwable) {
        // Re-enabled first, so the user can resend the same text after reading the error.
        mBtnSend.setEnabled(true);
        ToastUtil.error(this, throwable.getMessage());
    }
}
