/*
 * Single callback delivering a whole RankResult to the rank screen.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.RankResult;

public interface RankView extends BaseView {

    void onDataSuccess(RankResult data);
}
