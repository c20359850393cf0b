/*
 * Marker view with no methods of its own; all it has comes from BaseView.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;

public interface MyOrganizationView extends BaseView {
}
