/*
 * Single data-free callback signalling that binding data to a game succeeded.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;

public interface SignDataToGameView extends BaseView {

    void onBindSuccess();
}
