/*
 * Single data-free callback signalling that posting a game comment succeeded.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;

public interface GameCommentView extends BaseView {

    void onCommentSuccess();
}
