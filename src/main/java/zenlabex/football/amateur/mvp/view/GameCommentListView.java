/*
 * Callback handing a list of GameCommentBean entries, nested in GameCommentResult, to the comment
 * list screen, bound to GameCommentListPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.GameCommentResult;
import zenlabex.football.amateur.mvp.presener.GameCommentListPresenter;

public interface GameCommentListView extends BaseView<GameCommentListPresenter> {

    void onCommentListSuccess(List<GameCommentResult.GameCommentBean> data);
}
