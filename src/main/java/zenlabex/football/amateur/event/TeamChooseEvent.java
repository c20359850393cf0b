/*
 * Pairs an int type with a ClubInfo reference, both supplied to the constructor and mutable
 * through setters.
 */
package zenlabex.football.amateur.event;

import zenlabex.football.amateur.bean.ClubInfo;

public class TeamChooseEvent {
    private int type;
    private ClubInfo clubInfo;
    /**
     * No check on the range of type or on a null clubInfo; the ClubInfo reference is kept, not
     * copied.
     */
    public TeamChooseEvent(int type, ClubInfo clubInfo){
        this.type=type;
        this.clubInfo=clubInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ClubInfo getClubInfo() {
        return clubInfo;
    }

    public void setClubInfo(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
    }
}
