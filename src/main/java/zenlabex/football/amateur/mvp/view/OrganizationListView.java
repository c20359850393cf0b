/*
 * Callbacks delivering the organization list result and signalling an unbind, bound to
 * OrganizationListPresenter.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;
import zenlabex.football.amateur.bean.result.CoachStudentListResult;
import zenlabex.football.amateur.mvp.presener.OrganizationListPresenter;

/**
 * 绑定机构，
 */
public interface OrganizationListView extends BaseView<OrganizationListPresenter> {

    /**
     * Receives the whole CoachStudentListResult rather than a list.
     */
    void organizationList(CoachStudentListResult data);

    void unBindOrganization();
}
