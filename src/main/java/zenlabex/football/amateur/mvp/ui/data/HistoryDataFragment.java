/*
 * Paged list of recorded motion data rows loaded by a presenter, using the last received row's
 * rawdataid as the cursor for the next page. Rows are drawn by a view binder whose edit mode comes
 * from the fragment arguments and can later be changed by the host through setEditType. The binder
 * calls back here for delete, mark, remark, click and select. Each action opens a dialog or
 * activity, or asks the presenter, whose result arrives in one of the show or on methods. Two bus
 * subscriptions reload the list: one after a successful device upload and one after data is signed
 * to a game.
 */
package zenlabex.football.amateur.mvp.ui.data;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.result.MotionData;
import zenlabex.football.amateur.event.DeviceDataUploadEvent;
import zenlabex.football.amateur.event.SignDataEvent;
import zenlabex.football.amateur.multitype.HistoryDataViewBinder;
import zenlabex.football.amateur.mvp.presener.HistoryDataPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.AddReMarkDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.ui.widget.ClassTitleDecoration;
import zenlabex.football.amateur.mvp.view.HistoryDataView;
import zenlabex.football.amateur.tool.MotionDataStateTool;

public class HistoryDataFragment extends MvpListFragment<HistoryDataPresenter> implements HistoryDataView, HistoryDataViewBinder.OperateCallBack {

    /**
     * Page size sent to the presenter, and also the end-of-data test: any page shorter than this
     * ends paging.
     */
    private int pageSize = 10;
    /**
     * Cursor for the next page: empty for the first page, then the rawdataid of the last row
     * received.
     */
    private String rawdataid = "";
    private String timeArgs;
    private HistoryDataViewBinder historyDataViewBinder;
    private MotionData.DatainfoBean selectedData;


    /**
     * Sets a time filter and also forces edit mode 3 for the row binder.
     */
    public static HistoryDataFragment newInstance(String timeArgs) {
        Bundle args = new Bundle();
        args.putString("timeArgs", timeArgs);
        args.putInt("editType", 3);
        Log.i("tag", "timeArgs:" + timeArgs);
        HistoryDataFragment pushReminderFragment = new HistoryDataFragment();
        pushReminderFragment.setArguments(args);
        return pushReminderFragment;
    }

