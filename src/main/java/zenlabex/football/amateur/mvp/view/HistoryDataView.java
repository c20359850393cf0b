/*
 * Callbacks for a history data screen that do not extend BaseView, covering loads, deletes by
 * position and label updates.
 */
package zenlabex.football.amateur.mvp.view;

import zenlabex.football.amateur.bean.result.MotionData;

/**
 * 历史数据
 */
public interface HistoryDataView {

    void onDataSuccess(boolean refresh, MotionData data);

    void showDeleteSuccess(int position);

    void showDeleteFailed(Throwable e);

    /**
     * Echoes the new label together with its list position.
     */
    void showUpdateLabelSuccess(String label, int position);

    void showUpdateLabelFailed(Throwable e);

    void showError(Throwable e);

}
