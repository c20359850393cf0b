/*
 * Callbacks that deliver a list of users and confirm that a save succeeded.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;

public interface GenerateGameCostView extends BaseView {

    void onDataSuccess(List<OtherPeopleInfoResult.UsersBean> users);

    /**
     * Carries no data.
     */
    void onSaveSuccess();
}
