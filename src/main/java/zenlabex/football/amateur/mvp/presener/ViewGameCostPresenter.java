/*
 * Loads a game's cost breakdown and turns it into one fee row per participant for the view.
 * get_gamecost_details fetches the cost record and collects the ids of its app players. It then
 * chains into getUserList, which queries those users' profiles and only then builds the rows. Both
 * requests run on the io scheduler and report back on the main thread, each subscription is
 * registered through addDisposable, and a failure in either step goes to mView.showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.GameCost;
import zenlabex.football.amateur.bean.GameUserCost;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.data.remote.api.SocialService;
import zenlabex.football.amateur.mvp.view.ViewGameCostView;
import zenlabex.football.amateur.tool.GsonProvider;

public class ViewGameCostPresenter extends BasePresenter<ViewGameCostView> {

    public ViewGameCostPresenter(ViewGameCostView mView) {
        super(mView);
    }

    /**
     * type is passed through unchanged to the service call; nothing reaches the view until the
     * second request in getUserList also succeeds.
     */
    public void get_gamecost_details(long gameid,int type){
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .get_gamecost_details(gameid,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<GameCost>() {
                    @Override
                    protected void onSuccess(GameCost gameCost) {

                        // Only app players are looked up, since other players carry their own
                        // names in the cost record; the ids are sent as a JSON array string, so
                        // ids 7 and 9 become "[7,9]".
                        List<Integer> uIds = new ArrayList();
                        for (GameCost.Players.AppuserBean appuserBean : gameCost.getPlayers().getAppuser()) {
                            uIds.add(appuserBean.getId());
                        }
                        getUserList(GsonProvider.get().toJson(uIds),gameCost);
                    }

                    @Override
                    protected void onFailed(Throwable t) {
                        mView.showError(t);
                    }
                }));
    }





    /**
     * gameCost is the record from the first request, carried along so the rows can be built once
     * the profile data arrives.
     */
    private void getUserList(String ids,GameCost gameCost){
        addDisposable(ServiceFactory.getInstance().createService(SocialService.class)
                .query_user(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<OtherPeopleInfoResult>() {
                    @Override
                    protected void onSuccess(OtherPeopleInfoResult otherPeopleInfoResult) {
                        List<GameUserCost> userCostList = new ArrayList<>();
                        // The total is drink plus location plus other cost, e.g. 60 + 120 + 20 =
                        // 200.
                        float totalCost =
                                gameCost.getCostitems().getDrinkcost()
                         + gameCost.getCostitems().getLocationcost()
                         + gameCost.getCostitems().getOther().getCost();
                        // count sums the per-entry counts of app and other players; with app
                        // counts 2 and 1 and one other entry of 1, count is 4 and costPerson is
                        // 200 / 4 = 50.
                        int count = 0;
                        for (GameCost.Players.AppuserBean appuserBean :gameCost.getPlayers().getAppuser()){
                            count += appuserBean.getCount();
                        }
                        for (GameCost.Players.OtheruserBean otheruserBean : gameCost.getPlayers().getOtheruser()){
                            count += otheruserBean.getCount();
                        }
                        float costPerson = totalCost / count;
                        for (int i = 0; i < gameCost.getPlayers().getAppuser().size(); i++){
                            GameUserCost gameUserCost = new GameUserCost();
                            gameUserCost.setCount(gameCost.getPlayers().getAppuser().get(i).getCount());
                            // Every row gets the same per-head fee, not multiplied by the row's
                            // count, so the entry with count 2 above still shows 50.
                            gameUserCost.setFee(costPerson);
                            gameUserCost.setAppUser(true);
                            // Profiles are matched to app players by position, so the query result
                            // must list users in the same order and number as getAppuser().
                            gameUserCost.setName(otherPeopleInfoResult.getUsers().get(i).getUser().getUserinfo().getNick());
                            gameUserCost.setIcon(otherPeopleInfoResult.getUsers().get(i).getUser().getUserinfo().getIcon());
                            userCostList.add(gameUserCost);
                        }

                        for (int i = 0; i < gameCost.getPlayers().getOtheruser().size(); i++){
                            GameUserCost gameUserCost = new GameUserCost();
                            gameUserCost.setCount(gameCost.getPlayers().getOtheruser().get(i).getCount());
                            gameUserCost.setFee(costPerson);
                            // Other players get no icon; only their name from the cost record is
                            // used.
                            gameUserCost.setAppUser(false);
                            gameUserCost.setName(gameCost.getPlayers().getOtheruser().get(i).getName());
                            userCostList.add(gameUserCost);
                        }

                        // App-player rows come first, then other-player rows, each in record
                        // order.
                        mView.onDataSuccess(gameCost.getCostitems(),userCostList);
                    }

                    @Override
                    protected void onFailed(Throwable t) {
                        mView.showError(t);
                    }
                }));
    }
}
