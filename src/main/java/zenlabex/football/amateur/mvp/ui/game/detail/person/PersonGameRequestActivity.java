/*
 * Shows one request to join a game: the applicant's message and avatar, with approve and reject
 * buttons. Game id, user id and message come from the intent, and the avatar comes from a profile
 * lookup through the presenter. Approve sends the decision to the presenter and closes on success;
 * reject only closes the screen.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.presener.PersonGameRequestPresenter;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.view.PersonGameRequestView;

/**
 * 个人小组活动：申请报名的信息
 */
public class PersonGameRequestActivity extends MvpActivity<PersonGameRequestPresenter>
        implements PersonGameRequestView, View.OnClickListener {

    /**
     * Game and applicant ids from the intent; a missing extra reads as 0.
     */
    private long gameId;
    private int userId;
    private String msg;
    private CircleImageView mIvAvatar;
    private TextView mTvMsg;
    private PressButton mBtnReject;
    private PressButton mBtnApprove;

    public static void start(Context context, long gameId, int userId, String msg) {
        Intent starter = new Intent(context, PersonGameRequestActivity.class);
        starter.putExtra("msg", msg);
        starter.putExtra("gameId", gameId);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set; none of these reads depend on the views.
        gameId = getIntent().getLongExtra("gameId", 0);
        userId = getIntent().getIntExtra("userId", 0);
        msg = getIntent().getStringExtra("msg");
        setContentView(R.layout.activity_person_game_request);
        initView();
        // The message is shown straight from the intent and may be null if the extra was not
        // passed.
        mTvMsg.setText(msg);
        // The profile answer arrives in onUserInfo, which only loads the avatar.
        mPresenter.getUserInfo(userId);
    }

    @Override
    protected PersonGameRequestPresenter createPresenter() {
        return new PersonGameRequestPresenter(this);
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.error(this, e.getMessage());
    }

    @Override
    public void onOperationSuccess() {
        ToastUtil.success(this, getString(R.string.tips_operation_success));
        // The screen closes only after the presenter reports success.
        finish();
    }

    @Override
    public void onUserInfo(OtherPeopleInfoResult.UsersBean usersBean) {
        ZenlabexImageLoader.loadImage(mIvAvatar, usersBean.getUser().getUserinfo().getIcon());
    }

    private void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvMsg = findViewById(R.id.tv_msg);
        mBtnReject = findViewById(R.id.btn_reject);
        mBtnReject.setOnClickListener(this);
        mBtnApprove = findViewById(R.id.btn_approve);
        mBtnApprove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reject:
                // Rejecting only closes the screen; no request is sent to the presenter.
                finish();
                break;
            case R.id.btn_approve:
                // Approval uses the ids from the intent; the result comes back through
                // onOperationSuccess or showError.
                mPresenter.approveJoinGame(gameId, userId);
                break;
        }
    }
}
