/*
 * Wraps one ClubInfo under the property clubinfo, which stays null until setClubinfo runs.
 */
package zenlabex.football.amateur.bean.result;

import zenlabex.football.amateur.bean.ClubInfo;

public class ClubInfoResult {

    private ClubInfo clubinfo;

    public ClubInfo getClubinfo() {
        return clubinfo;
    }

    public void setClubinfo(ClubInfo clubinfo) {
        this.clubinfo = clubinfo;
    }
}
