/*
 * Shows a single player's match report: on creation it reads the record id and player details from
 * the launching intent, binds every view, then asks the presenter for the report and for the
 * player's character tags. The presenter answers through the view callbacks. onPersonReportSuccess
 * spreads the result over one display method per section (header, statistics grid, ball control,
 * passing, turning, speed, sprint, explosiveness, stamina), and onPeopleCharacterSuccess fills the
 * character area. The share button and the top bar both capture the report layout as an image file
 * and open a share dialog for it.
 */
package zenlabex.football.amateur.mvp.ui.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.SpannableStringUtil;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;
import com.pellenor.library.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.ResourceObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.PersonReportResult;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.presener.PersonReportPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.AppLoadingDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ShareDialog;
import zenlabex.football.amateur.mvp.ui.widget.PanelRoseChart;
import zenlabex.football.amateur.mvp.ui.widget.ReportRadarView;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.PersonReportView;
import zenlabex.football.amateur.tool.CaptureTool;
import zenlabex.football.amateur.tool.CharacterTool;
import zenlabex.football.amateur.tool.ChartTool;
import zenlabex.football.amateur.tool.TimeTool;

/**
 * 个人报告
 */
public class PersonReportActivity extends MvpActivity<PersonReportPresenter> implements PersonReportView {
    /**
     * Log tag used when a share capture fails.
     */
    private static final String TAG = "PersonReportActivity";
    private CircleImageView mIvUserAvatar;
    private TextView mTvUsername;
    private TextView mTvUserLevel;
    private TextView mTvCompatLabel;
    private TextView mTvCompat;
    private TextView mTvSportTime;
    private ReportRadarView mReportRadarView;
    private FrameLayout mWrapCharacter;
    private TextView mTvSportDuration;
    private LinearLayout mLlDataStatistic;
    private TextView mTvTitleBallControl;
    private TextView mTvBallControlSpeedValue;
    private TextView mTvBallControlSpeedLabel;
    private TextView mTvBallControlDistance;
    private TextView mTvTitleBallPass;
    private CombinedChart mChartPassBall;
    private TextView mTvPassBallCount;
    private TextView mTvTouchBallCount;
    private TextView mChartPassBallUnitY;
    private TextView mChartPassBallUnitX;
    private TextView mTvTitleChangeBallDirection;
    private TextView mTvChangeBallDirectionTimes;
    private TextView mTvChangeBallDirectionDegree;
    private PanelRoseChart mChartChangeBallDirection;
    private TextView mTvSpeedHighest;
    private TextView mTvSpeedAvg;
    private TextView mTvSpeedRunHighest;
    private TextView mTvSpeedControl;
    private TextView mChartSpeedUnitY;
    private LineChart mChartSpeed;
    private TextView mChartSpeedUnitX;
    private TextView mTvTitleSpeed;
    private TextView mTvTitleSprint;
    private TextView mTvSprintTimes;
    private TextView mTvSprintSpeedHighest;
    private TextView mChartSprintUnitY;
    private TextView mChartSprintUnitX;
    private BarChart mChartSprint;
    private TextView mTvTitleExplosive;
    private TextView mTvExplosiveOptimal;
    private TextView mTvExplosiveHistoryOptimal;
    private LinearLayout mLlExplosive;
    private TextView mTvTitleStamina;
    private TextView mTvStaminaFastRun;
    private TextView mTvStaminaWalkDistance;
    private TextView mTvStaminaPower;
    private TextView mChartStaminaUnitYLeft;
    private TextView mChartStaminaUnitYRight;
    private CombinedChart mChartStamina;
    private TextView mChartStaminaUnitX;

    /**
     * Extras copied from the intent in onCreate; rawdataid selects the record and an empty userId
     * makes displayUserInfo show the logged-in account instead of userNick, avatar and level.
     */
    private int rawdataid;
    private String userId;
    private String userNick;
    private String avatar;
    private int level;

