/*
 * Callbacks delivering the signed-up user list and confirming the removal of one user.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;

public interface HasSignUpMemberView extends BaseView {

    void onDataSuccess(List<OtherPeopleInfoResult.UsersBean> users);

    /**
     * Passes back the removed user object itself.
     */
    void onRemoveSuccess(OtherPeopleInfoResult.UsersBean user);
}
