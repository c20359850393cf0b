/*
 * View callbacks that deliver the user's characters and a section's characters, confirm an update,
 * and report errors.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.mvp.presener.CharacterEditPresenter;

/**
 * 编队。
 */
public interface CharacterEditView extends BaseView<CharacterEditPresenter> {

    void onMyCharacterSuccess(List<Character> data);

    void onSectionDataSuccess(List<Character> characters);

    /**
     * Carries no data and only signals that the update finished.
     */
    void updateCharacterSuccess();

    void showError(Throwable e);
}
