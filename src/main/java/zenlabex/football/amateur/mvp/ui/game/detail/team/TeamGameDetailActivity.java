/*
 * Shows one club game's details and, depending on the viewer's role and the game's status, lets
 * them join, quit, review an applicant, enter results or edit the game. onCreate reads the game id
 * and application flag from the intent, binds views, asks the presenter for the game and
 * subscribes to bus events sent back by picker screens. Presenter callbacks either redraw from the
 * fetched ClubGameInfo in updateGameInfoUI, fill the player or applicant views, or show a toast
 * and finish. Edit mode collects pending changes in updateBean: editMode seeds it from gameInfo,
 * pickers and bus events fill it, and confirm sends it as JSON. Most click handlers read gameInfo,
 * so they rely on a game having been loaded first.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;
import com.pellenor.library.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubGameInfo;
import zenlabex.football.amateur.bean.ClubGameUpdateBean;
import zenlabex.football.amateur.bean.TeamMember;
import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.event.FootballFieldSelectedEvent;
import zenlabex.football.amateur.event.GameActionEvent;
import zenlabex.football.amateur.event.GameMemberChooseEvent;
import zenlabex.football.amateur.event.TeamChooseEvent;
import zenlabex.football.amateur.mvp.presener.TeamGameDetailPresenter;
import zenlabex.football.amateur.mvp.ui.data.PersonReportActivity;
import zenlabex.football.amateur.mvp.ui.data.SignGameToDataActivity;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.ui.dialog.DateTimePickerDialog;
import zenlabex.football.amateur.mvp.ui.dialog.MenuPopWindow;
import zenlabex.football.amateur.mvp.ui.dialog.ShareDialog;
import zenlabex.football.amateur.mvp.ui.dialog.TipsDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ValuePickerDialog;
import zenlabex.football.amateur.mvp.ui.game.ChooseOrViewGameMemberActivity;
import zenlabex.football.amateur.mvp.ui.game.ChooseOtherTeamActivity;
import zenlabex.football.amateur.mvp.ui.game.SelectFootballFieldActivity;
import zenlabex.football.amateur.mvp.ui.team.TeamReportActivity;
import zenlabex.football.amateur.mvp.ui.widget.AppRadioButton;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.TeamGameDetailView;
import zenlabex.football.amateur.tool.DateTool;
import zenlabex.football.amateur.tool.GsonProvider;
import zenlabex.football.amateur.tool.TimeTool;

/**
 * Use to display football team game detail info and
 * the user can edit game information by press the "Edit" item on the right top menu
 * and then click some editeable item.
 */

public class TeamGameDetailActivity extends MvpActivity<TeamGameDetailPresenter> implements TeamGameDetailView, View.OnClickListener {

    /**
     * Last game snapshot delivered by the presenter. It is null until the first onGameInfoSuccess
     * and is read by the share, edit and click handlers.
     */
    private ClubGameInfo gameInfo;

    /**
     * Game id taken from the launching intent, or 0 if the extra is absent. Every presenter
     * request and reload uses it, independent of gameInfo.
     */
    private long gameId;

    /**
     * Top-right popup menu. setMenuPop creates it lazily on its first call and afterwards only
     * replaces its items.
     */
    private MenuPopWindow menuPopWindow;

    /**
     * 1、red、blue logo
     * 2、red team name，blue team name
     * 3、game type
     * 4、game rule
     * 5、game time
     * 6、game location
     * 7、game fee
     * 8、member count
     * 9、game intro
     */
    private CircleImageView mIvRedLogo;
    private FrameLayout mFlRed;
    private TextView mTvRedName;
    /**
     * Edit-mode choices for the game type. Their checked listeners exist only between editMode and
     * disableEditMode and write type codes 5, 6 and 7.
     */
    private AppRadioButton mRbGameTypeFriend, mRbGameTypeTraining, mRbGameTypeFormal;
    /**
     * Shown only in edit mode, in place of the read-only mTvGameType label.
     */
    private RadioGroup mRadioGroupType;
    private TextView mTvGameType;
    private TextView mTvGameRule;
    private TextView mTvGameTime;
    private TextView mTvGameLocation;
    private TextView mTvGameCost;
    private TextView mTvGameMemberCount;
    private EditText mEtGameIntro;
    private TopBarView mTopBarView;
    private TextView mTvBottom;
    private CircleImageView mIvBlueLogo;
    private FrameLayout mRlBlue;
    private TextView mTvBlueName;
    /**
     * Hint over the blue side. It is shown in edit mode and hidden again once a team arrives
     * through TeamChooseEvent.
     */
    private TextView mTvHintBlue;
    private TextView mTvGameStatus;
    /**
     * Data/info tab bar. It is hidden on every redraw and shown only for confirmed games.
     */
    private LinearLayout mWrapTab;
    private TextView mTvGameDataTeam;

