/*
 * View contract tied to a presenter type; it receives failures through showError.
 */
package zenlabex.football.amateur.basemvp;

public interface BaseView<T extends BasePresenter> {

    void showError(Throwable t);
}
