/*
 * Callbacks that feed the home screen: next game timing, an overall value, user info, per-type
 * values, message count, characters and errors.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.mvp.presener.HomePresenter;

/**
 * Mvp相关类
 */
public interface HomeView extends BaseView<HomePresenter> {

    /**
     * Start and end times arrive as long values alongside the game id.
     */
    void onNextGameInfo(int status, int type, long gameId, long startTime, long endTime);

    void onOverValueDataSuccess(int value);

    void onMyInfoSuccess(UserInfo data);

    void onTypeValuesDataSuccess(List<Integer> values);

    void onMessageCountSuccess(int count);

    void onMyCharacterSuccess(List<Character> data);

    void showError(Throwable e);
}
