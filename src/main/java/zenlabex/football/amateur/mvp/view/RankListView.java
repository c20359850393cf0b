/*
 * Single callback delivering a list of RankListBean entries to the rank list screen.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.RankListResult;

public interface RankListView extends BaseView {

    void onDataSuccess(List<RankListResult.RankListBean> data);
}
