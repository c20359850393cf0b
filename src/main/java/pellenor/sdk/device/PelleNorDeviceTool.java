package pellenor.sdk.device;

import pellenor.sdk.bean.DeviceInfo;

/**
 * Zenlabex X 设备连接数据管理工具类
 */
public class PelleNorDeviceTool {

    /**
     * 是否连接上设备,连接上才能获取设备信息
     * 使用方法 {@link #getDeviceInfo()} 或者 {@link pellenor.sdk.listener.DeviceStatesListener#onObtainDeviceInfo(DeviceInfo)}
     *
     * @return 是否连接
     */
    public static boolean isConnected() {
        return SocketHandler.isConnected();
    }

    /**
     * 获取设备信息
     *
     * @return 设备信息
     */
    public static DeviceInfo getDeviceInfo() {
        // Null when no handler exists or no processor is set: before a session opens, or after it
        // closes or fails.
        return DeviceConnector.sSocketHandler != null && DeviceConnector.sSocketHandler.getProcessor() != null ? DeviceConnector.sSocketHandler
                .getProcessor().getDeviceInfo()
                : null;
    }

}
