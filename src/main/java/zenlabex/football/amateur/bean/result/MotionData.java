/*
 * Holds a decoded list of motion data records: MotionData has a recalculate value, a reminder text
 * and a list of DatainfoBean entries. Each entry carries scores, team names, status fields and a
 * timestamp string, plus a selection flag absent from the sample. DatainfoBean implements
 * ClassTitleItem, and its getClassTitle turns the first eight characters of the timestamp into a
 * dashed date string; every other member is a plain accessor.
 */
package zenlabex.football.amateur.bean.result;

import android.text.TextUtils;

import java.util.List;

import zenlabex.football.amateur.mvp.ui.widget.ClassTitleItem;

public class MotionData {

    /**
     * recalculate is an int and reminder is a string; neither is interpreted here.
     */
    private int recalculate;
    private String reminder;
    /**
     * This is null until setDatainfo is called, and the getter returns the stored reference.
     */
    private List<DatainfoBean> datainfo;
    public int getRecalculate() {
        return recalculate;
    }

    public void setRecalculate(int recalculate) {
        this.recalculate = recalculate;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public List<DatainfoBean> getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(List<DatainfoBean> datainfo) {
        this.datainfo = datainfo;
    }

    /**
     * Unlike GameList.GameBean, this entry keeps its time as text and rawdataid as a String. The
     * yes/no fields deldata, hasscore, hasgameinfo and optional are plain ints, so callers compare
     * numbers, and nothing here limits them to two values.
     */
    public static class DatainfoBean implements ClassTitleItem{
        /**
         * fightingpower : 	战力评估
         * analyzedstatus : 是否已经分析，未分析未finished，已分析为finished			string
         * deldata : 是否已删除 int
         * gametype : 比赛类型  friednship或empty			string
         * rawdataid : 原始数据标识   string
         * redscore : int		红队比分			int
         * blueteamname : 蓝队名称			string
         * hasscore : 是否已记录比分	int
         * type : rawdata类型 barcode || gamedata		string
         * hasgameinfo : 是否已记录比赛信息			int
         * timestamp : 时间戳 	string
         * tag : 类型  1-rawdata，2-gamerawdata，3-staticmo，4-dynamicmo
         * bluescore : int		蓝队比分			int
         * optional : 是否可选 int
         * label : 显示内容 string
         * redteamname : 红队名称			string
         */

        private int fightingpower;
        private String analyzedstatus;
        private String gametype;
        private String rawdataid;
        private int redscore;
        private String blueteamname;
        /**
         * tag uses the numeric codes listed above, and no constant or check restricts it.
         */
        private int tag;
        private int bluescore;


        private int deldata;
        /**
         * The timestamp is kept as text; getClassTitle reads its first eight characters as year,
         * month and day.
         */
        private String timestamp;
        private int optional;
        private String label;
        private int hasscore;
        private String type;
        private int hasgameinfo;
        private String redteamname;
        /**
         * This flag is not in the sample list; it starts false and changes only through
         * setSelected.
         */
        private boolean isSelected;
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
        public String getAnalyzedstatus() {
            return analyzedstatus;
        }

        public void setAnalyzedstatus(String analyzedstatus) {
            this.analyzedstatus = analyzedstatus;
        }

        public int getBluescore() {
            return bluescore;
        }

        public void setBluescore(int bluescore) {
            this.bluescore = bluescore;
        }

        public String getBlueteamname() {
            return blueteamname;
        }

        public void setBlueteamname(String blueteamname) {
            this.blueteamname = blueteamname;
        }

        public int getDeldata() {
            return deldata;
        }

        public void setDeldata(int deldata) {
            this.deldata = deldata;
        }

        public int getFightingpower() {
            return fightingpower;
        }

        public void setFightingpower(int fightingpower) {
            this.fightingpower = fightingpower;
        }

        public String getGametype() {
            return gametype;
        }

        public void setGametype(String gametype) {
            this.gametype = gametype;
        }

        public int getHasgameinfo() {
            return hasgameinfo;
        }

        public void setHasgameinfo(int hasgameinfo) {
            this.hasgameinfo = hasgameinfo;
        }

        public int getHasscore() {
            return hasscore;
        }

        public void setHasscore(int hasscore) {
            this.hasscore = hasscore;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getOptional() {
            return optional;
        }

        public void setOptional(int optional) {
            this.optional = optional;
        }

        public String getRawdataid() {
            return rawdataid;
        }

        public void setRawdataid(String rawdataid) {
            this.rawdataid = rawdataid;
        }

        public int getRedscore() {
            return redscore;
        }

        public void setRedscore(int redscore) {
            this.redscore = redscore;
        }

        public String getRedteamname() {
            return redteamname;
        }

        public void setRedteamname(String redteamname) {
            this.redteamname = redteamname;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        /**
         * Requires a timestamp longer than eight characters; a null, empty or shorter value,
         * including one of exactly eight characters, yields the four-letter text "null", not a
         * null reference. For example, "20170810123456" gives "2017" + "-" + "08" + "-" + "10" =
         * "2017-08-10". Digits are not checked, so any string long enough is sliced the same way.
         */
        @Override
        public String getClassTitle() {
            String dateStr="null";
            // TextUtils.isEmpty catches null before length() is called; without it, a null
            // timestamp would throw NullPointerException.
            if(!TextUtils.isEmpty(timestamp)&&timestamp.length()>8){
                 dateStr = timestamp.substring(0, 4) +"-"+ timestamp.substring(4,6) +"-"+ timestamp.substring(6,8);
            }
            return dateStr;
        }


    }
}
