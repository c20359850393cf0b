/*
 * Callbacks confirming an upload of content and delivering a list of game titbits.
 */
package zenlabex.football.amateur.mvp.view;

import java.util.List;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.GameTitbitResult;

/**
 * Mvp相关类
 */
public interface GameTitbitView extends BaseView {

    /**
     * Carries no data about the uploaded content.
     */
    void onUploadContentSuccess();

    void onGameTitbitsSuccess(List<GameTitbitResult.GameTitbitBean> data);
}
