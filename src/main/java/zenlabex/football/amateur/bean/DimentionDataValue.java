package zenlabex.football.amateur.bean;

/**
 * One value of a dimension at one time. timestamp is a number in the form of the level asked for:
 * yyyyMMdd for days, yyyyMM for months, yyyyMMddHHmmss for single records.
 */
public class DimentionDataValue {
    private long timestamp;
    private double value;

    public long getTimestamp() {
        return timestamp;
    }

    public double getValue() {
        return value;
    }
}