    private RelativeLayout mTvGameDataMine;
    // tab切换
    private TextView mBtnGameData;
    private TextView mBtnGameInfo;
    private LinearLayout mListPlayerData;
    private TextView mVs;
    private CircleImageView mTvApplicantAvatar;
    private TextView mTvApplicantName;
    private Button mBtnReject;
    private Button mBtnApprove;
    /**
     * Approve/reject panel. It becomes visible only when a leader opens the page through
     * startApplicant.
     */
    private LinearLayout mWrapApplication;
    private PressButton mBtnEditCancel;
    private PressButton mBtnEditConfirm;
    /**
     * Holds the cancel and confirm buttons used in edit mode.
     */
    private LinearLayout mLlEditLayout;
    private RelativeLayout mRlChooseMember;
    private TextView mTvBindData;
    private TextView mTvViewData;

    /**
     * True when the page is launched via startApplicant. For leaders, it replaces the menu and
     * bottom button with the applicant review panel.
     */
    private boolean isApplication = false;
    /**
     * Read from the intent only inside the leader branch of updateGameInfoUI, so it stays 0 until
     * then. Reject and approve send it to the presenter.
     */
    private int applicantId;


    /**
     * Start {@link TeamGameDetailActivity} use the given game id and isApplication is false by default.
     *
     * @param context context.
     * @param gameId  the team game id.
     */
    public static void start(Context context, long gameId) {
        // Puts isApplication false explicitly, although onCreate would also default a missing
        // extra to false.
        Intent intent = new Intent(context, TeamGameDetailActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("isApplication", false);
        context.startActivity(intent);
    }

    /**
     * Start {@link TeamGameDetailActivity} use the given game id and applicantId and then
     * the page can load and display some other information like applicant's icon,nick name.
     *
     * @param context     context.
     * @param gameId      the club game id.
     * @param applicantId the applicant id.
     */
    public static void startApplicant(Context context, long gameId, int applicantId) {
        // The applicant id travels as an int extra and is read back only after the game loads and
        // the viewer turns out to be a leader.
        Intent intent = new Intent(context, TeamGameDetailActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("isApplication", true);
        intent.putExtra("applicantId", applicantId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, and that 0 is then sent to the presenter as the game id.
        gameId = getIntent().getLongExtra("gameId", 0);
        isApplication = getIntent().getBooleanExtra("isApplication", false);
        // The layout must be set before initView looks up views.
        setContentView(R.layout.activity_team_game_detail);
        initView();
        // Marks the data tab as selected up front. For confirmed games, updateGameInfoUI selects
        // it again through onClick.
        mBtnGameData.setSelected(true);
        // The load is asynchronous, and the screen is filled in onGameInfoSuccess once the
        // presenter answers.
        mPresenter.getGameInfo(gameId);

        // Each subscription is handed to addDisposable. Location picks from
        // SelectFootballFieldActivity arrive here: the label changes at once and the id goes into
        // updateBean, which only editMode creates.
        addDisposable(RxBus.getInstance().toObservable(FootballFieldSelectedEvent.class).subscribe(new Consumer<FootballFieldSelectedEvent>() {
            @Override
            public void accept(FootballFieldSelectedEvent event) throws Exception {
                mTvGameLocation.setText(event.getName());
                updateBean.setGamelocationid(event.getLoationid());
            }
        }));

        // Team picks arrive here. Only type 2, the blue side per the inline comment, is handled:
        // club id, name and leader go into the pending update, and the name and logo are shown.
        addDisposable(RxBus.getInstance().toObservable(TeamChooseEvent.class).subscribe(new Consumer<TeamChooseEvent>() {
            @Override
            public void accept(TeamChooseEvent event) throws Exception {
                // 2 - 蓝方
                if (event.getType() == 2) {
                    updateBean.setBlueclubid(event.getClubInfo().getClubid());
                    updateBean.setBlueteamname(event.getClubInfo().getClubname());
                    updateBean.setBlueleader(String.valueOf(event.getClubInfo().getLeaderid()));
                    mTvBlueName.setText(event.getClubInfo().getClubname());
                    mTvHintBlue.setVisibility(View.GONE);
                    // An empty logo skips the image load, so the image already shown stays.
                    if (!TextUtils.isEmpty(event.getClubInfo().getLogo())) {
                        ZenlabexImageLoader.loadImage(mIvBlueLogo, event.getClubInfo().getLogo());
                    }
                }
            }
        }));
        // Member selections are sent straight to the server instead of being staged in updateBean.
        // The chosen players' ids are collected into a JSON array (players 3 and 8 become [3,8])
        // and sent with the red club's id.
        addDisposable(RxBus.getInstance().toObservable(GameMemberChooseEvent.class).subscribe(new Consumer<GameMemberChooseEvent>() {
            @Override
            public void accept(GameMemberChooseEvent event) throws Exception {
                // The count label updates before the request completes. The reload in
                // onUpdateMemberSuccess then replaces it with the server's summember.
                mTvGameMemberCount.setText(event.getMemberList().size() + getString(R.string.unit_people));
                List<Integer> playerIdList = new ArrayList<>();
                for (TeamMember member : event.getMemberList()) {
                    playerIdList.add(member.getPlayerid());
                }
                mPresenter.updateMember(gameInfo.getGameid(), gameInfo.getClub().getRed().getClubid(), GsonProvider.get().toJson(playerIdList));
            }
        }));
        // Any GameActionEvent triggers a fresh load of this game, including the one this page
        // posts after a successful edit.
        addDisposable(RxBus.getInstance().toObservable(GameActionEvent.class).subscribe(new Consumer<GameActionEvent>() {
            @Override
            public void accept(GameActionEvent actionEvent) throws Exception {
                mPresenter.getGameInfo(gameId);
            }
        }));
    }

    /**
     * Binds every view field and registers this activity as the click listener for the tabs,
     * bottom button, applicant buttons, edit buttons, member row and data links. The actual
     * dispatch happens in onClick by view id.
     */
    private void initView() {
        mIvRedLogo = (CircleImageView) findViewById(R.id.iv_red_logo);
        mFlRed = (FrameLayout) findViewById(R.id.fl_red);
        mTvRedName = (TextView) findViewById(R.id.tv_red_name);
        mIvBlueLogo = (CircleImageView) findViewById(R.id.iv_blue_logo);
        mTvHintBlue = (TextView) findViewById(R.id.tv_hint_blue);
        mRlBlue = (FrameLayout) findViewById(R.id.rl_blue);
        mTvBlueName = (TextView) findViewById(R.id.tv_blue_name);
        mRbGameTypeFriend = (AppRadioButton) findViewById(R.id.rb_game_type_friend);
        mRbGameTypeTraining = (AppRadioButton) findViewById(R.id.rb_game_type_training);
        mRbGameTypeFormal = (AppRadioButton) findViewById(R.id.rb_game_type_formal);
        mRadioGroupType = (RadioGroup) findViewById(R.id.radio_group_type);
        mTvGameType = (TextView) findViewById(R.id.tv_game_type);
        mTvGameRule = (TextView) findViewById(R.id.tv_game_rule);
        mTvGameTime = (TextView) findViewById(R.id.tv_game_time);
        mTvGameLocation = (TextView) findViewById(R.id.tv_game_location);
        mTvGameCost = (TextView) findViewById(R.id.tv_game_cost);
        mTvGameMemberCount = (TextView) findViewById(R.id.tv_game_member_count);
        mRlChooseMember = (RelativeLayout) findViewById(R.id.rl_choose_member);
        mEtGameIntro = (EditText) findViewById(R.id.et_game_intro);
        // The intro starts read-only. editMode makes it focusable and disableEditMode reverts it.
        mEtGameIntro.setFocusable(false);
        mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mTvBottom = (TextView) findViewById(R.id.tv_bottom);
        // 当前状态（未开始／裁判确认／ 比赛结束）
        mTvGameStatus = (TextView) findViewById(R.id.tv_game_status);
        // 比赛数据 tab
        mBtnGameData = (TextView) findViewById(R.id.btn_game_data);
        mBtnGameData.setOnClickListener(this);
        mBtnGameInfo = (TextView) findViewById(R.id.btn_game_info);
        mBtnGameInfo.setOnClickListener(this);
        mWrapTab = (LinearLayout) findViewById(R.id.wrap_tab);
        // 团队数据
        mTvGameDataTeam = (TextView) findViewById(R.id.tv_game_data_team);
        mTvGameDataTeam.setOnClickListener(this);
        mTvGameDataMine = (RelativeLayout) findViewById(R.id.tv_game_data_mine);
        // 所有队员数据
        mListPlayerData = (LinearLayout) findViewById(R.id.list_player_data);
        // What the bottom button does depends on its current text, which updateGameInfoUI sets per
        // role and status.
        mTvBottom.setOnClickListener(this);
        mVs = (TextView) findViewById(R.id.vs);
        mTvApplicantAvatar = (CircleImageView) findViewById(R.id.tv_applicant_avatar);
        mTvApplicantName = (TextView) findViewById(R.id.tv_applicant_name);
        mBtnReject = (Button) findViewById(R.id.btn_reject);
        mBtnReject.setOnClickListener(this);
        mBtnApprove = (Button) findViewById(R.id.btn_approve);
        mBtnApprove.setOnClickListener(this);
        mWrapApplication = (LinearLayout) findViewById(R.id.wrap_application);
        // 比赛信息编辑按钮
        mBtnEditCancel = (PressButton) findViewById(R.id.btn_edit_cancel);
        mBtnEditCancel.setOnClickListener(this);
        mBtnEditConfirm = (PressButton) findViewById(R.id.btn_edit_confirm);
        mBtnEditConfirm.setOnClickListener(this);
        mLlEditLayout = (LinearLayout) findViewById(R.id.ll_edit_layout);
        mRlChooseMember.setOnClickListener(this);
        mTvBindData = (TextView) findViewById(R.id.tv_bind_data);
        mTvBindData.setOnClickListener(this);
        mTvViewData = (TextView) findViewById(R.id.tv_view_data);
        mTvViewData.setOnClickListener(this);
    }

    @Override
    protected TeamGameDetailPresenter createPresenter() {
        return new TeamGameDetailPresenter(this);
    }

    @Override
    public void showError(Throwable e) {
        // Shows the throwable's message as an error toast while the screen stays open.
        ToastUtil.error(this, e.getMessage());
    }

    @Override
    public void onGameInfoSuccess(ClubGameInfo gameInfo) {
        // Stores the snapshot before redrawing, because updateGameInfoUI and every later handler
        // read the field. Edit cancel also calls this to redraw from the cached copy.
        this.gameInfo = gameInfo;
        updateGameInfoUI();
    }

    @Override
    public void onGamePlayerInfoSuccess(List<ClubGamePlaysInfoResult.GamePlayersInfo> infoList) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clears earlier rows so that repeated loads do not stack duplicate rows.
        mListPlayerData.removeAllViews();
        for (ClubGamePlaysInfoResult.GamePlayersInfo playersInfo : infoList) {
            // 只显示出席的运动员
            if (playersInfo.getAttendance() == 1) {
                // Inflating with the container as parent but without attaching applies its layout
                // params, and addView then attaches the row once.
                View itemView = inflater.inflate(R.layout.item_team_game_detail_player, mListPlayerData, false);
                TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
                TextView tvPlayerName = (TextView) itemView.findViewById(R.id.tv_player_name);
                TextView tvNumGoal = (TextView) itemView.findViewById(R.id.tv_num_goal);
                TextView tvNumAssist = (TextView) itemView.findViewById(R.id.tv_num_assist);
                TextView tvNumSave = (TextView) itemView.findViewById(R.id.tv_num_save);
                tvNumber.setText(String.valueOf(playersInfo.getNumberinclub()));
                tvPlayerName.setText(playersInfo.getNickname());
                tvNumGoal.setText(String.valueOf(playersInfo.getScore()));
                tvNumAssist.setText(String.valueOf(playersInfo.getAssist()));
                tvNumSave.setText(String.valueOf(playersInfo.getSave()));
                mListPlayerData.addView(itemView);

                // A 1-pixel gray line follows every shown row, including the last one.
                View divider = new View(this);
                divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
                mListPlayerData.addView(divider);
            }
        }
    }

    @Override
    public void onCancelGameSuccess() {
        ToastUtil.success(this, getString(R.string.game_cancel_game_success));
        // Closes the screen after a successful cancel. The next three callbacks follow the same
        // toast-then-finish pattern.
        finish();
    }

    @Override
    public void onQuitGameSuccess() {
        ToastUtil.success(this, getString(R.string.game_quit_game_success));
        finish();
    }

    @Override
    public void onOperationSuccess() {
        ToastUtil.success(this, getString(R.string.game_operation_success));
        finish();
    }

    @Override
    public void onSendJoinSuccess() {
        ToastUtil.success(this, getString(R.string.game_send_join_success));
        finish();
    }

    @Override
    public void onApplicantInfoSuccess(OtherPeopleInfoResult.UsersBean usersBean) {
        // Only the applicant's nickname and icon are taken from the returned user record.
        mTvApplicantName.setText(usersBean.getUser().getUserinfo().getNick());
        ZenlabexImageLoader.loadImage(mTvApplicantAvatar, usersBean.getUser().getUserinfo().getIcon());
    }

    @Override
    public void onUpdateGameInfoSuccess() {
        // Edit mode is left before reloading, which drops updateBean and restores the read-only
        // views. A GameActionEvent is then posted on the bus, the same event this page subscribes
        // to for reloads.
        disableEditMode();
        ToastUtil.success(this, getString(R.string.tips_modify_success));
        mPresenter.getGameInfo(gameId);
        RxBus.getInstance().send(new GameActionEvent());
    }

    @Override
    public void onUpdateMemberSuccess() {
        // The reload picks up the server's member count and overwrites the count set from the
        // picker.
        ToastUtil.success(this, getString(R.string.tips_modify_success));
        mPresenter.getGameInfo(gameId);
    }

    /**
     * Redraws everything from gameInfo in three passes: shared fields, then status-specific layout
     * (open, timeout, confirmed), then role-specific controls from status leader and type. Later
     * passes override earlier ones; for example, timeout hides the bottom button and a leader's
     * timeout branch shows it again. A status string matching none of the three leaves the
     * visibility set earlier.
     */
    private void updateGameInfoUI() {
        // 是否显示计分板（根据有没有成功绑定数据）
        mTvViewData.setText(TextUtils.isEmpty(gameInfo.getRawdataid()) ? null : getString(R.string.game_view_data));

        // Tabs start hidden on each redraw; only the confirmed branch shows them.
        mWrapTab.setVisibility(View.GONE);
        // 红方
        mTvRedName.setText(gameInfo.getClub().getRed().getClubname());
        ZenlabexImageLoader.loadImage(mIvRedLogo, gameInfo.getClub().getRed().getLogo());
        // 蓝方
        mTvBlueName.setText(gameInfo.getClub().getBlue().getClubname());
        ZenlabexImageLoader.loadImage(mIvBlueLogo, gameInfo.getClub().getBlue().getLogo());
        // 比赛类型
        if (gameInfo.getGametype() == 5) {
            // 正式
            mTvGameType.setText(R.string.game_type_formal);
            // Checking the radio keeps the edit-mode selection matching the stored type. Because
            // disableEditMode has already cleared the listeners, this check does not touch
            // updateBean.
            mRbGameTypeFormal.setChecked(true);
        } else if (gameInfo.getGametype() == 6) {
            // 友谊
            mTvGameType.setText(R.string.game_type_friends);
            mRbGameTypeFriend.setChecked(true);
        } else if (gameInfo.getGametype() == 7) {
            // 练习
            mTvGameType.setText(R.string.game_type_training);
            mRbGameTypeTraining.setChecked(true);
        }
        // 比赛规制
        mTvGameRule.setText(gameInfo.getRule() + getString(R.string.unit_game_rule));
        // 比赛开始时间
        mTvGameTime.setText(TimeTool.getShowDateTime(gameInfo.getGametime().getStart()));
        // 比赛 场地
        mTvGameLocation.setText(gameInfo.getGamelocation().getGamelocationname());
        // 比赛费用
        mTvGameCost.setText(gameInfo.getLocationcost() + getString(R.string.unit_money));

        Drawable drawable;
        // Any option other than "aa" shows the all-inclusive icon, including a null option.
        if ("aa".equals(gameInfo.getGameoption())) {
            // aa制
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_pay_type_aa);
        } else {
            // 全包
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_pay_type_all);
        }
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set to show
        // the pay-type icon at its natural size right of the cost.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvGameCost.setCompoundDrawables(null, null, drawable, null);
        mTvGameCost.setCompoundDrawablePadding(ViewUtils.dp2px(this, 10));

        // 比赛参与人数
        mTvGameMemberCount.setText(gameInfo.getSummember() + getString(R.string.unit_people));
        // 比赛介绍
        mEtGameIntro.setText(gameInfo.getIntroduction());
        // Applicant review hides the bottom button. The status and role branches below may change
        // it again.
        mTvBottom.setVisibility(isApplication ? View.GONE : View.VISIBLE);
        // 根据比赛的状态来初始化状态

        // open - 已创建
        // timeout - 超时未开始
        // confirmed - 比赛结束 裁判已确认
        if ("open".equals(gameInfo.getGamestatus())) {
            // open - 已创建
            mTvGameStatus.setText(getString(R.string.game_status_ready));
            findViewById(R.id.layout_game_info).setVisibility(View.VISIBLE);
        } else if ("timeout".equals(gameInfo.getGamestatus())) {
            // timeout - 超时未开始
            mTvGameStatus.setText(getString(R.string.game_status_timeout));
            mTvBottom.setVisibility(View.GONE);
            findViewById(R.id.layout_game_info).setVisibility(View.VISIBLE);
        } else if ("confirmed".equals(gameInfo.getGamestatus())) {
            // 比赛结束，裁判已确认
            mTvGameStatus.setText(getString(R.string.game_duration) + "\n"+ gameInfo.getGametime().getDuration() + getString(R.string.minutes));
            // The score replaces the vs label, red first; red 2 and blue 1 show as "2 : 1".
            mVs.setText(gameInfo.getClub().getRed().getScore() + " : " + gameInfo.getClub().getBlue().getScore());
            mTvBottom.setVisibility(View.GONE);
            mWrapTab.setVisibility(View.VISIBLE);
            // Calling onClick directly switches to the data tab and sets its menu items exactly as
            // a tap would.
            onClick(mBtnGameData);
            // Per-player stats are fetched only for confirmed games and arrive in
            // onGamePlayerInfoSuccess.
            mPresenter.getGamePlayerInfo(gameId);
        }

        // 判断是不是俱乐部的经理
        // 1 - 经理
        int leader = gameInfo.getStatus().getLeader();
        // 当前状态  0 未参与 1 待审核 2 已参与
        int type = gameInfo.getStatus().getType();
        // Leaders (value 1) get the popup menu or the applicant panel. Everyone else gets a share
        // icon and a join, wait or quit button.
        if (leader == 1) {
            if (isApplication == false) {
                // The menu icon shows menuPopWindow, which the setMenuPop calls in the status
                // branches below create.
                mTopBarView.getRightImageView().setImageResource(R.drawable.ic_menu);
                mTopBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuPopWindow.showAsDropDown(mTopBarView.getRightImageView());
                    }
                });
                // 比赛未开始
                if ("open".equals(gameInfo.getGamestatus())) {
                    mTvBottom.setText(getString(R.string.game_input_data));
                    // Menu items differ by status: open adds cancel, timeout drops it, and
                    // confirmed swaps info editing for data editing.
                    setMenuPop(
                            Arrays.asList(getString(R.string.game_info_edit), getString(R.string.game_info_cancel), getString(R.string.game_info_share)),
                            Arrays.asList(R.drawable.ic_pop_edit, R.drawable.ic_pop_close, R.drawable.ic_pop_share));
                } else if ("timeout".equals(gameInfo.getGamestatus())) {
                    // 比赛超时未开始
                    mTvBottom.setVisibility(View.VISIBLE);
                    mTvBottom.setText(getString(R.string.game_input_data));
                    setMenuPop(
                            Arrays.asList(getString(R.string.game_info_edit), getString(R.string.game_info_share)),
                            Arrays.asList(R.drawable.ic_pop_edit, R.drawable.ic_pop_share));
                } else if ("confirmed".equals(gameInfo.getGamestatus())) {
                    // 比赛结束已确认
                    setMenuPop(
                            Arrays.asList(getString(R.string.game_info_edit_data), getString(R.string.game_info_share)),
                            Arrays.asList(R.drawable.ic_pop_edit, R.drawable.ic_pop_share));
                }
            } else {
                // 查看参赛申请
                applicantId = getIntent().getIntExtra("applicantId", 0);
                // Applicant mode wires no menu. It shows the approve/reject panel, loads the
                // applicant's profile and retitles the page.
                mWrapApplication.setVisibility(View.VISIBLE);
                mPresenter.getApplicantInfo(applicantId);
                mTopBarView.setTitle(getString(R.string.game_request));
            }
        } else {
            mTopBarView.getRightImageView().setImageResource(R.drawable.ic_share);
            mTopBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShare();
                }
            });
            // 非经理
            if (type == 0) {
                // The text set here doubles as the action key that onClick compares for tv_bottom.
                mTvBottom.setText(getString(R.string.game_join_status_apply));
            } else if (1 == type) {
                mTvBottom.setText(getString(R.string.game_join_status_wait));
                // A pending applicant cannot press the button, and no onClick branch matches this
                // text anyway.
                mTvBottom.setClickable(false);
                mTvBottom.setEnabled(false);
            } else if (2 == type) {
                // For participants, open allows quitting, and timeout shows a status label that
                // onClick ignores. Confirmed changes nothing because the status pass already hid
                // the button.
                if ("open".equals(gameInfo.getGamestatus())) {
                    // 比赛未开始 退赛
                    mTvBottom.setText(getString(R.string.game_quit));
                } else if ("timeout".equals(gameInfo.getGamestatus())) {
                    // 比赛超时未开始
                    mTvBottom.setText(getString(R.string.game_status_timeout));
                } else if ("confirmed".equals(gameInfo.getGamestatus())) {
                    // 比赛结束已确认
                }
            }
        }
    }

    /**
     * Creates the popup and its listener once, then only replaces the items on later calls. The
     * listener dispatches by the clicked item's label rather than its index, because positions
     * shift between lists: share is index 2 for an open game and 1 otherwise.
     */
    private void setMenuPop(List<String> items, List<Integer> icons) {
        // 右上角菜单弹窗
        if (menuPopWindow == null) {
            menuPopWindow = new MenuPopWindow(this);
            menuPopWindow.setOnItemClickListener(new MenuPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    String action = (String) menuPopWindow.getItems().get(index);
                    if (getString(R.string.game_info_share).equals(action)) {
                        // 分享比赛
                        onShare();
                    } else if (getString(R.string.game_info_edit).equals(action)) {
                        // 编辑
                        editMode();
                    } else if (getString(R.string.game_info_edit_data).equals(action)) {
                        // 编辑数据
                        SetTeamGameResultActivity.startEdit(TeamGameDetailActivity.this, gameId);
                    } else if (getString(R.string.game_info_cancel).equals(action)) {
                        // 取消比赛
                        ConfirmDialog.newInstance(TeamGameDetailActivity.this,
                                getString(R.string.confirm) + action + "?").setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(View v) {
                                // Cancel runs only after the confirm dialog, and sends the game id
                                // and the current user's id.
                                mPresenter.cancelGame(gameId, Auth.getUserInfo(getApplicationContext()).getUserid());
                            }
                        }).show();
                    }
                }
            });
        }
        // Items and icons are passed as parallel lists of equal length in every call here, and
        // their positions pair up.
        menuPopWindow.setItems(items, icons);
    }

    /**
     * Builds a share title and description from the club names and start time, and a link carrying
     * the game id, the current user's id and a server base, then opens the link share dialog.
     */
    private void onShare() {
        String title = String.format(Locale.getDefault(), getString(R.string.game_share_team_game_title_android), gameInfo.getClub().getRed().getClubname());
        String startTime = String.valueOf(gameInfo.getGametime().getStart());
        // Reads start as a digit string in yyyyMMddHH... form: characters 4-5 give the month, 6-7
        // the day, 8-9 the hour and 10-11 the minute, joined with localized month and day units.
        // It needs at least 12 characters.
        startTime = startTime.substring(4, 6) + getString(R.string.month) + startTime.substring(6, 8) + getString(R.string.day) + startTime.substring(8, 10) + ":" + startTime.substring(10, 12);
        String desc = String.format(Locale.getDefault(), getString(R.string.game_share_team_game_desc_android),
                gameInfo.getClub().getRed().getClubname(), gameInfo.getClub().getBlue().getClubname(), startTime, gameInfo.getClub().getRed().getClubname());
        // The %s placeholders take the long game id and the user id in their string form.
        String link = String.format(Locale.getDefault(), "http://share.example/v1.5.2/club/joinClubGame/joinClubGame.php?gameid=%s&userid=%s&server=%s",
                gameId, Auth.getUserInfo(this).getUserid(), "https://api.example/v1.6.0/");
        ShareDialog.newLinkShare(this, title,desc,link).show();
    }

    /**
     * Seeds a fresh updateBean from the current values so unchanged fields are resent as they are.
     * It then swaps read-only labels for editable controls and attaches pickers that write into
     * updateBean.
     */
    private void editMode() {
        updateBean = new ClubGameUpdateBean();
        updateBean.setRule(gameInfo.getRule());
        // The blue leader starts empty and is filled only when a new opponent is chosen through
        // TeamChooseEvent.
        updateBean.setBlueleader("");
        updateBean.setBlueclubid(gameInfo.getClub().getBlue().getClubid());
        updateBean.setBlueteamname(gameInfo.getClub().getBlue().getClubname());
        updateBean.setGamelocationid(gameInfo.getGamelocation().getGamelocationid());
        updateBean.setGametype(gameInfo.getGametype());
        // Confirm reads the intro again, so this value only matters as an initial seed.
        updateBean.setIntroduction(mEtGameIntro.getText().toString());
        // Keeps the raw numeric start as a string until the time picker replaces it with a
        // yyyyMMddHHmmss value.
        updateBean.setStarttime(String.valueOf(gameInfo.getGametime().getStart()));

        mEtGameIntro.setFocusable(true);
        mEtGameIntro.setEnabled(true);
        mEtGameIntro.setFocusableInTouchMode(true);
        // Focus moves to the intro so typing can start right away.
        mEtGameIntro.requestFocus();
        mTvHintBlue.setVisibility(View.VISIBLE);
        mRadioGroupType.setVisibility(View.VISIBLE);
        mTvBottom.setVisibility(View.GONE);
        mTvGameType.setVisibility(View.GONE);
        // Shows cancel and confirm. The cost and member rows are hidden next, since this form sets
        // no cost or member values.
        mLlEditLayout.setVisibility(View.VISIBLE);
        ((View) mTvGameCost.getParent()).setVisibility(View.GONE);
        ((View) mTvGameMemberCount.getParent()).setVisibility(View.GONE);
        // 可编辑元素
        // 1、比赛规则
        mTvGameRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ValuePickerDialog gameRuleDialog = new ValuePickerDialog(TeamGameDetailActivity.this, ValuePickerDialog.ValueType.GAME_RULE);
                gameRuleDialog.setOnValueSelectedListener(new ValuePickerDialog.OnValueSelectedListener() {
                    @Override
                    public void onValueSelect(int value) {
                        mTvGameRule.setText(value + " " + getString(R.string.unit_game_rule));
                        // Only the picked integer is stored; the GAME_RULE type of
                        // ValuePickerDialog decides the offered values.
                        updateBean.setRule(value);
                    }
                });
                gameRuleDialog.show();
            }
        });
        // 2、比赛开始时间
        mTvGameTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickerDialog timePickerDialog = new DateTimePickerDialog(TeamGameDetailActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Uses two formats: a readable one for the label and the compact
                        // yyyyMMddHHmmss one stored for the server.
                        mTvGameTime.setText(DateTool.formatDate(date, "yyyy-MM-dd HH:mm"));
                        updateBean.setStarttime(DateTool.formatDate(date, "yyyyMMddHHmmss"));
                    }
                });
                timePickerDialog.show();
            }
        });
        // 3、场地
        mTvGameLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back as FootballFieldSelectedEvent and is handled in onCreate.
                SelectFootballFieldActivity.start(TeamGameDetailActivity.this);
            }
        });
        // 4、比赛类型
        mRbGameTypeFormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button writes, so the unchecked sibling's false callback
                // changes nothing.
                if (isChecked) {
                    updateBean.setGametype(5);
                }
            }
        });
        mRbGameTypeFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateBean.setGametype(6);
                }
            }
        });
        mRbGameTypeTraining.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateBean.setGametype(7);
                }
            }
        });
        // 5、蓝方队伍
        // 6、比赛介绍
        mIvBlueLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back as TeamChooseEvent. The intro needs no listener because
                // confirm reads the EditText directly.
                ChooseOtherTeamActivity.start(TeamGameDetailActivity.this);
            }
        });
    }

    /**
     * Reverses editMode: drops the pending update and detaches every picker, so later taps on
     * these views do nothing. Clearing the radio listeners matters because updateGameInfoUI checks
     * a radio button again afterwards.
     */
    private void disableEditMode() {
        updateBean = null;
        mEtGameIntro.setFocusable(false);
        mEtGameIntro.setEnabled(false);
        mEtGameIntro.setFocusableInTouchMode(false);
        mTvHintBlue.setVisibility(View.GONE);
        mRadioGroupType.setVisibility(View.GONE);
        // The bottom button becomes visible even where the status would hide it. The
        // updateGameInfoUI pass that follows in both callers hides it again where needed.
        mTvBottom.setVisibility(View.VISIBLE);
        mTvGameType.setVisibility(View.VISIBLE);
        mLlEditLayout.setVisibility(View.GONE);

        ((View) mTvGameCost.getParent()).setVisibility(View.VISIBLE);
        ((View) mTvGameMemberCount.getParent()).setVisibility(View.VISIBLE);
        // 可编辑元素
        // 1、比赛规则
        mTvGameRule.setOnClickListener(null);
        // 2、比赛开始时间
        mTvGameTime.setOnClickListener(null);
        // 3、场地
        mTvGameLocation.setOnClickListener(null);
        // 4、比赛类型
        mRbGameTypeFormal.setOnCheckedChangeListener(null);
        mRbGameTypeFriend.setOnCheckedChangeListener(null);
        mRbGameTypeTraining.setOnCheckedChangeListener(null);
        // 5、蓝方队伍
        mIvBlueLogo.setOnClickListener(null);
    }

    /**
     * Pending edit payload. It is non-null only between editMode and disableEditMode and is
     * serialized to JSON on confirm.
     */
    private ClubGameUpdateBean updateBean;

    @Override
    public void onClick(View v) {
        // Single dispatcher for every view registered in initView, and also called directly by
        // updateGameInfoUI for the data tab.
        switch (v.getId()) {
            case R.id.rl_choose_member:// 选择
                // 经理且比赛未开始时可编辑
                if (gameInfo.getStatus().getLeader() == 1 && gameInfo.getGamestatus().equals("open")) {
                    ChooseOrViewGameMemberActivity.start(TeamGameDetailActivity.this, gameInfo.getClub().getRed().getClubid(), gameInfo.getGameid(), 1);
                } else {
                    ChooseOrViewGameMemberActivity.start(TeamGameDetailActivity.this, gameInfo.getClub().getRed().getClubid(), gameInfo.getGameid(), 0);
                }
                break;
            case R.id.btn_reject:
                // reject
                mPresenter.rejectJoinGame(gameId, applicantId);
                break;
            case R.id.btn_approve:
                // approve
                mPresenter.approveJoinGame(gameId, applicantId);
                break;
            case R.id.btn_game_data:// 比赛数据
                // Switching tabs swaps the menu items: the data tab offers data editing, and the
                // info tab offers info editing.
                setMenuPop(
                        Arrays.asList(getString(R.string.game_info_edit_data), getString(R.string.game_info_share)),
                        Arrays.asList(R.drawable.ic_pop_edit, R.drawable.ic_pop_share));
                findViewById(R.id.layout_game_info).setVisibility(View.GONE);
                findViewById(R.id.layout_game_data).setVisibility(View.VISIBLE);
                mBtnGameData.setSelected(true);
                mBtnGameInfo.setSelected(false);
                break;
            case R.id.btn_game_info:// 比赛资料
                setMenuPop(
                        Arrays.asList(getString(R.string.game_info_edit), getString(R.string.game_info_share)),
                        Arrays.asList(R.drawable.ic_pop_edit, R.drawable.ic_pop_share));
                findViewById(R.id.layout_game_info).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_game_data).setVisibility(View.GONE);
                mBtnGameData.setSelected(false);
                mBtnGameInfo.setSelected(true);
                break;
            case R.id.tv_bottom:
                // The action is chosen by comparing the button's current text with string
                // resources, so these checks must stay in sync with the texts set in
                // updateGameInfoUI. Any other text does nothing.
                if (getString(R.string.game_input_data).equals(mTvBottom.getText().toString())) {
                    SetTeamGameResultActivity.startInput(this, gameId);
                } else if (getString(R.string.game_quit).equals(mTvBottom.getText().toString())) {
                    mPresenter.quitGame(gameId, Auth.getUserInfo(this).getUserid());
                } else if (getString(R.string.game_join_status_apply).equals(mTvBottom.getText().toString())) {
                    mPresenter.joinGame(gameId);
                }
                break;
            case R.id.btn_edit_cancel:
                disableEditMode();
                // Redraws from the cached gameInfo to undo unsent edits on screen without a
                // network call.
                onGameInfoSuccess(gameInfo);
                break;
            case R.id.btn_edit_confirm:
                // The intro has no change listener, so its text is copied in just before sending.
                updateBean.setIntroduction(mEtGameIntro.getText().toString());
                mPresenter.updateGameInfo(gameId, gameInfo.getClub().getRed().getClubid(), GsonProvider.get().toJson(updateBean));
                break;
            case R.id.tv_game_data_team:
                // When tagged is 0, a tips dialog is shown instead of opening the team report.
                if (gameInfo.getTagged() == 0) {
                    TipsDialog.getInstance(this, getString(R.string.game_tips_team_report)).show();
                } else {
                    TeamReportActivity.start(this, String.valueOf(gameInfo.getGameid()));
                }
                break;
            case R.id.tv_bind_data:
                // Passes the game end time as a string together with the game id.
                SignGameToDataActivity.start(this, gameInfo.getGameid(), String.valueOf(gameInfo.getGametime().getEnd()));
                break;
            case R.id.tv_view_data:
                // Repeats the emptiness check because the label is only blanked, not hidden. The
                // id must parse as an int.
                if (!TextUtils.isEmpty(gameInfo.getRawdataid())) {
                    PersonReportActivity.start(this, Integer.parseInt(gameInfo.getRawdataid()));
                }
                break;
            default:
                break;
        }
    }
}
