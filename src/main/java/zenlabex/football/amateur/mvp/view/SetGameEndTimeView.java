/*
 * Single data-free callback signalling that setting a game's end time succeeded.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;

public interface SetGameEndTimeView extends BaseView {

    void onSuccess();
}
