/*
 * Callbacks for another user's profile: their club info, their user data and a data-free operation
 * confirmation.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;

public interface OtherPeopleInfoView extends BaseView {

    void onClubInfoSuccess(ClubInfo data);

    void onOtherPeopleInfoSuccess(OtherPeopleInfoResult.UsersBean data);

    void onOperateSuccess();
}
