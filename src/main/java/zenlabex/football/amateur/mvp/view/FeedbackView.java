/*
 * Single data-free callback signalling that a feedback submission succeeded.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;

public interface FeedbackView extends BaseView {

    void onFeedbackSuccess();
}
