/*
 * Serves the message list by paging messages from the user service and marking single messages as
 * viewed. Both calls run on the IO scheduler and return on the main thread, and errors of either
 * go to showError.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.MessageResult;
import zenlabex.football.amateur.mvp.data.remote.api.UserService;
import zenlabex.football.amateur.mvp.view.MessageView;

public class MessagePresenter extends BasePresenter<MessageView> {

    public MessagePresenter(MessageView viewModel) {
        super(viewModel);
    }

    /**
     * after and offset are passed as-is to query_message as the paging position. clear is handed
     * back with the messageinfo list so the view can replace its list rather than append to it.
     */
    public void getMessage(boolean clear, String after, int offset) {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(UserService.class)
                .query_message(after, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<MessageResult>() {
                    @Override
                    protected void onSuccess(MessageResult messageResult) {
                        mView.onDataSuccess(clear, messageResult.getMessageinfo());
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * Sends the status string viewed for this message id. A successful call gives the view no
     * callback, so the view is not told that it took effect.
     */
    public void markToRead(int messageid) {
        addDisposable(ServiceFactory
                .getInstance()
                .createService(UserService.class)
                .update_message(messageid, "viewed")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object messageResult) {

                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }
}
