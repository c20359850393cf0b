/*
 * Single callback handing a list of TeamMember objects to the member-choosing view.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.TeamMember;

public interface ChooseGameMemberView extends BaseView {

    void onMembersSuccess(List<TeamMember> data);

}
