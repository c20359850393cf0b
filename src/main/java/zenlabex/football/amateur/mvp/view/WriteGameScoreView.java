/*
 * Callbacks signalling a saved score and delivering player lists tagged with a type int.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;

public interface WriteGameScoreView extends BaseView {

    void onSuccess();

    void onPlayersList(int type, List<OtherPeopleInfoResult.UsersBean> usersList);
}
