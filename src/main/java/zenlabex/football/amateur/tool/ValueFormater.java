/*
 * Formats a whole number without decimals and any other value with exactly two; 3.0 gives "3" and
 * 3.456 gives "3.46".
 */
package zenlabex.football.amateur.tool;

import java.text.DecimalFormat;

public class ValueFormater {

    public static String format(Double value) {
        String format = "";
        if (value.intValue() == value) {
            format = String.valueOf(value.intValue());
        } else {
            DecimalFormat df = new DecimalFormat("#0.00");
            format = String.valueOf(df.format(value));
        }
        return format;
    }
}
