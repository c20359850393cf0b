/*
 * Shows another user's profile and offers the action that fits how the screen was opened. Callers
 * pass the user id and a type, plus a club id for a team join request. onCreate maps the type to
 * an action code, sets the title and requests the profile, and also requests club info for a join
 * request. The profile callback fills the avatar, name, gender and stats chart and chooses which
 * buttons appear. Clicks send connectionManage with a code or clubMemberManage with 1 or 2. A
 * successful operation shows a toast chosen by the action and closes the screen.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.bean.DimensionType;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.presener.OtherPeopleInfoPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.ui.widget.OverAllDataHeaderView;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.OtherPeopleInfoView;

public class OtherPeopleInfoActivity extends MvpActivity<OtherPeopleInfoPresenter> implements
        OtherPeopleInfoView, View.OnClickListener {

    /**
     * The type constants travel in the "type" extra and decide the title, which buttons show and
     * which action code is sent.
     */
    public static final int TYPE_ADD_FRIEND = 1000;

    public static final int TYPE_VIEW_FRIEND = 1001;

    public static final int TYPE_VIEW = 1002;

    public static final int TYPE_ADD_FRIEND_APPLY = 1003;

    public static final int TYPE_JOIN_TEAM = 1004;

    /**
     * Code sent with connectionManage from the option button: 1 goes with add friend and 3 with
     * delete friend. It is 2 for a friend request whose user is not yet a friend and -1 until
     * known. onOperateSuccess also reads it to pick the toast.
     */
    private int action;

    private String otherUserId;

    private int type;

    /**
     * Read from the intent only for TYPE_JOIN_TEAM; for other types it stays 0.
     */
    private int clubId;

    private CircleImageView mIvAvatar;
    private TextView mTvName;
    private ImageView mIvGender;
    private OverAllDataHeaderView mVOverall;
    private PressButton mBtnOption;
    private LinearLayout mWrapBottomBtn;
    private PressButton mBtnBottomLeft;
    private PressButton mBtnBottomRight;
    private TopBarView mTopBarView;
    private TextView mTvMsg;

    /**
     * Overload without a club id; if it is used with TYPE_JOIN_TEAM, clubId falls back to 0.
     */
    public static void start(Context context, String otherUserId, int type) {
        Intent starter = new Intent(context, OtherPeopleInfoActivity.class);
        starter.putExtra("otherUserId", otherUserId);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    public static void start(Context context, String otherUserId, int clubId, int type) {
        Intent starter = new Intent(context, OtherPeopleInfoActivity.class);
        starter.putExtra("otherUserId", otherUserId);
        starter.putExtra("clubId", clubId);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both start methods put extras on the intent, which getExtras relies on here.
        otherUserId = getIntent().getExtras().getString("otherUserId");
        type = getIntent().getExtras().getInt("type");

        // TYPE_VIEW and TYPE_ADD_FRIEND_APPLY start at -1 here and get their code later from the
        // friendship status in onOtherPeopleInfoSuccess.
        if (type == TYPE_ADD_FRIEND) {
            action = 1;
        } else if (type == TYPE_VIEW_FRIEND) {
            action = 3;
        } else {
            action = -1;
        }

        setContentView(R.layout.activity_other_people_info);
        initView();

        if (TYPE_JOIN_TEAM == type) {
            mTopBarView.setTitle(getString(R.string.team_join_application));
            clubId = getIntent().getIntExtra("clubId", 0);
            mPresenter.getTeamInfo(clubId);
        } else if (TYPE_ADD_FRIEND_APPLY == type) {
            mTopBarView.setTitle(getString(R.string.title_friend_request));
        }

        // The id is sent as a one-element JSON array string, e.g. id 42 becomes ["42"].
        mPresenter.getOtherUserInfo("[\"" + otherUserId + "\"]");
    }

    @Override
    protected OtherPeopleInfoPresenter createPresenter() {
        return new OtherPeopleInfoPresenter(this);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onOtherPeopleInfoSuccess(OtherPeopleInfoResult.UsersBean bean) {
        ZenlabexImageLoader.loadImage(mIvAvatar, bean.getUser().getUserinfo().getIcon());
        mTvName.setText(bean.getUser().getUserinfo().getNick());

        if (PelleNorConstants.MAN.equals(bean.getUser().getUserinfo().getSex())) {
            mIvGender.setImageResource(R.drawable.ic_man);
        } else {
            mIvGender.setImageResource(R.drawable.ic_woman);
        }

        mVOverall.clearButtonBackground();
        // Entry 0 of general_data is the overall value given to setValue, so the loop starts at 1.
        // With 5 entries, 4 dimensions get type ids 1 to 4. The list must have at least one entry,
        // and each value must parse as an integer or Integer.valueOf throws.
        List<Integer> values = new ArrayList<>();
        List<DimensionType> types = new ArrayList<>();
        for (int i = 1; i < bean.getUser().getGeneral_data().size(); i++) {
            OtherPeopleInfoResult.UsersBean.UserBean.GeneralDataBean dataBean =
                    bean.getUser().getGeneral_data().get(i);
            values.add(Integer.valueOf(dataBean.getValue()));
            DimensionType dimensionType = new DimensionType();
            dimensionType.setTypelabel(dataBean.getLabel());
            dimensionType.setTypeid(i);
            types.add(dimensionType);
        }

        mVOverall.setTypes(types);
        mVOverall.setTypeValues(values);
        mVOverall.setValue(bean.getUser().getGeneral_data().get(0).getValue());

        // The button depends on both the type and the friendship. For example, TYPE_ADD_FRIEND
        // with someone who is already a friend matches no branch, so the buttons keep their layout
        // visibility.
        if (!bean.isIsfriend() && type == TYPE_ADD_FRIEND) {
            mBtnOption.setVisibility(View.VISIBLE);
            mBtnOption.setText(R.string.mine_add_friend);
        } else if (bean.isIsfriend() && type == TYPE_VIEW_FRIEND) {
            mBtnOption.setVisibility(View.VISIBLE);
            mBtnOption.setText(R.string.mine_delete_friend);
        } else if (type == TYPE_VIEW) {
            // For TYPE_VIEW the friendship alone decides the label, and the action is set to match
            // it, 1 to add or 3 to delete.
            if (!bean.isIsfriend()) {
                mBtnOption.setVisibility(View.VISIBLE);
                mBtnOption.setText(R.string.mine_add_friend);
                action = 1;
            } else {
                mBtnOption.setVisibility(View.VISIBLE);
                mBtnOption.setText(R.string.mine_delete_friend);
                action = 3;
            }
        } else if (type == TYPE_ADD_FRIEND_APPLY) {
            // For a friend request the reject and approve pair shows only while the two are not
            // yet friends.
            if (!bean.isIsfriend()) {
                mWrapBottomBtn.setVisibility(View.VISIBLE);
                mBtnBottomLeft.setText(R.string.reject);
                mBtnBottomRight.setText(R.string.approve);
                action = 2;
            }
        } else if (type == TYPE_JOIN_TEAM) {
            // A join request always shows the pair; action stays -1, so success gives the generic
            // toast.
            mWrapBottomBtn.setVisibility(View.VISIBLE);
            mBtnBottomLeft.setText(R.string.reject);
            mBtnBottomRight.setText(R.string.approve);
        }


    }

    @Override
    public void onOperateSuccess() {
        // Codes 1 and 3 get their own messages; 2 and any other code share the generic one, and
        // the screen closes in every case.
        if (action == 1) {
            ToastUtil.success(this, getString(R.string.tips_add_friend_success));
        } else if (action == 3) {
            ToastUtil.success(this, getString(R.string.mine_delete_success));
        } else if (action == 2) {
            ToastUtil.success(this, getString(R.string.tips_operation_success));
        } else {
            ToastUtil.success(this, getString(R.string.tips_operation_success));
        }

        finish();
    }

    @Override
    public void onClubInfoSuccess(ClubInfo clubinfo) {
        // The club name is appended in brackets to the status text, and only for join requests.
        if (TYPE_JOIN_TEAM == type) {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(getString(R.string.game_join_status_apply) + "【" + clubinfo
                    .getClubname() + "】");
        }
    }

    private void initView() {
        mIvAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvGender = (ImageView) findViewById(R.id.iv_gender);
        mVOverall = (OverAllDataHeaderView) findViewById(R.id.v_overall);
        mBtnOption = (PressButton) findViewById(R.id.btn_option);
        mBtnOption.setOnClickListener(this);
        mBtnBottomLeft = (PressButton) findViewById(R.id.btn_bottom_left);
        mBtnBottomLeft.setOnClickListener(this);
        mBtnBottomRight = (PressButton) findViewById(R.id.btn_bottom_right);
        mBtnBottomRight.setOnClickListener(this);
        mWrapBottomBtn = (LinearLayout) findViewById(R.id.wrap_bottom_btn);
        mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_option:
                // The dialog asks the button's own label plus "?", and action is read when the
                // user confirms, so it uses the value set by the profile callback.
                ConfirmDialog.newInstance(this, mBtnOption.getText() + "?")
                        .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(View v) {
                                mPresenter.connectionManage(otherUserId, action);
                            }
                        })
                        .show();
                break;
            case R.id.btn_bottom_left:
                // Reject on a friend request just closes the screen without a request, while on a
                // join request it sends clubMemberManage with code 2.
                if (TYPE_ADD_FRIEND_APPLY == type) {
                    finish();
                } else if (TYPE_JOIN_TEAM == type) {
                    mPresenter.clubMemberManage(otherUserId, clubId, 2);
                }
                break;
            case R.id.btn_bottom_right:
                // Approve sends connectionManage with code 2 for a friend request, and
                // clubMemberManage with code 1 for a join request.
                if (TYPE_ADD_FRIEND_APPLY == type) {
                    mPresenter.connectionManage(otherUserId, 2);
                } else if (TYPE_JOIN_TEAM == type) {
                    mPresenter.clubMemberManage(otherUserId, clubId, 1);
                }
                break;
        }
    }
}
