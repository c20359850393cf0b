package zenlabex.football.amateur.event;

import java.util.List;

import zenlabex.football.amateur.bean.TeamMember;

/**
 * Sent when the team members for a game have been chosen.
 */
public class GameMemberChooseEvent {
    private List<TeamMember> memberList;

    public GameMemberChooseEvent(List<TeamMember> memberList) {
        this.memberList = memberList;
    }

    public List<TeamMember> getMemberList() {
        return memberList;
    }
}
