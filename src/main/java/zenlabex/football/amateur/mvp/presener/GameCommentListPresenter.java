/*
 * Loads one page of comments for a game and gives the comment list to the view. The paging values
 * come straight from the caller, and the request runs on the IO scheduler. The list or the error
 * is delivered on the main thread, while addDisposable holds the subscription.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.GameCommentResult;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.view.GameCommentListView;

public class GameCommentListPresenter extends BasePresenter<GameCommentListView> {
    public GameCommentListPresenter(GameCommentListView view) {
        super(view);
    }

    /**
     * start, pageIndex and pageSize are forwarded to get_comment_list unchanged, with no range
     * check here.
     */
    public void getComments(long gameId, int start, int pageIndex, int pageSize) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .get_comment_list(gameId, start, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<GameCommentResult>() {
                    @Override
                    protected void onSuccess(GameCommentResult result) {
                        // Only the comments of the result reach the view.
                        mView.onCommentListSuccess(result.getComments());
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
