/*
 * Loads a player's report chart and character list for the report screen. getSportResult chooses
 * between a sample chart and a real chart request. getUserCharacter chooses between another user's
 * characters and the caller's own. In each case the result reaches the view on the main thread,
 * and errors go to showError.
 */
package zenlabex.football.amateur.mvp.presener;

import android.text.TextUtils;

import com.pellenor.library.http.HttpResult;
import com.pellenor.library.http.ServiceFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.MyCharacters;
import zenlabex.football.amateur.bean.result.PersonReportResult;
import zenlabex.football.amateur.mvp.data.remote.api.DataService;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.PersonReportView;
import zenlabex.football.amateur.tool.CharacterTool;

public class PersonReportPresenter extends BasePresenter<PersonReportView> {

    public PersonReportPresenter(PersonReportView view) {
        super(view);
    }

    /**
     * The query map is built first, but it is sent only when rawdataid is non-zero. With userId ""
     * and rawdataid 5, the map is {rawdataid="5"} and chart_result is called; with userId "u1" it
     * also carries otheruserid="u1".
     */
    public void getSportResult(String userId, int rawdataid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rawdataid", String.valueOf(rawdataid));
        if (!TextUtils.isEmpty(userId)) {
            map.put("otheruserid", userId);
        }
        Observable<HttpResult<PersonReportResult>> observable;
        // A rawdataid of 0 selects sample_chart_result(0) instead, and both the map and userId are
        // ignored.
        if (rawdataid == 0) {
            observable = ServiceFactory.getInstance()
                    .createService(DataService.class)
                    .sample_chart_result(0);
        } else {
            observable = ServiceFactory.getInstance()
                    .createService(DataService.class)
                    .chart_result(map);
        }
        addDisposable(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<PersonReportResult>() {
                    @Override
                    protected void onSuccess(PersonReportResult result) {
                        mView.onPersonReportSuccess(result);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                })
        );
    }


    /**
     * A null or empty key asks for the caller's own characters through the no-argument
     * get_user_character; any other key asks for that user's. Schedulers are set inside each
     * branch, so both observables arrive ready to subscribe.
     */
    public void getUserCharacter(String ohterUserKey) {
        Observable<HttpResult<MyCharacters>> observable;
        if (!TextUtils.isEmpty(ohterUserKey)) {
            observable = ServiceFactory.getInstance().createService(UserService.class)
                    .get_user_character(ohterUserKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = ServiceFactory.getInstance().createService(UserService.class)
                    .get_user_character()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        addDisposable(observable
                .subscribeWith(new HttpResultObserver<MyCharacters>() {
                    @Override
                    protected void onSuccess(MyCharacters myCharacters) {
                        // CharacterTool turns the raw MyCharacters result into a list of Character
                        // beans before it reaches the view.
                        List<zenlabex.football.amateur.bean.Character> characters = CharacterTool.getMyCharacters(myCharacters);
                        mView.onPeopleCharacterSuccess(characters);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                })
        );
    }
}
