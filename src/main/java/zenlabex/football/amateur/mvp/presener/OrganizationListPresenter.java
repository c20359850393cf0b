/*
 * Drives the organization list screen with two UserService requests. One loads the coach student
 * list and passes the whole result to organizationList; the other unbinds one entry by student id
 * and then signals unBindOrganization. Both run on the io scheduler and report on the main thread.
 * Their onFailed bodies are empty, so on error the view gets no callback. Each subscription is
 * kept through addDisposable.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.CoachStudentListResult;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.OrganizationListView;

public class OrganizationListPresenter extends BasePresenter<OrganizationListView> {

    public OrganizationListPresenter(OrganizationListView view) {
        super(view);
    }

    // 获取机构列表
    public void getCoachStudentList() {
        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                .get_coach_student_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<CoachStudentListResult>() {
                    @Override
                    protected void onSuccess(CoachStudentListResult coachStudentListResult) {
                        // The raw result object is handed over whole, so picking the list out of
                        // it happens in the view.
                        mView.organizationList(coachStudentListResult);
                    }

                    @Override
                    protected void onFailed(Throwable e) {

                    }
                }));
    }

    // 解绑
    public void unBindVoachStudent(String studentid) {
        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
                .unbind_coach_student(studentid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.unBindOrganization();
                    }

                    @Override
                    protected void onFailed(Throwable e) {

                    }
                }));
    }
}
