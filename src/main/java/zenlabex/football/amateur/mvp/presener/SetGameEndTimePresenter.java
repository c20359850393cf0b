/*
 * Records a game's start and end time through GameService.set_result. When the server accepts it
 * the view is told; otherwise the error goes to showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.view.SetGameEndTimeView;

public class SetGameEndTimePresenter extends BasePresenter<SetGameEndTimeView> {

    public SetGameEndTimePresenter(SetGameEndTimeView view) {
        super(view);
    }

    public void setResult(long gameid, long starttime, long endtime) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .set_result(gameid, null,null,starttime, endtime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                })
        );
    }

}
