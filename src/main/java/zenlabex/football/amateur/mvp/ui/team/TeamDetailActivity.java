/*
 * Shows one club's detail screen. onCreate embeds a GameListFragment for the club id from the
 * launching intent and switches between that list and an empty-state placeholder as game data
 * arrives. onResume asks the presenter for club info every time the screen returns, and
 * onClubInfoSuccess fills the header, the share action and the buttons, and picks the placeholder
 * by role. Either callback can arrive first, so dataFlag keeps the list result until the
 * placeholder exists. Clicks are ignored until club info has loaded, and any GameActionEvent on
 * the bus reloads the list.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.bean.result.GameList;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.event.GameActionEvent;
import zenlabex.football.amateur.mvp.presener.TeamDetailPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.ShareDialog;
import zenlabex.football.amateur.mvp.ui.game.CreateGameTeamActivity;
import zenlabex.football.amateur.mvp.ui.game.fragment.GameListFragment;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.TeamDetailView;

/**
 * 球队详情界面
 */
public class TeamDetailActivity extends MvpActivity<TeamDetailPresenter> implements TeamDetailView,
        View.OnClickListener {

    private TopBarView topBarView;
    private ImageView iv_team_logo;

    /**
     * 球队名称
     */
    private TextView tv_team_name;
    /**
     * 球队成员数量
     */
    private TextView tv_team_member_number;
    //没有约球占位
    /**
     * 占位图
     */
    private View v_no_team_game;
    /**
     * 占位符1
     */
    private View v_no_team_game1;
    /**
     * 占位符2
     */
    private View v_no_team_game2;

    /**
     * 编辑球队
     */
    private TextView btn_team_edit;
    /**
     * 球队信息
     */
    private TextView btn_team_information;
    /**
     * 球队报告
     */
    private TextView btn_report_sample;
    /**
     * 添加约球
     */
    private TextView btn_add_game;
    /**
     * 约球列表
     */
    GameListFragment gameListFragment;
    /**
     * 添加约球按钮的原始文字与图标
     */
    private CharSequence addGameText;
    /**
     * Captured in initView before any role-based change, so role 2 can restore the original label
     * and icons after the check-in variant has replaced them. The index order is left, top, right,
     * bottom, as setCompoundDrawables expects.
     */
    private Drawable[] addGameDrawables;

    /**
     * Null until the first onClubInfoSuccess; onClick returns early while it is null, and onShare
     * is reachable only after it is set.
     */
    private ClubInfo clubInfo;
    /**
     * 0 means no list data yet, 1 means the list came back empty, and 2 means it has items.
     * onClubInfoSuccess reads it to show the placeholder when the data arrived before club info.
     */
    private int dataFlag = 0;


    /**
     * The club id is the only extra. onCreate and onResume read it back with 0 as the default if
     * it is absent.
     */
    public static void start(Context context, long clubId) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("clubId", clubId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        initView();
        gameListFragment = GameListFragment.getClub(getIntent().getLongExtra("clubId", 0));
        gameListFragment.setOnDataListener(new GameListFragment.OnDataListener() {
            @Override
            public void onData(List<GameList.GameBean> datas) {
                // v_no_team_game stays null until club info has loaded, so the null checks skip
                // the placeholder and dataFlag lets onClubInfoSuccess apply it later. Example: an
                // empty list before club info sets dataFlag to 1 and only hides the list
                // container.
                dataFlag = datas.size() == 0 ? 1 : 2;
                if (dataFlag == 1) {
                    if (v_no_team_game != null) {
                        v_no_team_game.setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.fl_content).setVisibility(View.GONE);
                } else {
                    if (v_no_team_game != null) {
                        v_no_team_game.setVisibility(View.GONE);
                    }
                    findViewById(R.id.fl_content).setVisibility(View.VISIBLE);
                }
            }
        });
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, gameListFragment)
                .commit();
        // Any GameActionEvent posted on the bus reloads the embedded list; the subscription is
        // registered through addDisposable.
        addDisposable(
                RxBus.getInstance()
                        .toObservable(GameActionEvent.class)
                        .subscribe(new Consumer<GameActionEvent>() {
                            @Override
                            public void accept(GameActionEvent event) throws Exception {
                                gameListFragment.reload();
                            }
                        })
        );


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so the header, badge, role-dependent buttons and
        // report target are rebuilt each time the screen returns to the foreground.
        mPresenter.getTeamInfo(getIntent().getLongExtra("clubId", 0));
    }

    /**
     * 初始化视图
     */
    private void initView() {
        topBarView = (TopBarView) $(R.id.topBarView);
        iv_team_logo = (ImageView) $(R.id.iv_team_logo);
        tv_team_name = (TextView) $(R.id.tv_team_name);
        tv_team_member_number = (TextView) $(R.id.tv_team_member_number);
        btn_team_edit = (TextView) $(R.id.btn_team_edit);
        btn_team_information = (TextView) $(R.id.btn_team_information);
        btn_report_sample = (TextView) $(R.id.btn_report_sample);
        btn_add_game = (TextView) $(R.id.btn_add_game);
        addGameText = btn_add_game.getText();
        addGameDrawables = btn_add_game.getCompoundDrawables();
        // v_no_team_game is not bound here; once the role is known, it is set to one of these two
        // placeholders.
        v_no_team_game1 = $(R.id.v_no_team_game1);
        v_no_team_game2 = $(R.id.v_no_team_game2);
        btn_team_edit.setOnClickListener(this);
        btn_team_information.setOnClickListener(this);
        btn_add_game.setOnClickListener(this);
        btn_report_sample.setOnClickListener(this);
    }

    /**
     * 球队分享
     */
    private void onShare() {
        // The share icon is installed in onClubInfoSuccess in the same call that assigns clubInfo,
        // so clubInfo is set by the time this runs.
        UserInfo userInfo = Auth.getUserInfo(TeamDetailActivity.this);
        String title = clubInfo.getClubname();
        String desc = String.format(Locale.getDefault(),
                getString(R.string.team_share_desc_android),
                userInfo.getUserinfo().getNick(),
                clubInfo.getClubname());
        // The join link carries the club id and the current user id as query parameters, each
        // filled through %s.
        String link = String.format(Locale.getDefault(),
                "http://weixin.example/v1.5.2/club/joinClub/joinClub.php?clubid=%s&userid=%s&server=%s",
                clubInfo.getClubid(),
                userInfo.getUserid(),
                "https://apps.example/v1.6.0/");

        ShareDialog.newLinkShare(
                TeamDetailActivity.this,
                title,
                desc,
                link
        ).show();
    }

    @Override
    protected TeamDetailPresenter createPresenter() {
        return new TeamDetailPresenter(this);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onClubInfoSuccess(ClubInfo clubinfo) {
        // A null result closes the screen instead of leaving an empty header.
        if (clubinfo == null) {
            finish();
            return;
        }

        topBarView.getRightImageView().setImageResource(R.drawable.ic_share);
        topBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamDetailActivity.this.onShare();
            }
        });
        this.clubInfo = clubinfo;
        // Replaces the club id on the received object with the id from the intent, so sharing,
        // check-in and the screens started from onClick use the id this screen was opened with.
        clubInfo.setClubid(getIntent().getLongExtra("clubId", 0));
        ZenlabexImageLoader.loadImage(iv_team_logo, clubinfo.getLogo());
        tv_team_name.setText(clubinfo.getClubname());

        String memberCount = getString(R.string.team_member_num_label) + "：" + clubinfo.getMembercount();
        tv_team_member_number.setText(memberCount);

        Drawable teamtypeDrawable;
        // Maps the category code to a type badge drawn to the right of the team name. Unknown
        // codes fall back to the same badge as 11; for example, category 5 shows
        // ic_team_type_amateur.
        switch (clubInfo.getCategory()) {
            case 1:
                teamtypeDrawable = ContextCompat.getDrawable(TeamDetailActivity.this, R.drawable.ic_team_type_campus);
                break;
            case 2:
                teamtypeDrawable = ContextCompat.getDrawable(TeamDetailActivity.this, R.drawable.ic_team_type_teenagers);
                break;
            case 11:
                teamtypeDrawable = ContextCompat.getDrawable(TeamDetailActivity.this, R.drawable.ic_team_type_amateur);
                break;
            case 12:
                teamtypeDrawable = ContextCompat.getDrawable(TeamDetailActivity.this, R.drawable.ic_team_type_enterprise);
                break;
            case 13:
                teamtypeDrawable = ContextCompat.getDrawable(TeamDetailActivity.this, R.drawable.ic_team_type_club);
                break;
            default:
                teamtypeDrawable = ContextCompat.getDrawable(TeamDetailActivity.this, R.drawable.ic_team_type_amateur);
        }
        // setCompoundDrawables does not size drawables itself. The bounds are therefore set to the
        // intrinsic size; without them the badge would have empty bounds.
        teamtypeDrawable.setBounds(0, 0, teamtypeDrawable.getIntrinsicWidth(), teamtypeDrawable.getIntrinsicHeight());
        tv_team_name.setCompoundDrawables(null, null, teamtypeDrawable, null);


        // Role 2 gets the edit button, and the add-game button gets back its saved label and
        // icons. Any other role hides edit and turns the same button into check-in with a top
        // icon. The restore matters because this runs on every resume, and a role that changed
        // between loads would otherwise keep the check-in look.
        if (clubInfo.getRole() == 2) {
            btn_team_edit.setVisibility(View.VISIBLE);
            btn_add_game.setText(addGameText);
            btn_add_game.setCompoundDrawables(addGameDrawables[0], addGameDrawables[1],
                    addGameDrawables[2], addGameDrawables[3]);
        } else {
            btn_team_edit.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(TeamDetailActivity.this, R.drawable.ic_team_check_in);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            btn_add_game.setText(R.string.checkin);
            btn_add_game.setCompoundDrawables(null, drawable, null, null);
        }

        // A non-empty game id labels the report button as the latest report; otherwise it reads as
        // the sample. onClick passes the same game id in both cases.
        if (!TextUtils.isEmpty(clubinfo.getGameid())) {
            btn_report_sample.setText(R.string.team_report_latest);
        } else {
            btn_report_sample.setText(R.string.team_report_sample);
        }

        // The placeholder is assigned only here, which is why onData guards against null.
        if (clubInfo.getRole() == 2) {
            v_no_team_game = v_no_team_game1;
        } else {
            v_no_team_game = v_no_team_game2;
        }

        // Covers the case where an empty list arrived before club info.
        if (dataFlag == 1) {
            v_no_team_game.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCheckInSuccess() {
        ToastUtil.success(TeamDetailActivity.this, getString(R.string.tips_checkin_success));
    }

    @Override
    public void onClick(View v) {
        // Every button needs club info, so clicks before the first load are dropped.
        if (clubInfo == null)
            return;
        switch (v.getId()) {
            case R.id.btn_team_edit:
                TeamAddOrEditActivity.start(this, clubInfo);
                break;
            case R.id.btn_team_information:
                TeamInfoActivity.start(this, clubInfo);
                break;
            // Matches the label set in onClubInfoSuccess: role 2 opens game creation, and other
            // roles check in to the club.
            case R.id.btn_add_game:
                if (clubInfo.getRole() == 2) { //吊起发布约球的界面
                    CreateGameTeamActivity.start(TeamDetailActivity.this, clubInfo);
                } else { //签到
                    mPresenter.checkIn(clubInfo.getClubid());
                }
                break;
            case R.id.btn_report_sample:
                TeamReportActivity.start(this, clubInfo.getGameid());
                break;
            default:
                break;
        }
    }

}
