/*
 * Wraps a pickerview TimePickerView that uses the app's colours and a custom layout with a finish
 * button. The first constructor shows year through minute, starts at the current moment and limits
 * choices from now up to a date five years ahead. The second constructor takes the wheel type from
 * the caller and sets no range. In both, the finish button calls returnData, which passes the
 * current wheel values to the OnTimeSelectListener given at construction. Callers can preset the
 * date and then call show.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;

import zenlabex.football.amateur.R;

public class DateTimePickerDialog {

    private TimePickerView timePickerView;

    public DateTimePickerDialog(Context context, TimePickerView.OnTimeSelectListener onTimeSelectListener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The current date and time are read from this separate instance, and startDate is set
        // from them, so the lower bound is now, down to the second.
        Calendar cal = Calendar.getInstance();

        int day = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        // For example, if the picker is opened at 14:05:30, no earlier time on that day can be
        // picked.
        startDate.set(year, month, day, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));

        Calendar endDate = Calendar.getInstance();
        // The upper bound is 28 December of the year five years from now, at 11:11:11. Opening the
        // picker in year Y gives an end in Y+5.
        endDate.set(year + 5, Calendar.DECEMBER, 28, 11, 11, 11);
        // The click handler below reads the timePickerView field, which is assigned only when
        // build returns. That works because the handler runs later, when the button is tapped.
        this.timePickerView = new TimePickerView.Builder(context, onTimeSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_light_green))
                .setTextColorOut(ContextCompat.getColor(context, R.color.text_dark_green))
                .setDividerColor(ContextCompat.getColor(context, R.color.text_dark_green))
                .setLayoutRes(R.layout.layout_picker_datetime, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.returnData();
                            }
                        });
                    }
                })
                .build();
    }

    /**
     * No range is set here, so the wheels use the library's own bounds. The type decides which
     * wheels appear, and only this constructor uses full-width dividers.
     */
    public DateTimePickerDialog(Context context, TimePickerView.Type type, TimePickerView.OnTimeSelectListener onTimeSelectListener) {
        Calendar selectedDate = Calendar.getInstance();
        this.timePickerView = new TimePickerView.Builder(context, onTimeSelectListener)
                .setDate(selectedDate)
                .setType(type)
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_light_green))
                .setTextColorOut(ContextCompat.getColor(context, R.color.text_dark_green))
                .setDividerColor(ContextCompat.getColor(context, R.color.text_dark_green))
                .setLayoutRes(R.layout.layout_picker_datetime, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.returnData();
                            }
                        });
                    }
                })
                .build();
    }

    /**
     * 设置时间
     */
    public void setDate(Calendar date){
        // Moves the wheels to the given date. The comment above says "set time".
        timePickerView.setDate(date);
    }

    /**
     * Shows the built picker. The result arrives later through the listener when finish is tapped.
     */
    public void show(){
        timePickerView.show();
    }

}
