/*
 * Shows a team's match report. The game id comes from the launching intent, and the presenter is
 * asked to load the report on every resume. When the presenter calls back onTeamReportSuccess, the
 * callback stores the game info for sharing and hands each section of the report result to a
 * display helper. Each helper clears or replaces its container before refilling it, so repeated
 * loads replace content rather than append to it. Most helpers turn per-player values into
 * horizontal bars scaled against the largest value, or into pie chart items. Sharing works only
 * after a report has loaded, because it reads the stored game info and captures the report layout
 * into an image file.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.SpannableStringUtil;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;
import com.pellenor.library.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubGameInfo;
import zenlabex.football.amateur.bean.ClubGameReportInfo;
import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;
import zenlabex.football.amateur.bean.result.ClubGameReportResult;
import zenlabex.football.amateur.mvp.presener.TeamReportPresenter;
import zenlabex.football.amateur.mvp.ui.data.PersonReportActivity;
import zenlabex.football.amateur.mvp.ui.dialog.AppLoadingDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ShareDialog;
import zenlabex.football.amateur.mvp.ui.widget.PieChartView;
import zenlabex.football.amateur.mvp.ui.widget.ReportRadarView;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.TeamReportView;
import zenlabex.football.amateur.tool.CaptureTool;
import zenlabex.football.amateur.tool.TimeTool;
import zenlabex.football.amateur.tool.ValueFormater;

/**
 * Implements the view callbacks onTeamReportSuccess and showError, which the presenter built in
 * createPresenter reports to; all display helpers run from onTeamReportSuccess.
 */
public class TeamReportActivity extends MvpActivity<TeamReportPresenter> implements TeamReportView {

    /**
     * Log tag used when capturing the share image fails.
     */
    private static final String TAG = "TeamReportActivity";

    private ImageView iv_red_logo;
    private TextView tv_red_name;
    private ImageView iv_blue_logo;
    private TextView tv_blue_name;
    private TextView tv_score;
    private TextView tv_game_type;
    private TextView tv_total_time;
    private TextView tv_compat;
    private TextView tv_mvp_name;
    private ImageView iv_mvp_avatar;
    private ReportRadarView reportRadarView;
    private TextView tv_game_time;
    private TextView tv_game_location;
    private LinearLayout ll_data_statistic;
    private LinearLayout ll_goal;
    private LinearLayout ll_assist;
    private LinearLayout ll_top_player;
    private PieChartView ballControlTimeChart;
    private TextView tv_total_ball_control_time;
    private LinearLayout ll_pass_ball_number;
    private TextView tv_all_ball_pass_count;
    private PieChartView explosiveChart;
    private TextView tv_explosive;
    private LinearLayout ll_highest_speed;
    private TextView tv_highest_speed;
    private PieChartView sprintCountChart;
    private TextView tv_sprint_count;
    private FrameLayout fl_sport_distance;
    private FrameLayout fl_combat_index;
    private LinearLayout ll_detail;

    /**
     * 比赛标示
     */
    private long gameId;

    /**
     * Timestamp text taken once in onCreate and appended to the game id as the capture key, so
     * every share from one instance of this screen uses the same key.
     */
    private String nowTime;
    /**
     * Created in onCreate and reused by the combat index and sport distance helpers; the other bar
     * helpers call LayoutInflater.from themselves.
     */
    private LayoutInflater inflater;

    //进度条的实际长度
    private int progressWidth;
    /**
     * Bar thickness: 14dp converted to pixels and shared by every bar row on the page.
     */
    private int progressHeight;
    /**
     * Game info from the latest loaded report. It stays null until onTeamReportSuccess runs, which
     * is why doShareReport returns early on null.
     */
    private ClubGameInfo gameInfo;
    private TopBarView topBarView;

    @Override
    protected TeamReportPresenter createPresenter() {
        return new TeamReportPresenter(this);
    }

