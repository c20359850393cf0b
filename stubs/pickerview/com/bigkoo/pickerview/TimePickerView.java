// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a date and time
// picker shown as a bottom dialog with the app's own layout (setLayoutRes). The picker looks in
// that layout for WheelViews with the ids year, month, day, hour, min and second, shows those the
// type needs and hides the others. returnData() hands the chosen date to the listener and closes
// the picker. Without wheels the chosen date is the one given by setDate.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY_HOUR_MIN, YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Wheel ids looked up in the custom layout, in field order.
     */
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Type type;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar current = Calendar.getInstance();
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final Dialog dialog;

    private TimePickerView(Builder builder) {
        listener = builder.listener;
        type = builder.type;
        startDate = builder.startDate;
        endDate = builder.endDate;
        if (builder.date != null) {
            current.setTimeInMillis(builder.date.getTimeInMillis());
        }
        current.set(Calendar.MILLISECOND, 0);

        Context context = builder.context;
        View content = LayoutInflater.from(context).inflate(builder.layoutRes, new FrameLayout(context), false);
        for (int i = 0; i < FIELDS.length; i++) {
            int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
            View view = id == 0 ? null : content.findViewById(id);
            if (!(view instanceof WheelView)) {
                continue;
            }
            WheelView wheel = (WheelView) view;
            if (!isShown(i)) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setTextColorOut(builder.textColorOut);
            wheel.setDividerColor(builder.dividerColor);
            wheel.setDividerType(builder.dividerType);
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    readWheels();
                    refresh();
                }
            });
            wheels[i] = wheel;
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }

        // The library by default adds the picker to the activity's decor view and uses a dialog
        // only when set up for one; this stub always shows it in a Dialog at the bottom.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refresh();
    }

    private boolean isShown(int field) {
        switch (type) {
            case YEAR_MONTH_DAY:
                return field <= 2;
            case HOURS_MINS:
                return field == 3 || field == 4;
            default:
                return field <= 4;
        }
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        current.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    public void show() {
        refresh();
        dialog.show();
    }


    /**
     * Hands the date on the wheels to the listener and closes the picker.
     */
    public void returnData() {
        readWheels();
        refresh();
        if (listener != null) {
            listener.onTimeSelect(current.getTime(), null);
        }
        // Unlike the library's returnData, which only calls the listener and leaves closing the
        // picker to the caller, this stub also dismisses the dialog here.
        dialog.dismiss();
    }

    /**
     * Smallest and largest value of a field, given the fields above it: the range limits apply
     * only while every higher field sits on the limit's own value.
     */
    private int[] bounds(int field) {
        boolean atStart = startDate != null;
        boolean atEnd = endDate != null;
        for (int i = 0; i < field; i++) {
            atStart = atStart && current.get(FIELDS[i]) == startDate.get(FIELDS[i]);
            atEnd = atEnd && current.get(FIELDS[i]) == endDate.get(FIELDS[i]);
        }
        int min = field == 2 ? 1 : (field == 0 ? 1900 : 0);
        int max;
        switch (field) {
            case 0:
                max = 2100;
                break;
            case 1:
                max = 11;
                break;
            case 2:
                max = current.getActualMaximum(Calendar.DAY_OF_MONTH);
                break;
            case 3:
                max = 23;
                break;
            default:
                max = 59;
                break;
        }
        if (atStart) {
            min = startDate.get(FIELDS[field]);
        }
        if (atEnd) {
            max = Math.min(max, endDate.get(FIELDS[field]));
        }
        return new int[]{min, Math.max(min, max)};
    }

    /**
     * Takes the shown wheels' items into the current date.
     */
    private void readWheels() {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = wheels[i] == null ? current.get(FIELDS[i]) : bounds(i)[0] + wheels[i].getCurrentItem();
        }
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.YEAR, values[0]);
        current.set(Calendar.MONTH, values[1]);
        current.set(Calendar.DAY_OF_MONTH, Math.min(values[2], current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current.set(Calendar.HOUR_OF_DAY, values[3]);
        current.set(Calendar.MINUTE, values[4]);
        current.set(Calendar.SECOND, values[5]);
    }

    /**
     * Keeps the date inside the range and rebuilds each shown wheel around it.
     */
    private void refresh() {
        if (startDate != null && current.before(startDate)) {
            current.setTimeInMillis(startDate.getTimeInMillis());
            current.set(Calendar.MILLISECOND, 0);
        }
        if (endDate != null && current.after(endDate)) {
            current.setTimeInMillis(endDate.getTimeInMillis());
            current.set(Calendar.MILLISECOND, 0);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int[] bounds = bounds(i);
            List<String> items = new ArrayList<>();
            for (int v = bounds[0]; v <= bounds[1]; v++) {
                // Months are 0-based in Calendar and shown from 1.
                int shown = i == 1 ? v + 1 : v;
                items.add(String.format(Locale.getDefault(), i == 0 ? "%d%s" : "%02d%s", shown, UNITS[i]));
            }
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(current.get(FIELDS[i]) - bounds[0]);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int textColorCenter = Color.BLACK;
        private int textColorOut = Color.GRAY;
        private int dividerColor = Color.LTGRAY;
        private WheelView.DividerType dividerType = WheelView.DividerType.FILL;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        /**
         * The app's picker layout; customListener wires it up after inflation.
         */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
