/*
 * Holds a list of TeamMember entries as candidatelist; it is null until set, and it is stored by
 * reference, not copied.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.TeamMember;

public class CandidatePlayerResult {

    private List<TeamMember> candidatelist;

    public List<TeamMember> getCandidatelist() {
        return candidatelist;
    }

    public void setCandidatelist(List<TeamMember> candidatelist) {
        this.candidatelist = candidatelist;
    }

}
