/*
 * Holds a decoded summary record that groups the last raw-data record, the last game's result, the
 * next scheduled game, a points total, the user's experience state and a list of labelled figures,
 * each in its own nested bean. All members are passive: setters store, getters return, and no
 * field is computed from another. The nested beans are null until set, so callers must check each
 * one before reading into it.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

public class HomeDataResult {


    private LastdataBean lastdata;
    private LastgameresultBean lastgameresult;
    private NextgameinfoBean nextgameinfo;
    /**
     * This top-level points value is separate from UserexpBean.points; the two can differ and
     * nothing here reconciles them.
     */
    private int points;
    private UserexpBean userexp;
    /**
     * This is null until set; each entry pairs a text label with an int value.
     */
    private List<GeneraldataBean> generaldata;

    public LastdataBean getLastdata() {
        return lastdata;
    }

    public void setLastdata(LastdataBean lastdata) {
        this.lastdata = lastdata;
    }

    public LastgameresultBean getLastgameresult() {
        return lastgameresult;
    }

    public void setLastgameresult(LastgameresultBean lastgameresult) {
        this.lastgameresult = lastgameresult;
    }

    public NextgameinfoBean getNextgameinfo() {
        return nextgameinfo;
    }

    public void setNextgameinfo(NextgameinfoBean nextgameinfo) {
        this.nextgameinfo = nextgameinfo;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public UserexpBean getUserexp() {
        return userexp;
    }

    public void setUserexp(UserexpBean userexp) {
        this.userexp = userexp;
    }

    public List<GeneraldataBean> getGeneraldata() {
        return generaldata;
    }

    public void setGeneraldata(List<GeneraldataBean> generaldata) {
        this.generaldata = generaldata;
    }

    /**
     * rawdataid is an int here, while MotionData.DatainfoBean keeps its rawdataid as a String, so
     * matching the two needs a conversion.
     */
    public static class LastdataBean {
        /**
         * rawdataid : 30000001
         * status : barcode
         */

        private int rawdataid;
        /**
         * Status is free text (sample "barcode") that callers compare as strings.
         */
        private String status;

        public int getRawdataid() {
            return rawdataid;
        }

        public void setRawdataid(int rawdataid) {
            this.rawdataid = rawdataid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Scores is one string such as "2:1" rather than two numbers. To get numbers, split on the
     * colon to get "2" and "1" and parse each, guarding against null or a string without a colon.
     */
    public static class LastgameresultBean {
        /**
         * gameid : 400002
         * scores : 2:1
         */

        private int gameid;
        private String scores;

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public String getScores() {
            return scores;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }
    }

    /**
     * plantime is a long, so values like the sample 1505361103000, which exceed int range, still
     * fit. clubid, gameid and type stay ints and read 0 when absent.
     */
    public static class NextgameinfoBean {
        /**
         * clubid : 1000001
         * gameid : 100001
         * plantime : 1505361103000
         * type : 1
         */

        private int clubid;
        private int gameid;
        private long plantime;
        private int type;

        public int getClubid() {
            return clubid;
        }

        public void setClubid(int clubid) {
            this.clubid = clubid;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public long getPlantime() {
            return plantime;
        }

        public void setPlantime(long plantime) {
            this.plantime = plantime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Holds experience state as four ints (sample exp 27, expneed 100, level 0, points 0); no
     * method relates exp to expneed or advances level.
     */
    public static class UserexpBean {
        /**
         * exp : 27
         * expneed : 100
         * level : 0
         * points : 0
         */

        private int exp;
        private int expneed;
        private int level;
        private int points;

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getExpneed() {
            return expneed;
        }

        public void setExpneed(int expneed) {
            this.expneed = expneed;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }

    public static class GeneraldataBean {
        /**
         * label : distance
         * value : 57
         */

        private String label;
        /**
         * value is an int, so a figure such as the sample's 57 fits but fractional values cannot
         * be held. label is the text key the entry carries, such as "distance".
         */
        private int value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
