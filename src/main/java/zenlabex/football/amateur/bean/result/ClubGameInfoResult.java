/*
 * Wraps one ClubGameInfo under the property clubgameinfo; the field is null until setClubgameinfo
 * stores a reference.
 */
package zenlabex.football.amateur.bean.result;

import zenlabex.football.amateur.bean.ClubGameInfo;

public class ClubGameInfoResult {
    private ClubGameInfo clubgameinfo;

    public ClubGameInfo getClubgameinfo() {
        return clubgameinfo;
    }

    public void setClubgameinfo(ClubGameInfo clubgameinfo) {
        this.clubgameinfo = clubgameinfo;
    }
}
