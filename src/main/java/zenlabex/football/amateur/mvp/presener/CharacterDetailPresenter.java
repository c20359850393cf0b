/*
 * Serves CharacterDetailView with two independent actions. loadCharacterInfo reads one item
 * synchronously from the local GreenDao Character table by itemid. buyCharacter sends an itemid to
 * the redeem endpoint and reports the outcome to the view.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.greendao.gen.CharacterDao;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.CharacterDetailView;

public class CharacterDetailPresenter extends BasePresenter<CharacterDetailView> {
    public CharacterDetailPresenter(CharacterDetailView characterDetailView) {
        super(characterDetailView);
    }

    @Override
    public void start() {

    }

    /**
     * The query runs on the calling thread, not on a scheduler. If several rows share the itemid,
     * only the first is shown. An empty result turns the string resource character_not_find into a
     * Throwable for the same showError path that network failures use.
     */
    public void loadCharacterInfo(String itemid) {
        List<Character> characterList = GreenDaoManager.getInstance()
                .getSession()
                .getCharacterDao()
                .queryBuilder()
                .where(CharacterDao.Properties.Itemid.eq(itemid))
                .build().list();
        if (characterList.size() > 0) {
            mView.onCharacterInfo(characterList.get(0));
        } else {
            mView.showError(new Throwable(context.getString(R.string.character_not_find)));
        }
    }

    public void buyCharacter(String itemid) {
        UserService userService = ServiceFactory.getInstance().createService(UserService.class);
        // The request runs on the IO scheduler with callbacks on the main thread. The view learns
        // only that the redeem succeeded, with no refreshed character data.
        addDisposable(userService.redeem(itemid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.onBuySuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
