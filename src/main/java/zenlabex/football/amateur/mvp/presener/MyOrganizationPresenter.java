/*
 * Binds the organization view through BasePresenter and adds no requests or state of its own.
 */
package zenlabex.football.amateur.mvp.presener;

import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.mvp.view.MyOrganizationView;

public class MyOrganizationPresenter extends BasePresenter<MyOrganizationView>{

    public MyOrganizationPresenter(MyOrganizationView view) {
        super(view);
    }
}
