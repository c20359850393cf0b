/*
 * Binds a recorded data set to a game, either with one data_mapping call or through a chained
 * coach flow. In the coach flow, signCoachDataToGame posts the user, event and raw data ids and
 * reads errcode plus three ids from the JSON reply. It then hands those ids to
 * signCoachRawDataToGame, which posts the mapping. On errcode 0, that second step labels the
 * caller's original raw data through updateLabel and tells the view about success 500 ms later.
 * Parse and request failures reach the view's showError, while server-side errors appear as a
 * Toast with errmsg.
 */
package zenlabex.football.amateur.mvp.presener;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.GameList;
import zenlabex.football.amateur.mvp.data.remote.api.DataService;
import zenlabex.football.amateur.mvp.view.SignDataToGameView;
import zenlabex.football.amateur.platform.data.BaseItem;
import zenlabex.football.amateur.platform.model.GameListResult;
import zenlabex.football.amateur.platform.okhttp.ROkHttp;
import zenlabex.football.amateur.platform.okhttp.ROkHttpException;
import zenlabex.football.amateur.platform.okhttp.request.PostFormRequest;
import zenlabex.football.amateur.platform.okhttp.response.StringResponse;

public class SignDataToGamePresenter extends BasePresenter<SignDataToGameView> {



    public SignDataToGamePresenter(SignDataToGameView view){
        super(view);
    }

