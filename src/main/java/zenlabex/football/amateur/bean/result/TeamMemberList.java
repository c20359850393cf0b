/*
 * Wraps a single list of TeamMember objects; the list is stored and returned as the same
 * reference, and is null until set.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

import zenlabex.football.amateur.bean.TeamMember;

public class TeamMemberList {

    private List<TeamMember> memberlist;

    public List<TeamMember> getMemberlist() {
        return memberlist;
    }

    public void setMemberlist(List<TeamMember> memberlist) {
        this.memberlist = memberlist;
    }

}
