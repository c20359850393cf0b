/*
 * Callbacks delivering one user's info and a data-free operation confirmation.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;

public interface PersonGameRequestView extends BaseView {

    void onOperationSuccess();

    void onUserInfo(OtherPeopleInfoResult.UsersBean data);
}
