/*
 * Callback for the progress and result codes of a device data operation.
 */
package pellenor.sdk.listener;

public interface DeviceDataListener {
    // 进度
    void onProgress(int progress);
    // 操作结果
    void onDataStatus(int dataStatus);
}
