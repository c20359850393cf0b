package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * The user's points and how they changed. time is a yyyyMMddHHmmss number; value may be negative.
 */
public class MyIntegralResult {

    /**
     * points : 120
     * history : [{"event":"...","time":20180512093000,"value":5}]
     */

    private int points;
    private List<HistoryBean> history;

    public int getPoints() {
        return points;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public static class HistoryBean {
        private String event;
        private long time;
        private int value;

        public String getEvent() {
            return event;
        }

        public long getTime() {
            return time;
        }

        public int getValue() {
            return value;
        }
    }
}
