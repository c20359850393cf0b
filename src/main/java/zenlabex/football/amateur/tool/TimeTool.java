/*
 * Turns a long whose decimal digits read as yyyyMMddHHmm, such as 202403151830, into display
 * strings by slicing fixed character positions. Month and weekday numbers are mapped to localized
 * names from the app's string resources. Only the two show methods fall back to the raw number
 * when the digits are too short; the other methods let the substring exception propagate.
 */
package zenlabex.football.amateur.tool;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;

public class TimeTool {
    public static String getShowDate(long timestamp) {
        String result = "";
        try {
            String timestampStr = String.valueOf(timestamp);
            // Slices characters 0-4, 4-6 and 6-8 as year, month and day, so 202403151830 gives
            // 2024-03-15.
            result = timestampStr.substring(0, 4) + "-" + timestampStr.substring(4, 6) + "-" + timestampStr.substring(6, 8);
        } catch (Exception e) {
            // With fewer than 8 digits substring throws, so the raw number is returned; for
            // example, 2024 stays 2024.
            result = String.valueOf(timestamp);
        }

        return result;
    }

    public static String getShowDateTime(long timestamp) {
        String result = "";
        try {
            String timestampStr = String.valueOf(timestamp);
            // Needs at least 12 digits; 202403151830 gives 2024-03-15 18:30.
            result = timestampStr.substring(0, 4) + "-" + timestampStr.substring(4, 6) + "-" + timestampStr.substring(6, 8) + " " + timestampStr.substring(8, 10) + ":" + timestampStr.substring(10, 12);
        } catch (Exception e) {
            result = String.valueOf(timestamp);
        }

        return result;
    }

    public static String getDate(long timestamp) {
        String title = "";
        String timestampStr = String.valueOf(timestamp);
        // Takes only the day-of-month digits, with no fallback, so a number with fewer than 8
        // digits throws.
        title = timestampStr.substring(6, 8);
        return title;
    }

    public static String getMonth(long timestamp) {
        Context context = PelleNorApp.app();
        String title = "";
        String timestampStr = String.valueOf(timestamp);
        // Integer.valueOf drops the leading zero, so 03 selects case 3. Any value outside 1-12
        // leaves the title empty.
        switch (Integer.valueOf(timestampStr.substring(4, 6))) {
            case 1:
                title = context.getString(R.string.january);
                break;
            case 2:
                title = context.getString(R.string.february);
                break;
            case 3:
                title = context.getString(R.string.march);
                break;
            case 4:
                title = context.getString(R.string.april);
                break;
            case 5:
                title = context.getString(R.string.may);
                break;
            case 6:
                title = context.getString(R.string.june);
                break;
            case 7:
                title = context.getString(R.string.july);
                break;
            case 8:
                title = context.getString(R.string.august);
                break;
            case 9:
                title = context.getString(R.string.september);
                break;
            case 10:
                title = context.getString(R.string.october);
                break;
            case 11:
                title = context.getString(R.string.november);
                break;
            case 12:
                title = context.getString(R.string.december);
                break;
        }
        return title;
    }

    public static String getWeekTime(long timestamp) {
        String timestampStr = String.valueOf(timestamp);
        String dayOfWeek = getWeekOfDate(timestampStr);
        // HH:mm comes from characters 8-12 and is appended after the weekday name; 202403151830
        // gives the Friday name plus 18:30.
        String dayTime = timestampStr.substring(8, 10) + ":" + timestampStr.substring(10, 12);
        String cellInfo = dayOfWeek + " " + dayTime;
        return cellInfo;
    }

    private static String getWeekOfDate(String dateStr) {
        Context context = PelleNorApp.app();
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date d1 = null;
        try {
            d1 = dateFormat1.parse(dateStr.substring(0, 8));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] weekDaysName = {context.getString(R.string.sunday), context.getString(R.string.monday), context.getString(R.string.tuesdays), context.getString(R.string.wednesday), context.getString(R.string.thursday), context.getString(R.string.fridays), context.getString(R.string.saturday)};

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // weekDaysName, which starts at Sunday. For 20240315, a Friday, the index is 6 - 1 = 5.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDaysName[intWeek];
    }
}