    /**
     * Opens the report of another player; the nick, avatar and level passed here are shown in the
     * header as given rather than read from the report result.
     */
    public static void start(Context context, int rawdataid, String userId, String userNick, String avatar, int level) {
        Intent intent = new Intent(context, PersonReportActivity.class);
        intent.putExtra("rawdataid", rawdataid);
        intent.putExtra("userId", userId);
        intent.putExtra("userNick", userNick);
        intent.putExtra("avatar", avatar);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }

    /**
     * Opens the report for the current account: userId is empty, which makes the header use Auth's
     * stored user info, and level 0 is never shown in that branch.
     */
    public static void start(Context context, int rawdataid) {
        Intent intent = new Intent(context, PersonReportActivity.class);
        intent.putExtra("rawdataid", rawdataid);
        intent.putExtra("userId", "");
        intent.putExtra("userNick", "");
        intent.putExtra("avatar", "");
        intent.putExtra("level", 0);
        context.startActivity(intent);
    }

    /**
     * Launches with rawdataid 0 and the same empty user fields as start(context, rawdataid), so
     * onCreate and the presenter receive a zero record id.
     */
    public static void startSample(Context context) {
        Intent intent = new Intent(context, PersonReportActivity.class);
        intent.putExtra("rawdataid", 0);
        intent.putExtra("userId", "");
        intent.putExtra("userNick", "");
        intent.putExtra("avatar", "");
        intent.putExtra("level", 0);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read with getExtras() with no null check, so the activity must be launched
        // with extras present; every start method above puts all five keys.
        super.onCreate(savedInstanceState);
        rawdataid = getIntent().getExtras().getInt("rawdataid");
        userId = getIntent().getExtras().getString("userId");
        userNick = getIntent().getExtras().getString("userNick");
        avatar = getIntent().getExtras().getString("avatar");
        level = getIntent().getExtras().getInt("level");
        // The layout is set and initView runs before the presenter calls, because the success
        // callbacks write straight into the fields bound in initView and would hit null views
        // otherwise.
        setContentView(R.layout.activity_person_report);
        initView();
        // Both requests use the same userId, which may be empty for the current account; the
        // report and character callbacks update separate views, so the order they arrive in does
        // not matter.
        mPresenter.getSportResult(userId, rawdataid);
        mPresenter.getUserCharacter(userId);
    }

