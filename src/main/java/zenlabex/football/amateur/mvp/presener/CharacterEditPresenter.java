/*
 * Drives the character editing view from two sources. One is the owned-items list, kept as JSON
 * under the SpUtils key myCharacters and refreshed from the server. The other is the Character
 * rows stored through GreenDao. getUserCharacter fills that cache; getSectionData reads one
 * section of rows and uses the cache to flag owned items and set thumbnail paths; updateCharacter
 * sends a chosen item to the server. Ownership flags therefore reflect whatever the cache holds
 * when getSectionData runs.
 */
package zenlabex.football.amateur.mvp.presener;

import android.text.TextUtils;

import com.pellenor.library.http.ServiceFactory;
import com.pellenor.library.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.bean.result.MyCharacters;
import zenlabex.football.amateur.greendao.gen.CharacterDao;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.CharacterEditView;
import zenlabex.football.amateur.tool.CharacterTool;
import zenlabex.football.amateur.tool.GsonProvider;

public class CharacterEditPresenter extends BasePresenter<CharacterEditView> {
    public CharacterEditPresenter(CharacterEditView characterEditView) {
        super(characterEditView);
    }

    @Override
    public void start() {
        getUserCharacter();
    }

    public void getUserCharacter() {
        // Any cached copy is shown at once. When the request then succeeds, the view receives
        // onMyCharacterSuccess a second time with the fresh data.
        String myCharacters = SpUtils.getString(context, "myCharacters", "");
        if (!TextUtils.isEmpty(myCharacters)) {
            MyCharacters myCharacterBean = GsonProvider.get()
                    .fromJson(myCharacters, MyCharacters.class);
            mView.onMyCharacterSuccess(CharacterTool.getMyCharacters(myCharacterBean));
        }

        UserService userService = ServiceFactory.getInstance().createService(UserService.class);
        addDisposable(userService.get_user_character()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<MyCharacters>() {
                    @Override
                    protected void onSuccess(MyCharacters myCharacters) {
                        // The cache is overwritten before the view is updated, so a later
                        // getSectionData call flags ownership from this response.
                        SpUtils.putString(context, "myCharacters", GsonProvider.get()
                                .toJson(myCharacters));
                        List<Character> myCharacter = CharacterTool.getMyCharacters(myCharacters);
                        mView.onMyCharacterSuccess(myCharacter);
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }

    public void getSectionData(String section) {
        // Owned item ids start with the section's type name
        String dbSection = "null";
        if ("head".equals(section)) {
            dbSection = "Hair";
        } else if ("chunk".equals(section)) {
            dbSection = "Shirt";
        } else if ("foot".equals(section)) {
            dbSection = "Shoe";
        }
        CharacterDao characterDao = GreenDaoManager.getInstance().getSession().getCharacterDao();
        // The query filters on the section value itself; the prefix only narrows which owned ids
        // are compared.
        List<Character> list = characterDao.queryBuilder()
                .where(CharacterDao.Properties.Section.eq(section))
                .build().list();
        markOwned(dbSection, list);
        mView.onSectionDataSuccess(list);
    }

    /**
     * Mutates the given entities in place, and the view then receives those same objects.
     */
    private void markOwned(String dbSection, List<Character> list) {
        String myCharacters = SpUtils.getString(context, "myCharacters", "");
        // With an empty cache no item is marked owned, but thumbnail paths are still set below.
        if (!TextUtils.isEmpty(myCharacters)) {
            MyCharacters myCharacterBean = GsonProvider.get()
                    .fromJson(myCharacters, MyCharacters.class);
            for (MyCharacters.CharacterBean characterBean : myCharacterBean.getCharacter()) {
                if (!characterBean.getItemid().startsWith(dbSection)) {
                    continue;
                }
                for (Character character : list) {
                    // Stops at the first row with a matching itemid, so if the list held
                    // duplicates only the first would be marked.
                    if (characterBean.getItemid().equals(character.getItemid())) {
                        character.setOwned(true);
                        break;
                    }
                }
            }
        }
        // Every row gets a path, owned or not. For an itemid Shoe01 with a slash separator, the
        // path is PATH_CHARACTER_SETS/Shoe01/thumb.png.
        for (Character character : list) {
            String thumb = PelleNorConstants.PATH_CHARACTER_SETS + File.separator + character.getItemid() + File
                    .separator + "thumb.png";
            character.setThumb(thumb);
        }
    }

    /**
     * Sends only the item id and leaves the cached myCharacters string as it was.
     */
    public void updateCharacter(Character character) {
        UserService userService = ServiceFactory.getInstance().createService(UserService.class);
        addDisposable(userService.update_user_character(character.getItemid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.updateCharacterSuccess();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.showError(e);
                    }
                }));
    }
}
