/*
 * Lets the user set a game's date, start time and end time, then either hands the times to the
 * score-entry screen or submits them through the presenter. onCreate parses the game's planned
 * time into startTimeCalendar and sets a default end 90 minutes later. The three picker dialogs
 * change fields of those two calendars in place, and each change redraws the labels through
 * updateUI. The presenter reports back through onSuccess or showError.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.event.GameActionEvent;
import zenlabex.football.amateur.mvp.presener.SetGameEndTimePresenter;
import zenlabex.football.amateur.mvp.ui.dialog.DateTimePickerDialog;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.SetGameEndTimeView;
import zenlabex.football.amateur.tool.DateTool;

/**
 * 设置结束时间
 */

public class SetGameEndTimeActivity extends MvpActivity<SetGameEndTimePresenter> implements View.OnClickListener, SetGameEndTimeView {
    private TextView mTvDate;
    private TextView mTvStartTime;
    private TextView mTvEndTime;

    /**
     * startTimeCalendar carries the date and the start time; only the hour and minute of
     * endTimeCalendar are read when confirming, so its own date never reaches the result.
     */
    private Calendar startTimeCalendar;
    private Calendar endTimeCalendar;
    /**
     * Chooses what confirm does: open WriteGameScoreActivity with the times, or submit them
     * through the presenter.
     */
    private boolean haveNext;
    private GameInfoResult.GameinfoBean gameInfo;

    /**
     * The extras keys "haveNext" and "gameInfo" must match the ones read back in onCreate.
     */
    public static void start(Context context, GameInfoResult.GameinfoBean gameInfo, boolean haveNext) {
        Intent intent = new Intent(context, SetGameEndTimeActivity.class);
        intent.putExtra("haveNext", haveNext);
        intent.putExtra("gameInfo", gameInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameInfo = (GameInfoResult.GameinfoBean) getIntent().getSerializableExtra("gameInfo");
        haveNext = getIntent().getBooleanExtra("haveNext", false);
        // The plan value must have at least 14 digits laid out as yyyyMMddHHmmss; a shorter string
        // makes substring throw. The month is reduced by 1 because Calendar months start at 0.
        String planTime = String.valueOf(gameInfo.getGametime().getPlan());
        startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.set(Integer.valueOf(planTime.substring(0, 4)), Integer.valueOf(planTime.substring(4, 6)) - 1, Integer.valueOf(planTime.substring(6, 8)),
                Integer.valueOf(planTime.substring(8, 10)), Integer.valueOf(planTime.substring(10, 12)), Integer.valueOf(planTime.substring(12, 14)));
        // Cloning keeps the end independent of later edits to the start. The default end is start
        // plus 1h30, so 19:00 gives 20:30, and 23:00 rolls over to 00:30 on the next day.
        endTimeCalendar = (Calendar) startTimeCalendar.clone();
        endTimeCalendar.add(Calendar.HOUR_OF_DAY, 1);
        endTimeCalendar.add(Calendar.MINUTE, 30);
        // The layout must be set before initView looks up its views, and updateUI needs those
        // views.
        setContentView(R.layout.activity_set_game_end_time);
        initView();
        updateUI();
    }

    @Override
    protected SetGameEndTimePresenter createPresenter() {
        return new SetGameEndTimePresenter(this);
    }

    /**
     * The date label uses the start calendar only, adding 1 to the zero-based month and appending
     * the year, month and day suffix strings.
     */
    private void updateUI() {
        mTvDate.setText(startTimeCalendar.get(Calendar.YEAR) + getString(R.string.year) + (startTimeCalendar.get(Calendar.MONTH) + 1) + getString(R.string.month) + startTimeCalendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.day));
        mTvStartTime.setText(DateTool.formatDate(startTimeCalendar.getTime(), "HH:mm"));
        mTvEndTime.setText(DateTool.formatDate(endTimeCalendar.getTime(), "HH:mm"));
    }

    private void initView() {
        TopBarView topBarView = findViewById(R.id.topBarView);
        mTvDate = findViewById(R.id.tv_date);
        mTvDate.setOnClickListener(this);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvEndTime.setOnClickListener(this);
        PressButton mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The pattern fixes the seconds at "00", so the 14-digit result can be parsed as a
                // long such as yyyyMMddHHmm00.
                String startTime = DateTool.formatDate(startTimeCalendar.getTime(), "yyyyMMddHHmm00");
                // The end value takes its date from the start calendar and only its HHmm from the
                // end calendar. An end earlier than the start falls on the next day: 23:00 to
                // 00:30 gives an end of 0030 on the day after the start date.
                Calendar endCalendar = (Calendar) startTimeCalendar.clone();
                endCalendar.set(Calendar.HOUR_OF_DAY, endTimeCalendar.get(Calendar.HOUR_OF_DAY));
                endCalendar.set(Calendar.MINUTE, endTimeCalendar.get(Calendar.MINUTE));
                if (endCalendar.before(startTimeCalendar))
                    endCalendar.add(Calendar.DAY_OF_MONTH, 1);
                String endTime = DateTool.formatDate(endCalendar.getTime(), "yyyyMMddHHmm00");
                // With haveNext set, the times go to the score screen and this one closes without
                // calling the presenter. Otherwise it stays open until onSuccess or showError.
                if (haveNext) {
                    WriteGameScoreActivity.start(this, gameInfo, Long.parseLong(startTime), Long.parseLong(endTime));
                    finish();
                } else
                    mPresenter.setResult(gameInfo.getGameid(), Long.parseLong(startTime), Long.parseLong(endTime));
                break;
            case R.id.tv_date:
                // The date picker replaces only the year, month and day of the start; its time of
                // day is kept.
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this, TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        startTimeCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                        startTimeCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                        startTimeCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                        updateUI();
                    }
                });
                // setDate preselects the value being edited, so the picker opens on the current
                // start.
                dateTimePickerDialog.setDate(startTimeCalendar);
                dateTimePickerDialog.show();
                break;
            case R.id.tv_start_time:
                // The start-time picker changes only hour and minute, so the chosen date survives.
                DateTimePickerDialog timeStartPickerDialog = new DateTimePickerDialog(this, TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        startTimeCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                        startTimeCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                        updateUI();
                    }
                });
                timeStartPickerDialog.setDate(startTimeCalendar);
                timeStartPickerDialog.show();
                break;
            case R.id.tv_end_time:
                // The end picker writes hour and minute into endTimeCalendar; confirm joins them
                // to the start date and moves them a day forward if they fall before the start.
                DateTimePickerDialog timeEndPickerDialog = new DateTimePickerDialog(this, TimePickerView.Type.HOURS_MINS, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        endTimeCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                        endTimeCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                        updateUI();
                    }
                });
                timeEndPickerDialog.setDate(endTimeCalendar);
                timeEndPickerDialog.show();
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.error(this, e.getMessage());
    }

    /**
     * Posts a GameActionEvent on the RxBus, then shows the success message and closes the screen.
     */
    @Override
    public void onSuccess() {
        RxBus.getInstance().send(new GameActionEvent());
        ToastUtil.success(this, getString(R.string.game_set_result_success));
        finish();
    }
}
