/*
 * Single callback handing the friend list screen a list of UsersBean entries from
 * OtherPeopleInfoResult.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;

public interface MyFriendListView extends BaseView {

    void onDataSuccess(List<OtherPeopleInfoResult.UsersBean> data);
}
