/*
 * Single callback delivering integral history entries together with a score as an int.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.MyIntegralResult;

public interface MyIntegralView extends BaseView {

    void onIntegralSuccess(List<MyIntegralResult.HistoryBean> data, int score);
}
