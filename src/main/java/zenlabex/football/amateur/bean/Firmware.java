/*
 * Holds two parallel groups of four values about a next release, one group with plain field names
 * and one with a "_tp" suffix, each made of an id, a description text, a path and an asbackup
 * value. It has no logic: values arrive either all at once through the full constructor or one at
 * a time through setters on an instance from the empty constructor, and the getters return them
 * unchanged.
 */
package zenlabex.football.amateur.bean;

public class Firmware {
    /**
     * Stored as an int here while the "_tp" counterpart is a String, so comparing the two needs a
     * conversion; an instance from the empty constructor holds 0 here.
     */
    private int nextfirmwareasbackup;
    private String nextfirmwareid;
    //固件内容描述
    private String nextfirmwareinfo;
    //升级固件的地址
    private String nextfirmwarepath;

    private String nextfirmwareasbackup_tp;
    private String nextfirmwareid_tp;
    //apk升级内容描述
    private String nextfirmwareinfo_tp;
    //apk地址
    private String nextfirmwarepath_tp;

    /**
     * Parameters follow field order, four plain values and then four "_tp" values; seven of the
     * eight parameters are Strings, so two of them passed in the wrong order still compile.
     */
    public Firmware(int nextfirmwareasbackup, String nextfirmwareid, String nextfirmwareinfo, String nextfirmwarepath, String nextfirmwareasbackup_tp, String nextfirmwareid_tp, String nextfirmwareinfo_tp, String nextfirmwarepath_tp) {
        this.nextfirmwareasbackup = nextfirmwareasbackup;
        this.nextfirmwareid = nextfirmwareid;
        this.nextfirmwareinfo = nextfirmwareinfo;
        this.nextfirmwarepath = nextfirmwarepath;

        this.nextfirmwareasbackup_tp = nextfirmwareasbackup_tp;
        this.nextfirmwareid_tp = nextfirmwareid_tp;
        this.nextfirmwareinfo_tp = nextfirmwareinfo_tp;
        this.nextfirmwarepath_tp = nextfirmwarepath_tp;
    }

    /**
     * Leaves every String field null and the int field 0 until the setters run.
     */
    public Firmware() {
    }

    public int getNextfirmwareasbackup() {
        return nextfirmwareasbackup;
    }

    public void setNextfirmwareasbackup(int nextfirmwareasbackup) {
        this.nextfirmwareasbackup = nextfirmwareasbackup;
    }

    public String getNextfirmwareid() {
        return nextfirmwareid;
    }

    public void setNextfirmwareid(String nextfirmwareid) {
        this.nextfirmwareid = nextfirmwareid;
    }

    public String getNextfirmwareinfo() {
        return nextfirmwareinfo;
    }

    public void setNextfirmwareinfo(String nextfirmwareinfo) {
        this.nextfirmwareinfo = nextfirmwareinfo;
    }

    public String getNextfirmwarepath() {
        return nextfirmwarepath;
    }

    public void setNextfirmwarepath(String nextfirmwarepath) {
        this.nextfirmwarepath = nextfirmwarepath;
    }

    public String getNextfirmwareasbackup_tp() {
        return nextfirmwareasbackup_tp;
    }

    public void setNextfirmwareasbackup_tp(String nextfirmwareasbackup_tp) {
        this.nextfirmwareasbackup_tp = nextfirmwareasbackup_tp;
    }

    public String getNextfirmwareid_tp() {
        return nextfirmwareid_tp;
    }

    public void setNextfirmwareid_tp(String nextfirmwareid_tp) {
        this.nextfirmwareid_tp = nextfirmwareid_tp;
    }

    public String getNextfirmwareinfo_tp() {
        return nextfirmwareinfo_tp;
    }

    public void setNextfirmwareinfo_tp(String nextfirmwareinfo_tp) {
        this.nextfirmwareinfo_tp = nextfirmwareinfo_tp;
    }

    public String getNextfirmwarepath_tp() {
        return nextfirmwarepath_tp;
    }

    public void setNextfirmwarepath_tp(String nextfirmwarepath_tp) {
        this.nextfirmwarepath_tp = nextfirmwarepath_tp;
    }
}
