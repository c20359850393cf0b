/*
 * Sends a binding code to user/bind_coach_student on the IO scheduler, then reports success or the
 * failure message to BindOrganizationView on the Android main thread.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.BindOrganizationView;

public class BindOrganizationPresenter extends BasePresenter<BindOrganizationView> {
    public BindOrganizationPresenter(BindOrganizationView view) {
        super(view);
    }

    public void bindCoachStudent(String bindingcode) {
        UserService userService = ServiceFactory.getInstance().createService(UserService.class);
        // The Disposable returned by subscribeWith is handed to addDisposable. Only the message
        // text of a failure reaches the view, not the Throwable itself.
        addDisposable(userService.bind_coach_student(bindingcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        mView.bindCoachStudent();
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        mView.bindCoachStudentError(e.getMessage());
                    }
                }));
    }

}
