/*
 * Backs the score-entry screen with two independent requests: getUserList fetches player profiles
 * for one team, and setResult submits a game's final result. Both run on the io scheduler, deliver
 * on the main thread, register with addDisposable and send any failure to mView.showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.data.remote.api.SocialService;
import zenlabex.football.amateur.mvp.view.WriteGameScoreView;

public class WriteGameScorePresenter extends BasePresenter<WriteGameScoreView> {


    public WriteGameScorePresenter(WriteGameScoreView mView) {
        super(mView);
    }

    /**
     * team is not sent to the server; it is echoed back in onPlayersList so the view knows which
     * team the returned users belong to. ids is passed to query_user as given.
     */
    public void getUserList(int team,String ids){
        addDisposable(ServiceFactory.getInstance().createService(SocialService.class)
                .query_user(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<OtherPeopleInfoResult>() {
                    @Override
                    protected void onSuccess(OtherPeopleInfoResult otherPeopleInfoResult) {
                        mView.onPlayersList(team,otherPeopleInfoResult.getUsers());
                    }

                    @Override
                    protected void onFailed(Throwable t) {
                        mView.showError(t);
                    }
                }));
    }

    /**
     * All five values go to set_result unchanged. The response body is ignored, and success is
     * signalled through onSuccess with no data.
     */
    public void setResult(long gameID, String score, String scoreLine, long begin, long end){
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .set_result(gameID,score,scoreLine,begin,end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        mView.onSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));


    }
}