    /**
     * Binds each section's views once and wires sharing; everything after this assumes these
     * fields are non-null, so the layout must contain every id looked up here.
     */
    private void initView() {
        mIvUserAvatar = findViewById(R.id.iv_user_avatar);
        mTvUsername = findViewById(R.id.tv_username);
        mTvUserLevel = findViewById(R.id.tv_user_level);
        mTvCompatLabel = findViewById(R.id.tv_compat_label);
        mTvCompat = findViewById(R.id.tv_compat);
        mTvSportTime = findViewById(R.id.tv_sport_time);
        mReportRadarView = findViewById(R.id.reportRadarView);
        mWrapCharacter = findViewById(R.id.wrap_character);
        mTvSportDuration = findViewById(R.id.tv_sport_duration);
        mLlDataStatistic = findViewById(R.id.ll_data_statistic);
        mTvTitleBallControl = findViewById(R.id.tv_title_ball_control);
        mTvBallControlSpeedValue = findViewById(R.id.tv_ball_control_speed_value);
        mTvBallControlSpeedLabel = findViewById(R.id.tv_ball_control_speed_label);
        mTvBallControlDistance = findViewById(R.id.tv_ball_control_distance);
        mTvTitleBallPass = findViewById(R.id.tv_title_ball_pass);
        mChartPassBall = findViewById(R.id.chart_pass_ball);
        mTvPassBallCount = findViewById(R.id.tv_pass_ball_count);
        mTvTouchBallCount = findViewById(R.id.tv_touch_ball_count);
        mChartPassBallUnitY = findViewById(R.id.chart_pass_ball_unit_y);
        mChartPassBallUnitX = findViewById(R.id.chart_pass_ball_unit_x);
        mTvTitleChangeBallDirection = findViewById(R.id.tv_title_change_ball_direction);
        mTvChangeBallDirectionTimes = findViewById(R.id.tv_change_ball_direction_times);
        mTvChangeBallDirectionDegree = findViewById(R.id.tv_change_ball_direction_degree);
        mChartChangeBallDirection = findViewById(R.id.chart_change_ball_direction);
        mTvSpeedHighest = findViewById(R.id.tv_speed_highest);
        mTvSpeedAvg = findViewById(R.id.tv_speed_avg);
        mTvSpeedRunHighest = findViewById(R.id.tv_speed_run_highest);
        mTvSpeedControl = findViewById(R.id.tv_speed_control);
        mChartSpeedUnitY = findViewById(R.id.chart_speed_unit_y);
        mChartSpeed = findViewById(R.id.chart_speed);
        mChartSpeedUnitX = findViewById(R.id.chart_speed_unit_x);
        mTvTitleSpeed = findViewById(R.id.tv_title_speed);
        mTvTitleSprint = findViewById(R.id.tv_title_sprint);
        mTvSprintTimes = findViewById(R.id.tv_sprint_times);
        mTvSprintSpeedHighest = findViewById(R.id.tv_sprint_speed_highest);
        mChartSprintUnitY = findViewById(R.id.chart_sprint_unit_y);
        mChartSprintUnitX = findViewById(R.id.chart_sprint_unit_x);
        mChartSprint = findViewById(R.id.chart_sprint);
        mTvTitleExplosive = findViewById(R.id.tv_title_explosive);
        mTvExplosiveOptimal = findViewById(R.id.tv_explosive_optimal);
        mTvExplosiveHistoryOptimal = findViewById(R.id.tv_explosive_history_optimal);
        mLlExplosive = findViewById(R.id.ll_explosive);
        mTvTitleStamina = findViewById(R.id.tv_title_stamina);
        mTvStaminaFastRun = findViewById(R.id.tv_stamina_fast_run);
        mTvStaminaWalkDistance = findViewById(R.id.tv_stamina_walk_distance);
        mTvStaminaPower = findViewById(R.id.tv_stamina_power);
        mChartStaminaUnitYLeft = findViewById(R.id.chart_stamina_unit_y_left);
        mChartStaminaUnitYRight = findViewById(R.id.chart_stamina_unit_y_right);
        mChartStamina = findViewById(R.id.chart_stamina);
        mChartStaminaUnitX = findViewById(R.id.chart_stamina_unit_x);

        TopBarView topBarView = findViewById(R.id.topBarView);
        // A click anywhere on the top bar, not only on a button inside it, starts the same share
        // flow as btn_share.
        topBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
    }

    /**
     * Captures the ll_wrap layout together with the report head view into a File and hands it to a
     * share dialog; the observer is passed to addDisposable. onStart shows the loading dialog
     * before the capture runs, onNext opens the share dialog with the file's absolute path and the
     * File itself, and onComplete or onError closes the loading dialog.
     */
    private void doShare() {
        addDisposable(CaptureTool.capturePersonReportPicture(rawdataid, (LinearLayout) findViewById(R.id.ll_wrap), findViewById(R.id.tv_report_head))
                .subscribeWith(new ResourceObserver<File>() {
                    @Override
                    protected void onStart() {
                        AppLoadingDialog.getInstance(PersonReportActivity.this)
                                .setLoadingText(R.string.person_report_generating)
                                .show();
                    }

                    @Override
                    public void onNext(@NonNull File file) {
                        // The share dialog is shown while the loading dialog is still open; the
                        // loading dialog is closed only afterwards, in onComplete.
                        ShareDialog.newImageShare(PersonReportActivity.this, file.getAbsolutePath(), file)
                                .show();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed capture is logged and shown, and the loading dialog is closed
                        // so it does not stay on screen.
                        TLog.e(TAG, e.toString());
                        AppLoadingDialog.close();
                        // The toast text is the throwable's message, which may be null for
                        // exceptions created without one.
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        AppLoadingDialog.close();
                    }
                }));
    }

    @Override
    protected PersonReportPresenter createPresenter() {
        return new PersonReportPresenter(this);
    }

