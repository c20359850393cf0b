/*
 * Handles a list of recorded motion data entries: paged loading, and deleting or relabelling one
 * entry, each as a call to the data service. Requests run on the IO scheduler and results arrive
 * on the main thread. The clear flag and list positions are never sent to the server. The
 * observers capture them and hand them back, so the view knows whether to replace its list and
 * which row to change.
 */
package zenlabex.football.amateur.mvp.presener;

import com.pellenor.library.http.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.bean.result.MotionData;
import zenlabex.football.amateur.mvp.data.remote.api.DataService;
import zenlabex.football.amateur.mvp.view.HistoryDataView;

public class HistoryDataPresenter extends BasePresenter<HistoryDataView> {

    public HistoryDataPresenter(HistoryDataView viewModel) {
        super(viewModel);
    }

    /**
     * count and timeArgs are forwarded to get_data_list as the paging arguments; clear is echoed
     * in onDataSuccess so the view can start over or append.
     */
    public void loadData(boolean clear, String rawDataId, int count, String timeArgs) {
        addDisposable(ServiceFactory.getInstance()
                .createService(DataService.class)
                .get_data_list(rawDataId, count, timeArgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<MotionData>() {
                    @Override
                    protected void onSuccess(MotionData motionData) {
                        mView.onDataSuccess(clear, motionData);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showError(throwable);
                    }
                }));
    }

    /**
     * Only rawDataId goes to the server; position tells the view which row was removed. Failures
     * use the delete-specific callback rather than showError.
     */
    public void delete(String rawDataId, int position) {
        addDisposable(ServiceFactory.getInstance()
                .createService(DataService.class)
                .delete_data(rawDataId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        mView.showDeleteSuccess(position);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showDeleteFailed(throwable);
                    }
                }));
    }

    /**
     * On success the new label is passed back with its position, so the view can update that row
     * without reloading the list.
     */
    public void updateLabel(String rawDataId, String label, int position) {

        addDisposable(ServiceFactory
                .getInstance()
                .createService(DataService.class)
                .update_data_label(rawDataId ,label)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        mView.showUpdateLabelSuccess(label, position);
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        mView.showUpdateLabelFailed(throwable);
                    }
                }));

    }
}
