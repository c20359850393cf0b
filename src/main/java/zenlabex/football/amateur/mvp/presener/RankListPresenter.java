/*
 * Fetches the ranking list from SocialService and hands the view either the list or the error
 * through showError. The request runs on the io scheduler and reports on the main thread.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.RankListResult;
import zenlabex.football.amateur.mvp.data.remote.api.SocialService;
import zenlabex.football.amateur.mvp.view.RankListView;

public class RankListPresenter extends BasePresenter<RankListView> {

    public RankListPresenter(RankListView view) {
        super(view);
    }

    /**
     * No parameters are sent, and each call issues a fresh request with its own disposable.
     */
    public void getRankList() {
        addDisposable(ServiceFactory.getInstance().createService(SocialService.class)
                .get_rank_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<RankListResult>() {
                    @Override
                    protected void onSuccess(RankListResult result) {
                        // The view receives getRank_list() rather than the whole RankListResult.
                        mView.onDataSuccess(result.getRank_list());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                })
        );
    }

}