    @Override
    public void showError(Throwable throwable) {
        // Used both for presenter failures and for share capture errors.
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onPersonReportSuccess(PersonReportResult result) {
        displayUserInfo(result.getGeneralinfo());
        mTvSportTime.setText(TimeTool.getShowDateTime(result.getGeneralinfo().getTimestamp()));
        displayDataStatistics(result.getGeneralinfo().getDataselected());
        displayBallControl(result.getDribblechart());
        displayPassBall(result.getShootchart());
        displayChangeBallDirection(result.getTurnchart());
        displaySpeed(result.getSpeedchart());
        displaySprint(result.getSprintchart());
        displayExplosive(result.getExplosivechart());
        displayStamina(result.getStaminachart());
    }

    private void displayStamina(PersonReportResult.StaminachartBean staminachart) {
        // Labels are paired crosswise: bar2's label goes to the fast-run view and bar1's label to
        // the walk-distance view, and the chart call below takes its data in the same line, bar2,
        // bar1 order, followed by the x data and the x, line and bar units.
        mTvTitleStamina.setText(staminachart.getCharttitle());
        mTvStaminaFastRun.setText(staminachart.getLabelbar2());
        mTvStaminaWalkDistance.setText(staminachart.getLabelbar1());
        mTvStaminaPower.setText(staminachart.getLabeline());
        mChartStaminaUnitYLeft.setText(staminachart.getUnitbar());
        mChartStaminaUnitYRight.setText(staminachart.getUnitline());
        mChartStaminaUnitX.setText(staminachart.getUnitx());
        ChartTool.setCombinedData(mChartStamina,
                staminachart.getDataline(),
                staminachart.getDatabar2(),
                staminachart.getDatabar1(),
                staminachart.getXdata(),
                staminachart.getUnitx(),
                staminachart.getUnitline(),
                staminachart.getUnitbar());
    }

    private void displayExplosive(PersonReportResult.ExplosivechartBean explosivechart) {
        // Existing rows are removed first so a repeated callback rebuilds the three rows instead
        // of appending three more.
        mLlExplosive.removeAllViews();
        mTvTitleExplosive.setText(explosivechart.getCharttitle());
        mTvExplosiveOptimal.setText(explosivechart.getLabel1());
        mTvExplosiveHistoryOptimal.setText(explosivechart.getLabel2());

        LayoutInflater inflater = LayoutInflater.from(this);
        // Exactly three rows are built, one each from data1, data2 and data3; the loop index only
        // chooses which bean fills the row.
        for (int i = 0; i < 3; i++) {
            // Inflated with attachToRoot false so the row gets layout params from mLlExplosive,
            // then added explicitly at the end of the iteration.
            View itemView = inflater.inflate(R.layout.layout_person_report_explosive_item, mLlExplosive, false);
            TextView mTvLabel = itemView.findViewById(R.id.tv_label);
            ProgressBar mProgress = itemView.findViewById(R.id.progress);
            TextView mTvTotalValue = itemView.findViewById(R.id.tv_total_value);
            TextView mTvValue = itemView.findViewById(R.id.tv_value);
            TextView mTvTips = itemView.findViewById(R.id.tv_tips);
            if (i == 0) {
                mTvLabel.setText(explosivechart.getData1().getLabel());
                // Max and current values are joined to their unit by string concatenation, so the
                // number appears in Java's default text form, with no separator.
                mTvTotalValue.setText(explosivechart.getData1().getValuemax() + explosivechart.getData1().getUnit());
                mTvValue.setText(explosivechart.getData1().getValuenow() + explosivechart.getData1().getUnit());
                // Progress is valuenow divided by valuemax, scaled to 0..100 and truncated by the
                // int cast; for float values 6 and 8 the bar shows 75.
                int progress = (int) ((explosivechart.getData1().getValuenow() / explosivechart.getData1().getValuemax()) * 100.0F);
                mProgress.setProgress(progress);
            } else if (i == 1) {
                mTvLabel.setText(explosivechart.getData2().getLabel());
                mTvTotalValue.setText(explosivechart.getData2().getValuemax() + explosivechart.getData2().getUnit());
                mTvValue.setText(explosivechart.getData2().getValuenow() + explosivechart.getData2().getUnit());
                int progress = (int) ((explosivechart.getData2().getValuenow() / explosivechart.getData2().getValuemax()) * 100.0F);
                mProgress.setProgress(progress);
            } else if (i == 2) {
                mTvLabel.setText(explosivechart.getData3().getLabel());
                mTvTotalValue.setText(explosivechart.getData3().getValuemax() + explosivechart.getData3().getUnit());
                mTvValue.setText(explosivechart.getData3().getValuenow() + explosivechart.getData3().getUnit());
                int progress = (int) ((explosivechart.getData3().getValuenow() / explosivechart.getData3().getValuemax()) * 100.0F);
                mProgress.setProgress(progress);
                // Only the third row hides its tips view; INVISIBLE keeps the row's height the
                // same as the first two rows.
                mTvTips.setVisibility(View.INVISIBLE);
            }
            mLlExplosive.addView(itemView);
        }
    }

    private void displaySprint(PersonReportResult.SprintchartBean sprintchart) {
        mTvTitleSprint.setText(sprintchart.getCharttitle());
        // The sprint count is truncated to an int (7.0 shows as 7) while the top speed on the next
        // line keeps its fraction; label and value are joined by a colon with no space.
        mTvSprintTimes.setText(sprintchart.getData1().getLabel() + ":" + sprintchart.getData1().getValue().intValue() + sprintchart.getData1().getUnit());
        mTvSprintSpeedHighest.setText(sprintchart.getData2().getLabel() + ":" + sprintchart.getData2().getValue() + sprintchart.getData2().getUnit());
        mChartSprintUnitX.setText(sprintchart.getUnitx());
        mChartSprintUnitY.setText(sprintchart.getUnitbar());
        // The bar chart gets only the bar values and the x labels; the axis unit texts are set in
        // the separate TextViews above.
        ChartTool.setBarChart(mChartSprint, sprintchart.getDatabar(), sprintchart.getXdata());
    }

    private void displaySpeed(PersonReportResult.SpeedchartBean speedchart) {
        mTvTitleSpeed.setText(speedchart.getCharttitle());
        mTvSpeedAvg.setText(speedchart.getAveragelable());
        mTvSpeedHighest.setText(speedchart.getMaxlable());
        mTvSpeedRunHighest.setText(speedchart.getLabelline1());
        mTvSpeedControl.setText(speedchart.getLabelline2());
        // Draws both speed lines on one chart together with the average and maximum speeds
        // converted to float, which ChartTool uses as two extra values besides the series.
        ChartTool.setCombinedData(mChartSpeed,
                speedchart.getDataline1(), speedchart.getDataline2(),
                speedchart.getAveragevalue().floatValue(), speedchart.getMaxvalue().floatValue(),
                speedchart.getXdata());
        mChartSpeedUnitX.setText(speedchart.getUnitx());
        mChartSpeedUnitY.setText(speedchart.getUnity());
    }

    private void displayChangeBallDirection(PersonReportResult.TurnchartBean turnchart) {
        mTvTitleChangeBallDirection.setText(turnchart.getCharttitle());
        // The turn count is truncated to an int while the angle on the next line is shown
        // unrounded; here label and value are separated by a colon and a space.
        mTvChangeBallDirectionTimes.setText(
                turnchart.getData1().getLabel() + ": " + turnchart.getData1().getValue().intValue()
                        + turnchart.getData1().getUnit());
        mTvChangeBallDirectionDegree.setText(
                turnchart.getData2().getLabel() + ": " + turnchart.getData2().getValue()
                        + turnchart.getData2().getUnit());
        // The per-direction counts go straight to the rose chart, which draws them.
        mChartChangeBallDirection.setData(turnchart.getCountlist());
    }

    private void displayPassBall(PersonReportResult.ShootchartBean bean) {
        mTvTitleBallPass.setText(bean.getCharttitle());
        // Both the pass count and the touch count are truncated to ints before the unit is
        // appended, so 12.0 passes shows as "12".
        mTvPassBallCount.setText(bean.getData1().getLabel() + ": " + bean.getData1().getValue().intValue() + bean.getData1().getUnit());
        mTvTouchBallCount.setText(bean.getData2().getLabel() + ": " + bean.getData2().getValue().intValue() + bean.getData2().getUnit());
        mChartPassBallUnitY.setText(bean.getUnity());
        mChartPassBallUnitX.setText(bean.getUnitx());
        // One combined chart draws the line series over the bar series against the shared x
        // labels.
        ChartTool.setCombinedData(mChartPassBall, bean.getDataline(), bean.getDatabar(), bean.getXdata());
    }

    private void displayBallControl(PersonReportResult.DribblechartBean dribblechartBean) {
        mTvTitleBallControl.setText(dribblechartBean.getCharttitle());
        // The speed value is built as a spannable so the number keeps the TextView's style while
        // only the unit gets the ReportDataUnit style.
        mTvBallControlSpeedLabel.setText(dribblechartBean.getData1().getLabel());
        SpannableStringBuilder speedValue = new SpannableStringBuilder();
        speedValue.append(String.valueOf(dribblechartBean.getData1().getValue()));
        speedValue.append(SpannableStringUtil.get(this, dribblechartBean.getData1().getUnit(), R.style.ReportDataUnit));
        // subSequence(0, length) hands the TextView a CharSequence copy that still carries the
        // unit's span.
        mTvBallControlSpeedValue.setText(speedValue.subSequence(0, speedValue.length()));

        SpannableStringBuilder distanceValue = new SpannableStringBuilder();
        // Here the label and unit are both styled as units and the plain number sits between them,
        // separated by single spaces, for example "label 350 m".
        distanceValue.append(SpannableStringUtil.get(this, dribblechartBean.getData2().getLabel(), R.style.ReportDataUnit));
        distanceValue.append(" ");
        distanceValue.append(String.valueOf(dribblechartBean.getData2().getValue()));
        distanceValue.append(" ");
        distanceValue.append(SpannableStringUtil.get(this, dribblechartBean.getData2().getUnit(), R.style.ReportDataUnit));
        mTvBallControlDistance.setText(distanceValue.subSequence(0, distanceValue.length()));
    }

    @Override
    public void onPeopleCharacterSuccess(List<zenlabex.football.amateur.bean.Character> myCharacter) {
        CharacterTool.displayReportCharacter(mWrapCharacter, myCharacter);
    }

    private void displayUserInfo(PersonReportResult.GeneralinfoBean generalInfo) {
        // With an empty userId the header comes from the stored account in Auth; otherwise it uses
        // the nick, avatar and level that came with the intent.
        if (TextUtils.isEmpty(userId)) {
            UserInfo userInfo = Auth.getUserInfo(this);
            ZenlabexImageLoader.loadImage(mIvUserAvatar, userInfo.getUserinfo().getIcon());
            mTvUsername.setText(userInfo.getUserinfo().getNick());
            mTvUserLevel.setText(String.valueOf("Lv5"));
        } else {
            ZenlabexImageLoader.loadImage(mIvUserAvatar, avatar);
            mTvUsername.setText(userNick);
            mTvUserLevel.setText("Lv" + level);
        }

        // The overall score is taken from the first generaldata entry, so that list must have at
        // least one element or get(0) throws.
        String combatLabel = getString(R.string.person_report_compat) + ":";
        mTvCompatLabel.setText(combatLabel);
        mTvCompat.setText(String.valueOf(generalInfo.getGeneraldata().get(0).getValue()));
        mReportRadarView.setValue(generalInfo.getTitle());
        List<String> types = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        // the first entry is the overall value, the rest feed the radar
        for (int i = 1; i < generalInfo.getGeneraldata().size(); i++) {
            types.add(generalInfo.getGeneraldata().get(i).getLabel());
            values.add(generalInfo.getGeneraldata().get(i).getValue());
        }
        mReportRadarView.setTypes(types);
        mReportRadarView.setRadar(values);

        // Total time is shown as label, colon, value and unit with no spaces between them.
        mTvSportDuration.setText(generalInfo.getTotaltime().getLabel() + ":" + generalInfo.getTotaltime().getValue() + generalInfo.getTotaltime().getUnit());
    }

    /**
     * Lays the statistics out in three equal-width vertical columns separated by dashed lines:
     * indices 0 and 1 go to the left column, 2 and 3 to the middle, and every index from 4 upward
     * goes to the right column. With six entries each column holds two items; with three entries
     * the middle column holds one and the right column stays empty but keeps its width.
     */
    private void displayDataStatistics(List<PersonReportResult.GeneralinfoBean.DataselectedBean> dataselectedBean) {
        // Clearing first lets a repeated report callback rebuild the grid instead of adding a
        // second set of columns.
        mLlDataStatistic.removeAllViews();
        LinearLayout left = new LinearLayout(this);
        LinearLayout middle = new LinearLayout(this);
        LinearLayout right = new LinearLayout(this);
        left.setOrientation(LinearLayout.VERTICAL);
        middle.setOrientation(LinearLayout.VERTICAL);
        right.setOrientation(LinearLayout.VERTICAL);
        left.setGravity(Gravity.CENTER);
        middle.setGravity(Gravity.CENTER);
        right.setGravity(Gravity.CENTER);
        int statsDataSize = dataselectedBean.size();
        // Pixel sizes are computed once before the loop: 1dp for the dash line width and 20dp for
        // the gap between stacked items.
        int dp1 = ViewUtils.dp2px(this, 1);
        int dp20 = ViewUtils.dp2px(this, 20);
        for (int i = 0; i < statsDataSize; i++) {
            PersonReportResult.GeneralinfoBean.DataselectedBean bean = dataselectedBean.get(i);
            LinearLayout wrap = new LinearLayout(this);
            wrap.setOrientation(LinearLayout.VERTICAL);
            wrap.setGravity(Gravity.CENTER);
            TextView tvTitle = new TextView(this);
            tvTitle.setTextSize(12);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.gray));
            tvTitle.setText(bean.getLabel());
            TextView tvValue = new TextView(this);
            tvValue.setTextSize(24);
            tvValue.setGravity(Gravity.CENTER);
            tvValue.setTextColor(ContextCompat.getColor(this, R.color.white));
            SpannableStringBuilder value = new SpannableStringBuilder();
            // Whole numbers are printed without a fraction: 12.0 shows as "12", while 12.5 keeps
            // its decimal form as "12.5".
            if (bean.getValue().intValue() == bean.getValue().floatValue()) {
                value.append(String.valueOf(bean.getValue().intValue()));
            } else {
                value.append(String.valueOf(bean.getValue()));
            }
            value.append(SpannableStringUtil.get(this, bean.getUnit(), R.style.ReportDataUnit));
            tvValue.setText(value.subSequence(0, value.length()));

            wrap.addView(tvTitle);
            wrap.addView(tvValue);

            // Odd indices get a 20dp top margin, which separates the second item from the first in
            // the left and middle columns; in the right column index 5 gets the gap but index 4
            // and index 6 do not.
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
        // A width of 0 with weight 1 for each of the three columns splits the row into equal
        // thirds whatever their content, while each dash line takes a fixed 1dp.
        LinearLayout.LayoutParams dashLineParams = new LinearLayout.LayoutParams(dp1, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Children are added in the order left, dash, middle, dash, right, and that order is the
        // on-screen order of the horizontal row.
        mLlDataStatistic.addView(left, wrapParams);

        View dashLine1 = new View(this);
        dashLine1.setBackgroundResource(R.drawable.bg_dash_line);
        mLlDataStatistic.addView(dashLine1, dashLineParams);

        mLlDataStatistic.addView(middle, wrapParams);

        View dashLine2 = new View(this);
        dashLine2.setBackgroundResource(R.drawable.bg_dash_line);
        mLlDataStatistic.addView(dashLine2, dashLineParams);

        mLlDataStatistic.addView(right, wrapParams);
    }

}
