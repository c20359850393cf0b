/*
 * Shows one club's profile and a button to join it, driven by TeamInfoJoinPresenter. start passes
 * the club id as the "clubId" extra. onCreate reads that id, binds the views, puts that club's
 * GameListFragment in the content frame and asks the presenter for the club record. The record
 * comes back through onClubInfoSuccess, which fills the header and decides whether the join button
 * responds. A tap sends joinTeam, and onJoinClubSuccess reports the result and closes the screen;
 * errors from either request show as a toast.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.bean.JoinTeamResult;
import zenlabex.football.amateur.event.TeamChangeEvent;
import zenlabex.football.amateur.mvp.presener.TeamInfoJoinPresenter;
import zenlabex.football.amateur.mvp.ui.game.fragment.GameListFragment;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.TeamInfoJoinView;
import zenlabex.football.amateur.tool.AreaTool;

public class TeamInfoJoinActivity extends MvpActivity<TeamInfoJoinPresenter> implements TeamInfoJoinView, View.OnClickListener {

    private static final String TAG = "TeamInfoJoinActivity";

    private CircleImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mTvMemberNumber;
    private TextView mTvCaptain;
    private TextView mTvTeamIntro;
    private FrameLayout mFlContent;
    private TextView mBtnJoin;
    private TopBarView mTopBarView;

    private long clubId;

    /**
     * Puts the id under the same "clubId" key that onCreate reads back with getLong.
     */
    public static void start(Context context, long clubId) {
        Intent intent = new Intent(context, TeamInfoJoinActivity.class);
        intent.putExtra("clubId", clubId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_info_join);

        // Read before initView, because initView passes clubId to GameListFragment.getClub and the
        // field would still be 0 otherwise.
        clubId = getIntent().getExtras().getLong("clubId");

        initView();

        // The reply arrives through onClubInfoSuccess or showError; the views are bound first
        // because setClubInfo writes to them.
        mPresenter.getTeamInfo(clubId);


    }

    @Override
    protected TeamInfoJoinPresenter createPresenter() {
        return new TeamInfoJoinPresenter(this);
    }

    private void initView() {
        mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mIvLogo = (CircleImageView) findViewById(R.id.iv_logo);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvMemberNumber = (TextView) findViewById(R.id.tv_member_number);
        mTvCaptain = (TextView) findViewById(R.id.tv_captain);
        mTvTeamIntro = (TextView) findViewById(R.id.tv_team_intro);
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
        mBtnJoin = (TextView) findViewById(R.id.btn_join);

        GameListFragment gameListFragment = GameListFragment.getClub(clubId);
        // replace leaves only this club's game list in the content frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, gameListFragment).commit();

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvMemberNumber = (TextView) findViewById(R.id.tv_member_number);
        mTvCaptain = (TextView) findViewById(R.id.tv_captain);
        mTvTeamIntro = (TextView) findViewById(R.id.tv_team_intro);
    }

    /**
     * A null record is only logged: the views keep their inflated content and the join button gets
     * no click listener.
     */
    private void setClubInfo(ClubInfo clubInfo) {
        if (clubInfo == null) {
            TLog.e(TAG, "ClubInfo is Null,and clubId=" + clubId);
            return;
        }
        ZenlabexImageLoader.loadImage(mIvLogo, clubInfo.getLogo());
        mTvName.setText(clubInfo.getClubname());
        mTvCaptain.setText(clubInfo.getLeadername());

        String address = "";
        try {
            // Province and city arrive as numeric strings that AreaTool maps to names joined by
            // one space. If either is null or not a number, Integer.valueOf throws
            // NumberFormatException, the catch swallows it, and the address stays empty.
            address = AreaTool.getProvince(Integer.valueOf(clubInfo.getProvince())) + " " + AreaTool.getCity(Integer.valueOf(clubInfo.getCity()));
        }catch (NumberFormatException e){
            //无地址
            e.printStackTrace();
        }
        // The label, then a full-width colon, then the count; a count of 12 gives the label
        // followed by "：12".
        String number = getString(R.string.team_member_num_label) + "：" + clubInfo.getMembercount();

        mTvAddress.setText(address);
        mTvMemberNumber.setText(number);
        mTvTeamIntro.setText(clubInfo.getIntroduction());

        // Role 0 shows the waiting text on a gray button that is not clickable and has no
        // listener. Any other role gets the join text, the join color and this activity as its
        // click listener.
        if (clubInfo.getRole() == 0) {
            mBtnJoin.setText(R.string.game_join_status_wait);
            mBtnJoin.setBackgroundColor(ContextCompat.getColor(TeamInfoJoinActivity.this, R.color.dark_gray));
            mBtnJoin.setClickable(false);
        } else {
            mBtnJoin.setText(R.string.team_want_join);
            mBtnJoin.setBackgroundColor(ContextCompat.getColor(TeamInfoJoinActivity.this, R.color.btn_join_team));
            mBtnJoin.setClickable(true);
            mBtnJoin.setOnClickListener(this);
        }

    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(TeamInfoJoinActivity.this, throwable.getMessage());
    }

    @Override
    public void onClubInfoSuccess(ClubInfo clubinfo) {
        setClubInfo(clubinfo);
    }

    @Override
    public void onJoinClubSuccess(JoinTeamResult result) {
        // Status 0 opens the club's detail screen and posts a TeamChangeEvent on RxBus. Any other
        // status only shows the server message. In both cases this screen finishes, so it cannot
        // send a second join.
        if (result.getStatus() == 0) {
            TeamDetailActivity.start(this, clubId);
            RxBus.getInstance().send(new TeamChangeEvent());
        }
        ToastUtil.success(TeamInfoJoinActivity.this, result.getMsg());
        finish();
    }


    @Override
    public void onClick(View v) {
        // Only the join button is routed here, and it is registered only when the role is not 0.
        switch (v.getId()) {
            case R.id.btn_join:
                mPresenter.joinTeam(clubId);
                break;
        }
    }
}
