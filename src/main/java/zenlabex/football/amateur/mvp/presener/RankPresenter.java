/*
 * Loads one ranking for the view. getRankData passes the type and rank id to
 * SocialService.get_rank and delivers the whole RankResult, or the error, on the main thread.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.RankResult;
import zenlabex.football.amateur.mvp.data.remote.api.SocialService;
import zenlabex.football.amateur.mvp.view.RankView;

public class RankPresenter extends BasePresenter<RankView> {

    public RankPresenter(RankView view) {
        super(view);
    }

    public void getRankData(int type, int rankid) {
        // The last two arguments are fixed at 1 and 100 for every call, so callers can vary only
        // type and rankid.
        addDisposable(ServiceFactory.getInstance().createService(SocialService.class)
                .get_rank(type, rankid, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<RankResult>() {
                    @Override
                    protected void onSuccess(RankResult rankResult) {
                        mView.onDataSuccess(rankResult);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                })
        );
    }
}
