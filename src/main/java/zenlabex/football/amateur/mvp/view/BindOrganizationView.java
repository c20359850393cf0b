/*
 * View callbacks reporting success, or failure with a message, of bindCoachStudent.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.basemvp.BaseView;

/**
 * 绑定机构，
 */
public interface BindOrganizationView extends BaseView {

    void bindCoachStudent();

    void bindCoachStudentError(String errorMsg);
}
