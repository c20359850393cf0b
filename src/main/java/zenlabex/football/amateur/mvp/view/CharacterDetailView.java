/*
 * View callbacks for a character detail screen, with CharacterDetailPresenter fixed as BaseView's
 * type argument.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.mvp.presener.CharacterDetailPresenter;

/**
 * 角色详情。
 */
public interface CharacterDetailView extends BaseView<CharacterDetailPresenter> {

    void onCharacterInfo(Character character);

    void onBuySuccess();

    /**
     * Receives a request's failure as a Throwable.
     */
    void showError(Throwable e);
}
