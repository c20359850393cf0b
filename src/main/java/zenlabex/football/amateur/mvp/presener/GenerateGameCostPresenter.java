/*
 * Backs the game cost screen with two separate server calls: one fetches the users for an internal
 * id and hands their list to the view, the other saves cost details for a game and team. Each
 * request runs on the RxJava IO scheduler and delivers its result on the Android main thread, so
 * the view callbacks may touch UI. Each subscription is registered through addDisposable.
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
import zenlabex.football.amateur.mvp.view.GenerateGameCostView;

public class GenerateGameCostPresenter extends BasePresenter<GenerateGameCostView> {

    public GenerateGameCostPresenter(GenerateGameCostView baseView) {
        super(baseView);
    }

    /**
     * Passes internalid to query_user unchanged; on success only the users list of the result
     * reaches onDataSuccess, and failures go to showError.
     */
    public void getUserList(String internalid) {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(SocialService.class)
                .query_user(internalid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<OtherPeopleInfoResult>() {

                    @Override
                    protected void onSuccess(OtherPeopleInfoResult otherPeopleInfoResult) {
                        mView.onDataSuccess(otherPeopleInfoResult.getUsers());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * The argument order differs from the service call: save_gamecost_details takes gameId,
     * teamId, then costInfo, so swapping them here would mix up the team id and the cost text. The
     * response body is ignored; the view only learns of success or failure.
     */
    public void saveGameCost(int gameId, String costInfo, int teamId) {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(GameService.class)
                .save_gamecost_details(gameId, teamId, costInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        mView.onSaveSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }
}
