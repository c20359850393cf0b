/*
 * Callbacks delivering a located address string or an error, bound to
 * SelectFootballFieldPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.mvp.presener.SelectFootballFieldPresenter;

public interface SelectFootballFieldView extends BaseView<SelectFootballFieldPresenter> {

    /**
     * Only the address text arrives, with no coordinates.
     */
    void onLocationSuccess(String address);

    void showError(Throwable e);
}