    /**
     * Direct binding: one service call, and on success the view gets onBindSuccess with no
     * payload.
     */
    public void signDataToGame(int gameid, String rawdataid){
        addDisposable(ServiceFactory.getInstance().createService(DataService.class).data_mapping(gameid,rawdataid)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpResultObserver<Object>(){
            @Override
            protected void onSuccess(Object o) {
                mView.onBindSuccess();
            }

            @Override
            protected void onFailed(Throwable throwable) {
                mView.showError(throwable);
            }
        }));
    }

    /**
     * Step one of the coach flow. The user id comes from Auth for the given context and is sent as
     * a string. The context is kept for the Toasts in the reply handlers.
     */
    public void signCoachDataToGame(Context activityContext, String eventid, String rawdataid, GameList.GameBean modes){
        ((PostFormRequest) ROkHttp.getInstance().postFormRequest()
                .url("https://coach.sportsdata.example/data/get_personal_rawdata")
                .param("userid", String.valueOf(Auth.getUserInfo(activityContext).getUserid()))
                .param("event_id", eventid)
                .param("rawdata_id", rawdataid))
                .enqueue(new StringResponse() {
                    @Override
                    public void onSucceed(Call call, String result) {
                        Log.i("tag","signCoachDataToGame:"+result);
                        BaseItem baseItem=new BaseItem();
                        JSONObject jsonObject=null;
                        try {
                            // An unparsable reply is reported through showError and stops the
                            // flow, so step two never runs.
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showError(e);
                            return;
                        }
                        baseItem=new BaseItem(jsonObject);
                        GameListResult gameResult=new GameListResult();
                        // errcode and errmsg are read at the top level. The three ids below are
                        // read with keys of the form "data|name".
                        gameResult.errcode=baseItem.getInt("errcode");
                        gameResult.errmsg=baseItem.getString("errmsg");
                        // On a nonzero errcode only a Toast is shown, and the view gets neither
                        // success nor showError.
                        if(gameResult.errcode==0){
                            gameResult.deviceid=baseItem.getString("data|deviceid");
                            gameResult.rawdataid=baseItem.getInt("data|rawdataid");
                            gameResult.studentid=baseItem.getInt("data|studentid");
                            Log.i("tag","signCoachDataToGame:"+gameResult.deviceid+"/"+gameResult.rawdataid
                                    +"/"+gameResult.studentid);
                            // The server-returned studentid and rawdataid are turned into strings
                            // for step two. The caller's own rawdataid travels along as
                            // perRawDataId, and that is the id labelled later.
                            signCoachRawDataToGame(activityContext,String.valueOf(gameResult.studentid), eventid, String.valueOf(gameResult.rawdataid), gameResult.deviceid,modes,rawdataid);//关联比赛数据id

                        }else{
                            Toast.makeText(activityContext,gameResult.errmsg,Toast.LENGTH_SHORT).show();
                        }
                    }

                    // When there is no network or a request error, the view is told through
                    // showError; the error is also logged.
                    @Override
                    public void onNetWork() {
                        mView.showError(new Exception("无网络连接"));
                    }

                    @Override
                    public void onError(Call call, ROkHttpException error) {
                        Log.e("GetRequestActivity", "" + error);
                        mView.showError(error);
                    }
                });
    }

    /**
     * Step two of the coach flow. It posts the mapping with the ids from step one and a fixed
     * firmware value. modes supplies the text for the label, and perRawDataId names the record
     * that receives it.
     */
    public void signCoachRawDataToGame(Context activityContext, String studentid, String eventid, String rawdataid, String deviceid, GameList.GameBean modes, String perRawDataId){
        ((PostFormRequest) ((PostFormRequest) ROkHttp.getInstance().postFormRequest()
                .url("https://coach.sportsdata.example/data/rawdata_mapping_2in1_mode")
                .param("studentid", studentid)
                .param("eventid", eventid)
                .param("rawdataid", rawdataid)
                .param("deviceid", deviceid))
                .param("firmware", "TP190105"))
                .enqueue(new StringResponse() {
                    @Override
                    public void onSucceed(Call call, String result) {
                        Log.i("tag","signCoachRawDataToGame:"+result);
                        BaseItem baseItem=new BaseItem();
                        JSONObject jsonObject=null;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showError(e);
                            return;
                        }
                        baseItem=new BaseItem(jsonObject);
                        GameListResult gameResult=new GameListResult();
                        gameResult.errcode=baseItem.getInt("errcode");
                        // The label below is built before errcode is checked, but it is only used
                        // on success.
                        gameResult.errmsg=baseItem.getString("errmsg");
                        // The label depends on the game mode. Modes 1 to 3 share one score format:
                        // local "A", local score 2, other "B", other score 1 gives "A 2:B 1". Modes
                        // 4, 11 and 22 append training, PE class or special course text. Any other
                        // mode leaves the label empty, and the empty label is still sent.
                        String comment = "";
                        if (modes.getMode() == 1){
                            comment = modes.getLocal_team_name() + " " +
                                    modes.getLocal_score() + ":" + modes.getOther_team_name() + " " + modes.getOther_score();
                        }else if (modes.getMode() == 2){
                            comment = modes.getLocal_team_name() + " " +
                                    modes.getLocal_score() + ":" + modes.getOther_team_name() + " " + modes.getOther_score();
                        }else if (modes.getMode() == 3){
                            comment = modes.getLocal_team_name() + " " +
                                    modes.getLocal_score() + ":" + modes.getOther_team_name() + " " + modes.getOther_score();
                        }else if (modes.getMode() == 4){
                            comment = modes.getLocal_team_name() + " 训练";
                        }else if (modes.getMode() == 11){
                            comment = modes.getLocal_team_name() + " 体育课";
                        }else if (modes.getMode() == 22){
                            comment = modes.getLocal_team_name() + " 专项课";
                        }
                        if(gameResult.errcode==0){
                            // The label goes to perRawDataId, not to the rawdataid just mapped.
                            // The label call is not awaited, so onBindSuccess may run before or
                            // after it finishes.
                            updateLabel(perRawDataId,comment);
                            Log.i("tag","备注: "+comment);
                            // A Handler built with no arguments posts to the Looper of the thread
                            // running this callback, and onBindSuccess runs there 500 ms later.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    mView.onBindSuccess();
                                }
                            }, 500);

                        }else{
                            // A server-side error here is shown only as a Toast with errmsg, and
                            // the view is not notified.
                            Toast.makeText(activityContext,gameResult.errmsg,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNetWork() {
                        // Unlike step one, losing the network here only shows a Toast and does not
                        // call the view's showError.
                        Toast.makeText(activityContext,"无网络连接",Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Call call, ROkHttpException error) {
                        Log.e("GetRequestActivity", "" + error);
                        mView.showError(error);
                    }
                });
    }

    /**
     * The outcome of the label update is only logged. Its success or failure never reaches the
     * view and does not affect the binding result.
     */
    public void updateLabel(String rawdataid, String label){
        addDisposable(ServiceFactory.getInstance().createService(DataService.class).update_data_label(rawdataid, label)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpResultObserver<Object>(){
                    @Override
                    protected void onSuccess(Object o) {
                        Log.i("tag","备注成功");
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        Log.i("tag","备注失败");
                    }
                }));
    }

}
