/*
 * Fills one game list view from three sources and tags each list with its source: 1 for the user's
 * games, 2 for coach events, 3 for a club's games. The first and third use ServiceFactory services
 * with IO and main-thread schedulers and addDisposable. Coach events come from a form POST through
 * ROkHttp, and its JSON reply is parsed by hand into GameList.GameBean objects. Every path sends
 * errors to showError, and onClear lets callers empty the view.
 */
package zenlabex.football.amateur.mvp.presener;

import android.content.Context;
import android.util.Log;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.GameList;
import zenlabex.football.amateur.mvp.data.remote.api.ClubService;
import zenlabex.football.amateur.mvp.data.remote.api.GameService;
import zenlabex.football.amateur.mvp.view.GameListView;
import zenlabex.football.amateur.platform.data.BaseItem;
import zenlabex.football.amateur.platform.model.GameListResult;
import zenlabex.football.amateur.platform.okhttp.ROkHttp;
import zenlabex.football.amateur.platform.okhttp.ROkHttpException;
import zenlabex.football.amateur.platform.okhttp.request.PostFormRequest;
import zenlabex.football.amateur.platform.okhttp.response.StringResponse;

public class GameListPresenter extends BasePresenter<GameListView> {
    public GameListPresenter(GameListView gameListView) {
        super(gameListView);
    }

    /**
     * authorization, limit, page and rawDataTime are passed through unchanged, and the list is
     * tagged with source 1.
     */
    public void getMyGameList(String authorization, int limit, int page, String rawDataTime) {
        addDisposable(ServiceFactory.getInstance().createService(GameService.class)
                .get_game_list(authorization, limit, page, rawDataTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<GameList>() {

                    @Override
                    protected void onSuccess(GameList gameList) {
                        mView.onGameListSuccess(gameList.getGamelist(),1);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    /**
     * Posts the signed-in user's id and rawDataTime as form fields, then builds the list from the
     * raw JSON reply rather than a typed result.
     */
    public void getCoachMyGame(Context mContext,String rawDataTime){
        Log.i("tag","UserInfo:"+String.valueOf(Auth.getUserInfo(mContext).getUserid()));
        Log.i("tag","rawDataTime:"+rawDataTime);
        ((PostFormRequest) ROkHttp.getInstance()
                .postFormRequest()
                .url("https://coach.example/data/personal_get_eventinfo")
                .param("userid",String.valueOf(Auth.getUserInfo(mContext).getUserid()))
                .param("rawDataTime",rawDataTime))
                .enqueue(new StringResponse() {
                    @Override
                    public void onSucceed(Call call, String data) {
                        Log.i("tag", "getCoachMyGame:" + data);
                        BaseItem baseItem = new BaseItem();
                        JSONObject jsonObject = null;
                        try {
                            // A reply that is not valid JSON ends here: the view gets the
                            // JSONException and nothing else is parsed.
                            jsonObject = new JSONObject(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showError(e);
                            return;
                        }
                        baseItem = new BaseItem(jsonObject);
                        GameListResult gameListResult = new GameListResult();

                        // errcode and errmsg are read from the top level of the reply; errcode
                        // decides below whether the list is shown.
                        gameListResult.errcode = baseItem.getInt("errcode");
                        gameListResult.errmsg = baseItem.getString("errmsg");

                        // 赛程解析
                        List<BaseItem> GroupNode = baseItem.getItems("data");
                        // The list is created even when the reply has no data array, so a missing
                        // array yields an empty list, not null.
                        gameListResult.gameList = new ArrayList<>();
                        if (GroupNode != null) {
                            // Each element of data becomes one GameBean, filled field by field in
                            // the order of the reply.
                            for (BaseItem bitem : GroupNode) {
                                GameList.GameBean groupNode = new GameList.GameBean();
                                groupNode.setEndtime(bitem.getLong("endtime"));
                                groupNode.setEventid(bitem.getInt("eventid"));
                                groupNode.setIs_coach(bitem.getBoolean("is_coach"));
                                groupNode.setLocal_score(bitem.getInt("local_score"));
                                groupNode.setLocal_team_name(bitem.getString("local_team_name"));
                                groupNode.setMode(bitem.getInt("mode"));
                                groupNode.setOther_score(bitem.getInt("other_score"));
                                groupNode.setOther_team_name(bitem.getString("other_team_name"));
                                groupNode.setStarttime(bitem.getLong("starttime"));
                                groupNode.setLocal_team_icon(bitem.getString("local_team_icon"));
                                groupNode.setOther_team_icon(bitem.getString("other_team_icon"));
                                // The reply's markable value is stored through setOptional.
                                groupNode.setOptional(bitem.getInt("markable"));
                                gameListResult.gameList.add(groupNode);
                            }
                        }
                        // Only errcode 0 delivers the list, tagged with source 2; for any other
                        // errcode the view gets no call from this method.
                        if(gameListResult.errcode==0&&gameListResult.gameList!=null){
                            mView.onGameListSuccess(gameListResult.gameList,2);
                        }
                    }

                    @Override
                    public void onNetWork() {

                    }

                    @Override
                    public void onError(Call call, ROkHttpException error) {
                        // 请求失败
                        Log.e("GetRequestActivity", "" + error);
                        // Network or HTTP failures reach the view as the ROkHttpException itself.
                        mView.showError(error);
                    }
                });

    }

    /**
     * Delegates to the view's onClear; no request is cancelled, and the presenter keeps no list
     * state of its own.
     */
    public void onClear() {
        mView.onClear();
    }

    /**
     * limit and page go to the club service unchanged, and the list is tagged with source 3.
     */
    public void getClubGameList(long clubId, int limit, int page) {
        addDisposable(ServiceFactory.getInstance().createService(ClubService.class)
                .get_club_game_list(clubId, limit, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<GameList>() {
                    @Override
                    protected void onSuccess(GameList gameList) {
                        mView.onGameListSuccess(gameList.getGamelist(),3);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
