package zenlabex.football.amateur.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTool {

    /**
     * The date in the given SimpleDateFormat pattern, e.g. "yyyyMMddHHmmss" gives 20240501183000.
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
