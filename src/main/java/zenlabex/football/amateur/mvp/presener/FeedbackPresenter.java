/*
 * Sends the user's feedback text to the user service's complain endpoint and tells the view when
 * the call succeeds. The response body is ignored; only success or the error reaches the view.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.FeedbackView;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {
    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    public void submitFeedback(String feedback) {
        addDisposable(ServiceFactory.getInstance().createService(UserService.class)
        .complain(feedback)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new HttpResultObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                // The result object is not read; reaching onSuccess is the only signal the view
                // gets.
                mView.onFeedbackSuccess();
            }

            @Override
            protected void onFailed(Throwable e) {
                mView.showError(e);
            }
        }));
    }
}
