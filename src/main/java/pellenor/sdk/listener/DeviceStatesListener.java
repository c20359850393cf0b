package pellenor.sdk.listener;

import pellenor.sdk.bean.DeviceInfo;

/**
 * onConnected and onDisConnected come straight from the socket session events, not the main
 * thread. Post UI work, e.g. through MainThreadHandler.
 */
public interface DeviceStatesListener {
    // 连接成功
    void onConnected();
    // 断开连接
    void onDisConnected();
    // 绑定 true 绑定成功，false绑定失败
    void onBind(DeviceInfo deviceInfo, boolean bindSuccess);
    // 解绑 true 解绑成功，false解绑失败
    void onUnBind(DeviceInfo deviceInfo, boolean unBindSuccess);
    // 更新固件
    void onUpdateFirmware(int percentage, String result);
    // 修改SSID
    void onUpdateSSID(boolean success);
    // 擦除数据结果
    void onEraseData(boolean success);
    // 将要更新固件，用于拦截固件，手动更新固件
    void onRequestUpdateFirmware();
    // 获取到设备信息
    void onObtainDeviceInfo(DeviceInfo deviceInfo);
}
