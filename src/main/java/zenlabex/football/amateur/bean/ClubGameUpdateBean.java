/*
 * Holder for the fields of a club-game update, kept as text or int. Only setBlueclubid has logic:
 * it takes a long and stores text, so the getter and setter types differ.
 */
package zenlabex.football.amateur.bean;

public class ClubGameUpdateBean {

    /**
     * blueclubid : 1100030000057
     * blueleader :
     * blueteamname :
     * starttime : 1498034400
     * gametype : 5
     * rule : 2
     * gamelocationid : 1
     * introduction : fsfsd
     */

    private String blueclubid;
    private String blueleader;
    private String blueteamname;
    /**
     * Text, although the sample value 1498034400 is numeric.
     */
    private String starttime;
    /**
     * Sample 5 equals GAME_TYPE_FORMAL.
     */
    private int gametype;
    private int rule;
    private int gamelocationid;
    private String introduction;

    public String getBlueclubid() {
        return blueclubid;
    }

    /**
     * 0 becomes the empty string. Any other value becomes its decimal text, e.g. 1100030000057
     * gives "1100030000057" and -5 gives "-5". There is no way to store null through this setter.
     */
    public void setBlueclubid(long blueclubid) {
        if (blueclubid == 0) {
            this.blueclubid = "";
        } else {
            this.blueclubid = "" + blueclubid;
        }

    }

    public String getBlueleader() {
        return blueleader;
    }

    public void setBlueleader(String blueleader) {
        this.blueleader = blueleader;
    }

    public String getBlueteamname() {
        return blueteamname;
    }

    public void setBlueteamname(String blueteamname) {
        this.blueteamname = blueteamname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getGametype() {
        return gametype;
    }

    public void setGametype(int gametype) {
        this.gametype = gametype;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public int getGamelocationid() {
        return gamelocationid;
    }

    public void setGamelocationid(int gamelocationid) {
        this.gamelocationid = gamelocationid;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