    /**
     * Sets no time filter and no editType, so onCreate falls back to mode 0 and a null timeArgs.
     */
    public static HistoryDataFragment newInstance() {
        Log.i("tag", "HistoryDataFragment:");
        Bundle args = new Bundle();
        HistoryDataFragment pushReminderFragment = new HistoryDataFragment();
        pushReminderFragment.setArguments(args);
        return pushReminderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so instances must come from one of the
        // newInstance factories.
        int editType = getArguments().getInt("editType", 0);
        timeArgs = getArguments().getString("timeArgs",null);
        historyDataViewBinder = new HistoryDataViewBinder(editType);
        historyDataViewBinder.setOperateCallBack(this);
        // The binder is registered before any data arrives, so every DatainfoBean row placed in
        // items has a binder.
        adapter.register(MotionData.DatainfoBean.class, historyDataViewBinder);
        // 事件处理
        addDisposable(RxBus.getInstance().toObservable(DeviceDataUploadEvent.class)
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceDataUploadEvent>() {
                    @Override
                    public void accept(DeviceDataUploadEvent deviceDataUploadEvent) throws Exception {
                        // Only the success type triggers a reload. It arrives 2 seconds after the
                        // event is posted, and setRefresh(true) shows the refresh indicator before
                        // reloading.
                        if (deviceDataUploadEvent.getType() == DeviceDataUploadEvent.TYPE_UPLOAD_SUCCESS) {
                            setRefresh(true);
                            reload();
                        }
                    }
                }));
        addDisposable(RxBus.getInstance().toObservable(SignDataEvent.class)
                .subscribe(new Consumer<SignDataEvent>() {
                    @Override
                    public void accept(SignDataEvent signDataEvent) throws Exception {
                        // Any SignDataEvent reloads the list; SignDataToGameActivity posts one
                        // after a successful bind.
                        reload();
                    }
                }));
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated without attaching, then handed to mStatusViewLayout, which shows it when
        // onDataSuccess gets an empty first page. Its button opens the sample report.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_history_data, mStatusViewLayout, false);
        emptyView.findViewById(R.id.btn_sample_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonReportActivity.startSample(getContext());
            }
        });
        mStatusViewLayout.setEmptyView(emptyView);
    }

    @Override
    protected HistoryDataPresenter createPresenter() {
        return new HistoryDataPresenter(this);
    }

    @Override
    protected void configRecyclerView() {
        // The decoration receives the same items list the adapter uses, so it sees rows added
        // later without being rebuilt.
        ClassTitleDecoration classTitleDecoration =
                new ClassTitleDecoration(getContext(), items);
        // The cast requires bg_data_history_title to resolve to a bitmap drawable; any other
        // drawable type throws ClassCastException.
        classTitleDecoration.setClassTitleBgDrawable((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.bg_data_history_title));
        recyclerView.addItemDecoration(classTitleDecoration);
        recyclerView.setBackgroundResource(R.drawable.bg_list);
    }

    @Override
    protected void setupUI() {
        super.setupUI();
    }

    @Override
    protected void loadData(boolean reset) {
        // A reset restarts paging from the first page by clearing the cursor.
        if (reset) {
            rawdataid = "";
        }
        mPresenter.loadData(reset, rawdataid, pageSize, timeArgs);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(getContext(), throwable.getMessage());
        setRefresh(false);
    }

    @Override
    public void onDataSuccess(boolean reset, MotionData data) {
        // Only a reset replaces the list and chooses between the empty view and the content; a
        // later page with zero rows simply appends nothing.
        if (reset) {
            items.clear();
            if (data.getDatainfo().size() == 0) {
                mStatusViewLayout.showEmpty();
            } else {
                mStatusViewLayout.showContent();
            }
        }
        items.addAll(data.getDatainfo());
        notifyDataSetChange();
        Log.i("tag", "getDatainfo:" + data.getDatainfo().toString());


        // Example: a page of 10 rows moves the cursor to the 10th row's rawdataid and leaves
        // paging open. A following page of 4 rows moves the cursor again and, since 4 < 10, calls
        // loadCompleted. An empty page leaves the cursor unchanged.
        if (data.getDatainfo().size() > 0) {
            rawdataid = data.getDatainfo().get(data.getDatainfo().size() - 1).getRawdataid();
        }
        if (data.getDatainfo().size() < pageSize) {
            loadCompleted();
        }
        setRefresh(false);
    }

    @Override
    public void showDeleteSuccess(int position) {
        // The position is the one captured when the confirm dialog opened, and the row is removed
        // from items by that index.
        items.remove(position);
        notifyDataSetChange();
        ToastUtil.success(getContext(), getString(R.string.data_delete_success));
    }

    @Override
    public void showDeleteFailed(Throwable throwable) {
        ToastUtil.error(getContext(), getString(R.string.data_delete_failed));
    }

    @Override
    public void showUpdateLabelSuccess(String label, int position) {
        ToastUtil.success(getContext(), getString(R.string.data_remark_success));
        // The label is written into the local row only when that position still holds a
        // DatainfoBean, so the row shows the new text without a reload.
        if (items.get(position) instanceof MotionData.DatainfoBean) {
            MotionData.DatainfoBean bean = (MotionData.DatainfoBean) items.get(position);
            bean.setLabel(label);
        }
        notifyDataSetChange();
    }

    @Override
    public void showUpdateLabelFailed(Throwable throwable) {
        ToastUtil.error(getContext(), getString(R.string.data_remark_failed));
    }

    @Override
    public void onDelete(final MotionData.DatainfoBean historyData, final int position) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), getString(R.string.data_delete_confirm), historyData.getLabel());
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View view) {
                // Deletion waits for confirmation. The presenter reports back through
                // showDeleteSuccess or showDeleteFailed with the same position.
                mPresenter.delete(historyData.getRawdataid(), position);
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onMark(MotionData.DatainfoBean historyData, int position) {
            // Opens the game picker with the row's id and timestamp; the list refreshes later
            // through the SignDataEvent subscription.
            SignDataToGameActivity.start(getContext(), historyData.getRawdataid(), historyData.getTimestamp(), position);
            Log.i("tag", "onItemClick4");
            Log.i("tag", "Rawdataid1:" + historyData.getRawdataid());
    }

    @Override
    public void onReMark(final MotionData.DatainfoBean historyData, final int position) {
        Log.i("tag", "Rawdataid:" + historyData.getRawdataid());
        AddReMarkDialog inputDialog = new AddReMarkDialog(getContext(), getString(R.string.data_dialog_title_add_remark), historyData.getLabel());
        inputDialog.setOnCommitListener(new AddReMarkDialog.OnCommitListener() {
            @Override
            public void onCommit(String content) {
                // The text goes to the presenter; the row's label changes only in
                // showUpdateLabelSuccess.
                mPresenter.updateLabel(historyData.getRawdataid(), content, position);
            }
        });
        inputDialog.show();
    }

    @Override
    public void onItemClick(MotionData.DatainfoBean historyData) {
        // Only rows whose analyzed status equals MOTION_DATA_STATUS_SUCCESS open a report; other
        // rows show a tip built from the row. Integer.valueOf requires rawdataid to be a decimal
        // integer string, or it throws NumberFormatException.
        if (PelleNorConstants.MOTION_DATA_STATUS_SUCCESS.equals(historyData.getAnalyzedstatus())) {
            PersonReportActivity.start(getContext(), Integer.valueOf(historyData.getRawdataid()));
            Log.i("tag", "onItemClick1");
        } else {
            ToastUtil.info(getContext(), MotionDataStateTool.getFailedTips(historyData));
            Log.i("tag", "onItemClick2");
        }
    }

    @Override
    public void onItemSelected(MotionData.DatainfoBean historyData) {
        Log.i("tag", "onItemClick3");
        // Clearing every row's flag first keeps at most one row selected.
        for (Object item : items) {
            if (item instanceof MotionData.DatainfoBean) {
                MotionData.DatainfoBean bean = (MotionData.DatainfoBean) item;
                bean.setSelected(false);
            }
        }
        historyData.setSelected(true);
        selectedData = historyData;
        notifyDataSetChange();
    }

    /**
     * Null until a row has been selected. It returns the same bean object held in items, so
     * changes to that row show here.
     */
    public MotionData.DatainfoBean getSelectedData() {
        return selectedData;
    }

    /**
     * Changes how every row is drawn and rebinds the whole list; DataFragment passes 0, 1 and 2.
     */
    public void setEditType(int type) {
        historyDataViewBinder.setEditType(type);
        notifyDataSetChange();
    }
}
