/*
 * Holds a list of ClubLogo entries as clublogos; it is null until setClublogos runs and is stored
 * by reference.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.ClubLogo;

public class ClubLogoResult {
    private List<ClubLogo> clublogos;

    public List<ClubLogo> getClublogos() {
        return clublogos;
    }

    public void setClublogos(List<ClubLogo> clublogos) {
        this.clublogos = clublogos;
    }
}