    /**
     * Launch helper. The id travels as a string under the "gameid" extra, which onCreate reads
     * back; an empty id ends up as game id 0.
     */
    public static void start(Context context, String gameid) {
        Intent intent = new Intent(context, TeamReportActivity.class);
        intent.putExtra("gameid", gameid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or null id maps to 0, which displayCompatIndex treats as the sample-report
        // case. Any other value must be numeric, since Long.valueOf throws NumberFormatException
        // on other text.
        String gameid = getIntent().getExtras().getString("gameid");
        if (TextUtils.isEmpty(gameid)) {
            gameId = 0;
        } else {
            gameId = Long.valueOf(gameid);
        }


        nowTime = System.currentTimeMillis() + "";
        // The full bar length is 60% of the screen width. On a 1080 px wide screen that is 648 px,
        // which is the width drawn for the largest value in each bar chart.
        progressWidth = (int) (ViewUtils.getScreenWidth(this) * 0.6);
        progressHeight = ViewUtils.dp2px(this, 14);
        inflater = LayoutInflater.from(this);

        // The content view must be set before initView, because every $ lookup there searches this
        // layout.
        setContentView(R.layout.activity_team_report);
        initView();


    }

    private void initView() {
        iv_red_logo = $(R.id.iv_red_logo);
        tv_red_name = $(R.id.tv_red_name);
        iv_blue_logo = $(R.id.iv_blue_logo);
        tv_blue_name = $(R.id.tv_blue_name);
        tv_score = $(R.id.tv_score);
        tv_game_type = $(R.id.tv_game_type);

        tv_total_time = $(R.id.tv_total_time);
        tv_compat = $(R.id.tv_compat);
        tv_mvp_name = $(R.id.tv_mvp_name);
        iv_mvp_avatar = $(R.id.iv_mvp_avatar);
        reportRadarView = $(R.id.reportRadarView);
        tv_game_time = $(R.id.tv_game_time);
        tv_game_location = $(R.id.tv_game_location);
        ll_data_statistic = $(R.id.ll_data_statistic);
        ll_goal = $(R.id.ll_goal);
        ll_assist = $(R.id.ll_assist);
        ll_top_player = $(R.id.ll_top_player);
        ballControlTimeChart = $(R.id.ballControlTimeChart);
        tv_total_ball_control_time = $(R.id.tv_total_ball_control_time);

        ll_pass_ball_number = $(R.id.ll_pass_ball_number);
        tv_all_ball_pass_count = $(R.id.tv_all_ball_pass_count);

        explosiveChart = $(R.id.explosiveChart);
        tv_explosive = $(R.id.tv_explosive);

        ll_highest_speed = $(R.id.ll_highest_speed);
        tv_highest_speed = $(R.id.tv_highest_speed);

        sprintCountChart = $(R.id.sprintCountChart);
        tv_sprint_count = $(R.id.tv_sprint_count);

        fl_sport_distance = $(R.id.fl_sport_distance);
        fl_combat_index = $(R.id.fl_combat_index);

        ll_detail = $(R.id.ll_detail);

        topBarView = $(R.id.topBarView);


        // Both this button and the top bar's right icon, attached in onTeamReportSuccess, lead to
        // the same share routine.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareReport();
            }
        });
    }


    /**
     * 分享报告
     */
    private void doShareReport() {
        if (gameInfo == null) {
            return;
        }
        // The share header gets the red club's name before capture, so the generated picture
        // carries that team name.
        View layoutShareTop = findViewById(R.id.layout_share_top);
        TextView tv_team_name = layoutShareTop.findViewById(R.id.tv_team_name);
        tv_team_name.setText(gameInfo.getClub().getRed().getClubname());

        // The key is gameId + nowTime. Because nowTime is a String, the long is joined as text: 42
        // and "123456" give "42123456". CaptureTool receives the ll_wrap report body and the
        // header view and emits the image file to this observer.
        CaptureTool.captureTeamReportPicture(gameId + nowTime, (LinearLayout) findViewById(R.id.ll_wrap), layoutShareTop)
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading dialog opens as soon as the capture is subscribed and is
                        // closed again in onError or onComplete.
                        AppLoadingDialog.getInstance(TeamReportActivity.this).setLoadingText(R.string.team_report_generating).show();
                    }

                    @Override
                    public void onNext(@NonNull File file) {
                        // Each emitted file opens an image share dialog, given both its absolute
                        // path and the file itself.
                        ShareDialog.newImageShare(TeamReportActivity.this, file.getAbsolutePath(), file).show();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppLoadingDialog.close();
                        TLog.e(TAG, e.toString());
                        // After closing the dialog and logging, the error reaches the user as a
                        // toast through showError.
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        AppLoadingDialog.close();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate means that coming back to this screen, for
        // example from a personal report, fetches the report again. The display helpers clear
        // their containers, so the second load replaces the first.
        mPresenter.loadTeamGameInfo(gameId);
    }

    @Override
    public void showError(Throwable throwable) {
        // Shows the throwable's message as an error toast; the share flow and the presenter both
        // end up here on failure.
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onTeamReportSuccess(ClubGameReportInfo clubGameReportInfo) {
        // The game info is stored first so sharing can read it. The top bar listener is set again
        // on every success, which replaces the previous listener instead of adding one.
        gameInfo = clubGameReportInfo.getClubGameInfo();
        topBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareReport();
            }
        });

        // The report result feeds the charts and tables, while the separate player info list feeds
        // only the goal and assist section.
        ClubGameReportResult clubGameReportResult = clubGameReportInfo.getClubGameReportResult();
        List<ClubGamePlaysInfoResult.GamePlayersInfo> playerInfoList = clubGameReportInfo.getGamePlayerInfoList();

        //基本信息
        ZenlabexImageLoader.loadImage(iv_red_logo, gameInfo.getClub().getRed().getLogo());
        ZenlabexImageLoader.loadImage(iv_blue_logo, gameInfo.getClub().getBlue().getLogo());
        tv_red_name.setText(gameInfo.getClub().getRed().getClubname());
        tv_blue_name.setText(gameInfo.getClub().getBlue().getClubname());
        // Red comes first: a red score of 3 and a blue score of 1 show as "3 : 1".
        tv_score.setText(gameInfo.getClub().getRed().getScore() + " : " + gameInfo.getClub().getBlue().getScore());

        // The duration number is followed by the localized minutes suffix.
        String totalTime = gameInfo.getGametime().getDuration() + getString(R.string.minutes);
        tv_total_time.setText(totalTime);

        // Only game types 1, 5, 6 and 7 set a label here. Any other value leaves whatever text the
        // view already holds, including text from an earlier load.
        if (gameInfo.getGametype() == 1) {
            tv_game_type.setText(R.string.game_type_fight);
        } else if (gameInfo.getGametype() == 5) {
            tv_game_type.setText(R.string.game_type_formal);
        } else if (gameInfo.getGametype() == 6) {
            tv_game_type.setText(R.string.game_type_friends);
        } else if (gameInfo.getGametype() == 7) {
            tv_game_type.setText(R.string.game_type_training);
        }


        // Entry 0 of groupgeneraldata is the overall value shown as text, and the radar below
        // takes the remaining entries, so this list needs at least one entry.
        String compat = getString(R.string.team_report_comprehensive_compat) + ": " + clubGameReportResult.getGroupgeneraldata().get(0).getValue();
        tv_compat.setText(compat);

        ZenlabexImageLoader.loadImage(iv_mvp_avatar, clubGameReportResult.getMvp().getIcon());
        tv_mvp_name.setText(clubGameReportResult.getMvp().getNick());

        tv_game_time.setText(TimeTool.getShowDateTime(gameInfo.getGametime().getStart()));
        tv_game_location.setText(gameInfo.getGamelocation().getGamelocationname());

        List<String> types = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        // Starting at index 1, a list of 6 entries gives the radar 5 axes. Each value goes through
        // Integer.valueOf, so it must be a whole number.
        for (int i = 1; i < clubGameReportResult.getGroupgeneraldata().size(); i++) {
            types.add(clubGameReportResult.getGroupgeneraldata().get(i).getLabel());
            values.add(Integer.valueOf(clubGameReportResult.getGroupgeneraldata().get(i).getValue()));
        }
        // Types and values are parallel lists built in the same loop, so index k of each describes
        // the same axis.
        reportRadarView.setTypes(types);
        reportRadarView.setRadar(values);
        reportRadarView.setValue(clubGameReportResult.getTitle());

        //全队数据状态
        displayDataStatistics(clubGameReportResult.getStatsdatalist());
        //Team goal assist
        displayGoalAndAssist(playerInfoList);
        //top player
        displayTopPlayers(clubGameReportResult.getTopplayers());
        //ball control time
        displayBallControlTime(clubGameReportResult.getGroupdribblechart());
        //all pass ball number
        displayPassBallNumber(clubGameReportResult.getGroupshootchart());
        //Explosive
        displayExplosive(clubGameReportResult.getGroupexplosivechart());
        //Highest speed
        displayHighestSpeed(clubGameReportResult.getGroupspeedchart());
        //Sprint count
        displaySprintCount(clubGameReportResult.getGroupsprintchart());
        //sport distance
        displaySportDistance(clubGameReportResult.getGroupstaminachart());
        //combat index
        displayCompatIndex(clubGameReportResult.getIndividualgeneraldata());
        //detail data
        displayDetailData(clubGameReportResult.getIndividualgeneraldata());

    }


    /**
     * 显示详细数据
     *
     * @param individualgeneraldata
     */
    private void displayDetailData(ClubGameReportResult.IndividualgeneraldataBean individualgeneraldata) {
        // Builds the player table: a title row, then one row per name. Column 0 holds names with
        // weight 1.2, and each data column has weight 1. Data entry 0 is not shown as numbers; its
        // column slot becomes the names column, while displayCompatIndex draws that entry as bars.
        ll_detail.removeAllViews();

        int dp40 = ViewUtils.dp2px(this, 40);
        int dp50 = ViewUtils.dp2px(this, 50);
        int dp2 = ViewUtils.dp2px(this, 2);
        //table title
        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp40));

        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.team_report_user_name));
        // The header skips data entry 0 and uses the user-name label in its place, so the header
        // has exactly as many cells as each body row.
        for (int i = 1; i < individualgeneraldata.getData().size(); i++) {
            titleList.add(individualgeneraldata.getData().get(i).getLabel());
        }

        for (int i = 0; i < titleList.size(); i++) {
            TextView tvTitle = new TextView(this);
            tvTitle.setText(titleList.get(i));
            tvTitle.setTextSize(12);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.gray));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            // The first cell is wider. Every other cell gets a 2dp left margin, which leaves a gap
            // between neighbouring title backgrounds.
            if (i == 0) {
                params.weight = 1.2F;
            } else {
                params.leftMargin = dp2;
            }
            tvTitle.setLayoutParams(params);
            tvTitle.setBackgroundResource(R.drawable.bg_team_report_table_title);
            titleLayout.addView(tvTitle);
        }
        ll_detail.addView(titleLayout);

        //find max value
        int[] max = new int[individualgeneraldata.getData().size()];
        for (int i = 1; i < individualgeneraldata.getData().size(); i++) {
            for (Integer value : individualgeneraldata.getData().get(i).getValue()) {
                if (max[i] < value) {
                    max[i] = value;
                }
            }
        }

        //add each item
        for (int i = 0; i < individualgeneraldata.getNames().size(); i++) {
            LinearLayout bodyLayout = new LinearLayout(this);
            bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
            bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp50));
            // Rows alternate background: rows 0, 2, 4 use the even drawable and rows 1, 3, 5 the
            // odd one.
            if (i % 2 == 0) {
                bodyLayout.setBackgroundResource(R.drawable.bg_item_even);
            } else {
                bodyLayout.setBackgroundResource(R.drawable.bg_item_odd);
            }

            for (int j = 0; j < individualgeneraldata.getData().size(); j++) {
                TextView tvItem = new TextView(this);
                tvItem.setTextSize(14);
                tvItem.setGravity(Gravity.CENTER);
                tvItem.setTextColor(ContextCompat.getColor(this, R.color.gray));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                if (j == 0) {
                    params.weight = 1.2F;
                    tvItem.setText(individualgeneraldata.getNames().get(i));
                } else {
                    int value = individualgeneraldata.getData().get(j).getValue().get(i);
                    // Every cell equal to its column maximum turns green, so ties are all
                    // highlighted: 3, 7, 7 marks both 7s. If a column is all zeros, the maximum
                    // stays 0 and every cell in it is highlighted.
                    if(value==max[j]){
                        tvItem.setTextColor(ContextCompat.getColor(this, R.color.text_light_green));
                    }
                    tvItem.setText(String.valueOf(value));
                }
                tvItem.setLayoutParams(params);
                bodyLayout.addView(tvItem);
            }

            ll_detail.addView(bodyLayout);
        }


    }

    /**
     * 显示战力指数
     *
     * @param individualgeneraldata
     */
    private void displayCompatIndex(ClubGameReportResult.IndividualgeneraldataBean individualgeneraldata) {
        // Builds the combat index block. It draws one bar per player from data entry 0, shows the
        // player's avatar, and makes each row open that player's report.
        fl_combat_index.removeAllViews();
        View view = inflater.inflate(R.layout.layout_team_report_progress, fl_sport_distance, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        LinearLayout llProgressWrap = view.findViewById(R.id.ll_progress_wrap);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        //求最大值
        double maxValue = 0;
        for (Integer integer : individualgeneraldata.getData().get(0).getValue()) {
            if (integer > maxValue) {
                maxValue = integer;
            }
        }

        //显示进度
        for (int i = 0; i < individualgeneraldata.getData().get(0).getValue().size(); i++) {
            View itemView = inflater.inflate(R.layout.layout_team_report_item_progress, ll_pass_ball_number, false);

            ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
            TextView tvLabel = itemView.findViewById(R.id.tv_label);
            TextView tvValue = itemView.findViewById(R.id.tv_value);
            ivIcon.setVisibility(View.VISIBLE);
            ZenlabexImageLoader.loadImage(ivIcon, individualgeneraldata.getUsericon().get(i));

            View vProgress = itemView.findViewById(R.id.v_progress);
            // Bars here reach at most 80% of the full length. With progressWidth 648, d1 is 518.4,
            // and a value of 45 against a maximum of 90 draws 259 px. If every value is 0, 0/0
            // gives NaN, which the int cast turns into a zero-width bar.
            double d1 = progressWidth * 0.8;
            int progress = (int) ((individualgeneraldata.getData().get(0).getValue().get(i) / maxValue) * d1);
            tvLabel.setText(individualgeneraldata.getNames().get(i));
            vProgress.setLayoutParams(new LinearLayout.LayoutParams(progress, progressHeight));
            tvValue.setText(String.valueOf(individualgeneraldata.getData().get(0).getValue().get(i)));

            llProgressWrap.addView(itemView);
            // The loop index is copied into a final variable for the listener. The listener reads
            // the names, ids, icons and levels at that index when clicked, so those lists must
            // line up with data entry 0.
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Game id 0, which comes from an empty or missing id, opens the sample
                    // personal report instead of a real player's report.
                    if ((gameId != 0)) {
                        PersonReportActivity.start(TeamReportActivity.this,
                                individualgeneraldata.getRawdataid().get(index),
                                String.valueOf(individualgeneraldata.getUserids().get(index)),
                                individualgeneraldata.getNames().get(index),
                                individualgeneraldata.getUsericon().get(index),
                                individualgeneraldata.getUserlevel().get(index));
                    } else {
                        PersonReportActivity.startSample(TeamReportActivity.this);
                    }

                }
            });
        }

        //提示查看个人数据
        tvDesc.setText(R.string.team_report_tips_person_data);
        tvDesc.setGravity(Gravity.START);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_team_report_arrow);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // intrinsic size first; without them the arrow would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvDesc.setCompoundDrawables(drawable, null, null, null);

        tvTitle.setText(R.string.team_report_combat_grade);

        // The block is attached only after all bar rows are in place.
        fl_combat_index.addView(view);
    }

    /**
     * 显示运动距离
     *
     * @param groupstaminachart
     */
    private void displaySportDistance(ClubGameReportResult.GroupstaminachartBean groupstaminachart) {
        // Sport distance uses the same bar layout at the full progressWidth. With progressWidth
        // 648, values 5200 and 2600 draw bars of 648 px and 324 px.
        fl_sport_distance.removeAllViews();
        View view = inflater.inflate(R.layout.layout_team_report_progress, fl_sport_distance, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        LinearLayout llProgressWrap = view.findViewById(R.id.ll_progress_wrap);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        //求最大值
        double maxValue = 0;
        // The first pass finds the maximum so the second pass can scale every bar against it. If
        // every value is 0, each ratio is NaN and each bar gets zero width.
        for (ClubGameReportResult.GroupstaminachartBean.DataarrayBeanXXXXX bean : groupstaminachart.getDataarray()) {
            if (bean.getValue() > maxValue) {
                maxValue = bean.getValue();
            }
        }

        //显示进度
        for (ClubGameReportResult.GroupstaminachartBean.DataarrayBeanXXXXX bean : groupstaminachart.getDataarray()) {
            // Passing ll_pass_ball_number with attachToRoot false only supplies layout params
            // during inflation; the row is added to llProgressWrap below.
            View itemView = inflater.inflate(R.layout.layout_team_report_item_progress, ll_pass_ball_number, false);

            TextView tvLabel = itemView.findViewById(R.id.tv_label);
            TextView tvValue = itemView.findViewById(R.id.tv_value);
            View vProgress = itemView.findViewById(R.id.v_progress);
            int progress = (int) (progressWidth * (bean.getValue() / maxValue));
            vProgress.setLayoutParams(new LinearLayout.LayoutParams(progress, progressHeight));
            tvLabel.setText(bean.getNick());
            tvValue.setText(String.valueOf(bean.getValue()));
            llProgressWrap.addView(itemView);
        }
        // The title and the summary text both come from the chart data rather than from string
        // resources.
        tvTitle.setText(groupstaminachart.getCharttitle());
        tvDesc.setText(groupstaminachart.getTotalvalue());
        fl_sport_distance.addView(view);
    }


    /**
     * 显示冲刺次数
     *
     * @param groupsprintchart
     */
    private void displaySprintCount(ClubGameReportResult.GroupsprintchartBean groupsprintchart) {
        // Builds one pie slice per entry, in list order. Nicknames longer than 4 characters are
        // cut to their first 3 plus "...": "Robert" becomes "Rob...", while a 4-letter nickname is
        // kept whole. The label is name, value and unit joined, and the slice size is the value as
        // a float.
        PieChartView.PieItemBean[] items = new PieChartView.PieItemBean[groupsprintchart.getDataarray().size()];
        for (int i = 0; i < groupsprintchart.getDataarray().size(); i++) {
            ClubGameReportResult.GroupsprintchartBean.DataarrayBeanXXXX bean = groupsprintchart.getDataarray().get(i);
            String name;
            if (bean.getNick().length() > 4) {
                name = bean.getNick().substring(0, 3) + "...";
            } else {
                name = bean.getNick();
            }
            items[i] = new PieChartView.PieItemBean(name + bean.getValue() + groupsprintchart.getUnit(), (float) bean.getValue());
        }
        // The sprint and explosive charts pass the same start value, and the ball control chart
        // passes 0.
        sprintCountChart.setStartColor(17);
        sprintCountChart.setPieItems(items);
        tv_sprint_count.setText(groupsprintchart.getTotalvalue());
    }

    /**
     * 显示最高速度
     *
     * @param groupspeedchart
     */
    private void displayHighestSpeed(ClubGameReportResult.GroupspeedchartBean groupspeedchart) {
        // The bars go straight into ll_highest_speed, with no wrapper layout inflated around them,
        // unlike the sport distance block.
        ll_highest_speed.removeAllViews();
        //求最大值
        double maxValue = 0;
        for (ClubGameReportResult.GroupspeedchartBean.DataarrayBeanXXX bean : groupspeedchart.getDataarray()) {
            if (bean.getValue() > maxValue) {
                maxValue = bean.getValue();
            }
        }
        //显示进度
        for (ClubGameReportResult.GroupspeedchartBean.DataarrayBeanXXX bean : groupspeedchart.getDataarray()) {
            // The parent argument only supplies layout params; because attachToRoot is false, the
            // row is added to ll_highest_speed explicitly below.
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_team_report_item_progress, ll_pass_ball_number, false);

            TextView tv_label = itemView.findViewById(R.id.tv_label);
            TextView tv_value = itemView.findViewById(R.id.tv_value);
            View v_progress = itemView.findViewById(R.id.v_progress);
            // The largest speed fills progressWidth and the others scale by their ratio to it: 8.0
            // against a maximum of 10.0 gives 80% of the full length.
            int progress = (int) (progressWidth * (bean.getValue() / maxValue));
            v_progress.setLayoutParams(new LinearLayout.LayoutParams(progress, progressHeight));
            tv_label.setText(bean.getNick());
            tv_value.setText(String.valueOf(bean.getValue()));
            ll_highest_speed.addView(itemView);
        }
        // The summary under the bars is the chart's total value text.
        tv_highest_speed.setText(groupspeedchart.getTotalvalue());
    }

    /**
     * 显示爆发力
     *
     * @param groupexplosivechart
     */
    private void displayExplosive(ClubGameReportResult.GroupexplosivechartBean groupexplosivechart) {
        // Slices are built the same way as for sprints, with the same nickname shortening. The
        // footer, however, shows a fixed string resource instead of a total from the data.
        PieChartView.PieItemBean[] items = new PieChartView.PieItemBean[groupexplosivechart.getDataarray().size()];
        for (int i = 0; i < groupexplosivechart.getDataarray().size(); i++) {
            ClubGameReportResult.GroupexplosivechartBean.DataarrayBeanX bean = groupexplosivechart.getDataarray().get(i);
            String name;
            if (bean.getNick().length() > 4) {
                name = bean.getNick().substring(0, 3) + "...";
            } else {
                name = bean.getNick();
            }
            items[i] = new PieChartView.PieItemBean(name + bean.getValue() + groupexplosivechart.getUnit(), (float) bean.getValue());
        }
        explosiveChart.setStartColor(17);
        explosiveChart.setPieItems(items);
        tv_explosive.setText(R.string.tips_gravity);
    }

    /**
     * 显示传球成功次数
     *
     * @param groupshootchart
     */
    private void displayPassBallNumber(ClubGameReportResult.GroupshootchartBean groupshootchart) {
        // Pass counts use the same two-pass bar scaling: the maximum first, then one bar per entry
        // at value divided by maximum times progressWidth.
        ll_pass_ball_number.removeAllViews();
        //求最大值
        double maxValue = 0;
        for (ClubGameReportResult.GroupshootchartBean.DataarrayBeanXX bean : groupshootchart.getDataarray()) {
            if (bean.getValue() > maxValue) {
                maxValue = bean.getValue();
            }
        }
        //显示进度
        for (ClubGameReportResult.GroupshootchartBean.DataarrayBeanXX bean : groupshootchart.getDataarray()) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_team_report_item_progress, ll_pass_ball_number, false);

            TextView tv_label = itemView.findViewById(R.id.tv_label);
            TextView tv_value = itemView.findViewById(R.id.tv_value);
            View v_progress = itemView.findViewById(R.id.v_progress);
            int progress = (int) (progressWidth * (bean.getValue() / maxValue));
            v_progress.setLayoutParams(new LinearLayout.LayoutParams(progress, progressHeight));
            tv_label.setText(bean.getNick());
            tv_value.setText(String.valueOf(bean.getValue()));
            ll_pass_ball_number.addView(itemView);
        }
        // The chart's total value text sits under the bars as the team total.
        tv_all_ball_pass_count.setText(groupshootchart.getTotalvalue());
    }

    /**
     * 显示控球时间与带球距离
     *
     * @param groupdribblechart
     */
    private void displayBallControlTime(ClubGameReportResult.GroupdribblechartBean groupdribblechart) {
        // Slices are built the same way as the sprint and explosive charts, but with start value 0
        // and the chart's total shown underneath.
        PieChartView.PieItemBean[] items = new PieChartView.PieItemBean[groupdribblechart.getDataarray().size()];
        for (int i = 0; i < groupdribblechart.getDataarray().size(); i++) {
            ClubGameReportResult.GroupdribblechartBean.DataarrayBean bean = groupdribblechart.getDataarray().get(i);
            String name;
            if (bean.getNick().length() > 4) {
                name = bean.getNick().substring(0, 3) + "...";
            } else {
                name = bean.getNick();
            }
            items[i] = new PieChartView.PieItemBean(name + bean.getValue() + groupdribblechart.getUnit(), (float) bean.getValue());
        }
        ballControlTimeChart.setStartColor(0);
        ballControlTimeChart.setPieItems(items);
        tv_total_ball_control_time.setText(groupdribblechart.getTotalvalue());
    }

    /**
     * 显示数据
     *
     * @param list
     */
    private void displayDataStatistics(List<ClubGameReportResult.StatsdatalistBean> list) {
        // Lays the statistics out in three columns separated by 1dp dashed lines. Entries 0 and 1
        // go left, 2 and 3 go in the middle, and index 4 onward goes right. With 6 entries each
        // column gets two; with 8, the right column gets four.
        ll_data_statistic.removeAllViews();

        LinearLayout left = new LinearLayout(this);
        LinearLayout middle = new LinearLayout(this);
        LinearLayout right = new LinearLayout(this);
        left.setOrientation(LinearLayout.VERTICAL);
        middle.setOrientation(LinearLayout.VERTICAL);
        right.setOrientation(LinearLayout.VERTICAL);
        left.setGravity(Gravity.CENTER);
        middle.setGravity(Gravity.CENTER);
        right.setGravity(Gravity.CENTER);

        int statsDataSize = list.size();
        int dp1 = ViewUtils.dp2px(this, 1);
        int dp20 = ViewUtils.dp2px(this, 20);
        for (int i = 0; i < statsDataSize; i++) {
            ClubGameReportResult.StatsdatalistBean bean = list.get(i);
            LinearLayout wrap = new LinearLayout(this);
            wrap.setOrientation(LinearLayout.VERTICAL);
            wrap.setGravity(Gravity.CENTER);

            TextView tvTitle = new TextView(this);
            tvTitle.setTextSize(12);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.gray));
            tvTitle.setText(bean.getItem());

            TextView tvValue = new TextView(this);
            tvValue.setTextSize(24);
            tvValue.setGravity(Gravity.CENTER);
            tvValue.setTextColor(ContextCompat.getColor(this, R.color.white));
            SpannableStringBuilder value = new SpannableStringBuilder();
            // The data goes through Double.valueOf before formatting, so it must be numeric. The
            // unit is appended in the ReportDataUnit style.
            value.append(ValueFormater.format(Double.valueOf(bean.getData())));
            value.append(SpannableStringUtil.get(this, bean.getUnit(), R.style.ReportDataUnit));
            // subSequence over the full length passes the whole built text, spans included.
            tvValue.setText(value.subSequence(0, value.length()));


            wrap.addView(tvTitle);
            wrap.addView(tvValue);

            // Odd indexes 1, 3 and 5 are the second item of their column, so the 20dp top margin
            // spaces them below the first.
            if (i % 2 != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = dp20;
                wrap.setLayoutParams(params);
            }

            if (i < 2) {
                left.addView(wrap);
            } else if (i < 4) {
                middle.addView(wrap);
            } else if (i < statsDataSize) {
                right.addView(wrap);
            }
        }

        // The three columns share the width equally, with zero width and weight 1 each. The dashed
        // lines are 1dp wide and full height.
        LinearLayout.LayoutParams dashLineParams = new LinearLayout.LayoutParams(dp1, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        ll_data_statistic.addView(left, wrapParams);
        View dashLine1 = new View(this);
        dashLine1.setBackgroundResource(R.drawable.bg_dash_line);
        ll_data_statistic.addView(dashLine1, dashLineParams);
        ll_data_statistic.addView(middle, wrapParams);
        View dashLine2 = new View(this);
        dashLine2.setBackgroundResource(R.drawable.bg_dash_line);
        ll_data_statistic.addView(dashLine2, dashLineParams);
        ll_data_statistic.addView(right, wrapParams);
    }

    /**
     * 进球与助攻
     *
     * @param playerInfoList
     */
    private void displayGoalAndAssist(List<ClubGamePlaysInfoResult.GamePlayersInfo> playerInfoList) {

        // Both sections are rebuilt from scratch, each with a label on the left and a vertical
        // list of player rows on the right.
        ll_goal.removeAllViews();
        ll_assist.removeAllViews();

        int dp30 = ViewUtils.dp2px(this, 30);
        int dp5 = ViewUtils.dp2px(this, 5);
        int dp40 = ViewUtils.dp2px(this, 40);

        TextView tvGoal = new TextView(this);
        tvGoal.setText(R.string.team_report_goal);
        tvGoal.setTextSize(16);
        tvGoal.setGravity(Gravity.CENTER);
        tvGoal.setBackgroundResource(R.drawable.bg_report_left);
        tvGoal.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvGoal.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout llGoalRight = new LinearLayout(this);
        llGoalRight.setOrientation(LinearLayout.VERTICAL);
        llGoalRight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        llGoalRight.setPadding(dp5, 0, 0, 0);

        for (int i = 0; i < playerInfoList.size(); i++) {
            ClubGamePlaysInfoResult.GamePlayersInfo playersInfo = playerInfoList.get(i);
            // Only players with a non-zero goal count and attendance 1 get a row. A scorer with
            // any other attendance value is left out.
            if (playersInfo.getScore() != 0 && playersInfo.getAttendance() == 1) {
                LinearLayout llRightItem = new LinearLayout(this);
                llRightItem.setOrientation(LinearLayout.HORIZONTAL);
                llRightItem.setGravity(Gravity.CENTER_VERTICAL);
                llRightItem.setPadding(dp5, dp5, dp5, dp5);
                llRightItem.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#25FFFFFF")));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp40);
                // The first row has no top margin and each later row gets 5dp, so the list starts
                // flush with the label.
                if (llGoalRight.getChildCount() != 0) {
                    layoutParams.topMargin = dp5;
                }
                llRightItem.setLayoutParams(layoutParams);

                CircleImageView ivAvatar = new CircleImageView(this);
                ZenlabexImageLoader.loadImage(ivAvatar, playersInfo.getIcon());
                ivAvatar.setLayoutParams(new LinearLayout.LayoutParams(dp30, dp30));

                TextView tvName = new TextView(this);
                tvName.setText(playersInfo.getNickname());
                tvName.setTextSize(12);
                tvName.setTextColor(ContextCompat.getColor(this, R.color.white));

                Space space = new Space(this);
                // After the avatar and name take their natural width, the space (weight 2) and the
                // icon strip (weight 3) split the remaining width 2:3.
                space.setLayoutParams(new LinearLayout.LayoutParams(0, 2, 2));

                LinearLayout iconWrap = new LinearLayout(this);
                iconWrap.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                iconWrap.setOrientation(LinearLayout.HORIZONTAL);
                // One football icon is drawn per goal, so 3 goals show 3 icons side by side.
                for (int j = 0; j < playersInfo.getScore(); j++) {
                    ImageView icon = new ImageView(this);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    iconParams.leftMargin = dp5;
                    icon.setLayoutParams(iconParams);
                    icon.setImageResource(R.drawable.ic_football);
                    iconWrap.addView(icon);
                }

                llRightItem.addView(ivAvatar);
                llRightItem.addView(tvName);
                llRightItem.addView(space);
                llRightItem.addView(iconWrap);

                llGoalRight.addView(llRightItem);
            }
        }

        // The label and list are added even if no player qualified, so the section then shows the
        // label next to an empty list.
        ll_goal.addView(tvGoal);
        ll_goal.addView(llGoalRight);

        TextView tvAssist = new TextView(this);
        tvAssist.setText(R.string.team_report_assist);
        tvAssist.setTextSize(16);
        tvAssist.setGravity(Gravity.CENTER);
        tvAssist.setBackgroundResource(R.drawable.bg_report_left);
        tvAssist.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvAssist.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout llAssistRight = new LinearLayout(this);
        llAssistRight.setOrientation(LinearLayout.VERTICAL);
        llAssistRight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        llAssistRight.setPadding(dp5, 0, 0, 0);

        for (int i = 0; i < playerInfoList.size(); i++) {
            ClubGamePlaysInfoResult.GamePlayersInfo playersInfo = playerInfoList.get(i);
            // The same row rules apply as for goals: a non-zero assist count and attendance 1,
            // with one foot icon per assist.
            if (playersInfo.getAssist() != 0 && playersInfo.getAttendance() == 1) {
                LinearLayout llRightItem = new LinearLayout(this);
                llRightItem.setOrientation(LinearLayout.HORIZONTAL);
                llRightItem.setGravity(Gravity.CENTER_VERTICAL);
                llRightItem.setPadding(dp5, dp5, dp5, dp5);
                llRightItem.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#25FFFFFF")));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp40);
                if (llAssistRight.getChildCount() != 0) {
                    layoutParams.topMargin = dp5;
                }
                llRightItem.setLayoutParams(layoutParams);

                CircleImageView ivAvatar = new CircleImageView(this);
                ZenlabexImageLoader.loadImage(ivAvatar, playersInfo.getIcon());
                ivAvatar.setLayoutParams(new LinearLayout.LayoutParams(dp30, dp30));

                TextView tvName = new TextView(this);
                tvName.setText(playersInfo.getNickname());
                tvName.setTextSize(12);
                tvName.setTextColor(ContextCompat.getColor(this, R.color.white));

                Space space = new Space(this);
                space.setLayoutParams(new LinearLayout.LayoutParams(0, 2, 2));

                LinearLayout iconWrap = new LinearLayout(this);
                iconWrap.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                iconWrap.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < playersInfo.getAssist(); j++) {
                    ImageView icon = new ImageView(this);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    iconParams.leftMargin = dp5;
                    icon.setLayoutParams(iconParams);
                    icon.setImageResource(R.drawable.ic_foot);
                    iconWrap.addView(icon);
                }

                llRightItem.addView(ivAvatar);
                llRightItem.addView(tvName);
                llRightItem.addView(space);
                llRightItem.addView(iconWrap);

                llAssistRight.addView(llRightItem);
            }
        }

        // As with goals, the assist label appears even when no player qualified.
        ll_assist.addView(tvAssist);
        ll_assist.addView(llAssistRight);

    }

    /**
     * 显示最佳球员
     *
     * @param topplayers
     */
    private void displayTopPlayers(List<ClubGameReportResult.TopplayersBean> topplayers) {
        // Builds one inflated row per top-player entry. Only the first player in each entry's
        // players list is shown, so each list needs at least one player.
        ll_top_player.removeAllViews();
        for (ClubGameReportResult.TopplayersBean topplayer : topplayers) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_team_report_item_top_player, ll_top_player, false);
            ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
            ImageView iv_avatar = itemView.findViewById(R.id.iv_avatar);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            TextView tv_player_name = itemView.findViewById(R.id.tv_player_name);
            TextView tv_desc = itemView.findViewById(R.id.tv_desc);

            // The entry's dimension icon goes in the small icon slot, and the first player's
            // avatar goes in the avatar slot.
            ZenlabexImageLoader.loadImage(iv_icon, topplayer.getDimensioninfo().getIcon1());
            ZenlabexImageLoader.loadImage(iv_avatar, topplayer.getPlayers().get(0).getIcon());
            tv_name.setText(topplayer.getItem());
            tv_player_name.setText(topplayer.getPlayers().get(0).getNick());
            SpannableStringBuilder descBuilder = new SpannableStringBuilder();
            descBuilder.append(topplayer.getDimensioninfo().getLabel());
            // The description is the dimension label followed by the value and unit in the
            // TeamReportDescUnit style; a value of 32 is followed straight by the unit text.
            descBuilder.append(SpannableStringUtil.get(this, (topplayer.getValue() + topplayer.getDimensioninfo().getUnit()),
                    R.style.TeamReportDescUnit));
            tv_desc.setText(descBuilder.subSequence(0, descBuilder.length()));

            ll_top_player.addView(itemView);
        }
    }

}
