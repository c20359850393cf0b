package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.ClubInfo;

/**
 * A list of teams: the user's own, or the ones a search found.
 */
public class ClubListResult {
    private List<ClubInfo> clublist;

    public List<ClubInfo> getClublist() {
        return clublist;
    }
}
