/*
 * Decides whether a connected device needs new firmware and starts the update. checkFirmwareUpdate
 * picks the two-in-one or personal edition by the "TP" prefix of the device's firmware version and
 * compares that version with the latest one known to PelleNor. It then either hands the update to
 * registered listeners, when the interceptor claims it, or sends the ESP image. The update has two
 * stages: the update methods send the ESP image, and selectUpdateFirmwareStm sends the matching
 * STM image in a separate call.
 */
package pellenor.sdk.device;

import android.text.TextUtils;

import pellenor.sdk.SDKLog;
import pellenor.sdk.PelleNor;
import pellenor.sdk.bean.DeviceInfo;
import pellenor.sdk.listener.DeviceStatesListener;
import pellenor.sdk.util.ZenlabexXSDKUtil;

public class FirmwareUtil {

    private static final String TAG = "FirmwareUtil";

    /**
     * Returns true when the device version is older than the latest one, whether the update was
     * then intercepted or started. Returns false when no latest version is set or the device is
     * not older. Whether the ESP send itself succeeded is not reflected in the result.
     */
    static boolean checkFirmwareUpdate(DeviceInfo deviceInfo) {

        boolean updateFirmware = true;

        // The version must have at least two characters, or substring throws
        // StringIndexOutOfBoundsException.
        if (deviceInfo.getFirmwareVersions().substring(0, 2).equals("TP")) {// 二合一

            if (!TextUtils.isEmpty(PelleNor.getsLatelyFirmwareVersionTp())) {
                // String.compareTo orders versions character by character, so "TP1.2" counts as
                // older than "TP1.3". An equal or newer device version skips the update.
                if (deviceInfo.getFirmwareVersions().compareTo(PelleNor
                        .getsLatelyFirmwareVersionTp()) < 0) {
                    // When the interceptor returns true, no command is sent and listeners are
                    // asked to run the update themselves through onRequestUpdateFirmware.
                    if (PelleNor.getUpdateFirmwareInterceptor() != null && PelleNor
                            .getUpdateFirmwareInterceptor().onIntercept()) {
                        SDKLog.i(TAG, "用户拦截更新固件");
                        if (DeviceListenerManager.sDeviceStatesListeners != null) {
                            for (DeviceStatesListener listener : DeviceListenerManager
                                    .sDeviceStatesListeners) {
                                listener.onRequestUpdateFirmware();
                            }
                        }
                    } else {
                        SDKLog.i(TAG, "开始更新固件 二合一");
                        updateFirmwareTp();
                    }
                } else {
                    updateFirmware = false;
                }
            } else {
                updateFirmware = false;
            }
        } else {// 个人版

            if (!TextUtils.isEmpty(PelleNor.getLatelyFirmwareVersion())) {
                // Same check as the two-in-one branch, against the personal-edition latest
                // version.
                if (deviceInfo.getFirmwareVersions().compareTo(PelleNor
                        .getLatelyFirmwareVersion()) < 0) {
                    if (PelleNor.getUpdateFirmwareInterceptor() != null && PelleNor
                            .getUpdateFirmwareInterceptor().onIntercept()) {
                        SDKLog.i(TAG, "用户拦截更新固件");
                        if (DeviceListenerManager.sDeviceStatesListeners != null) {
                            for (DeviceStatesListener listener : DeviceListenerManager
                                    .sDeviceStatesListeners) {
                                listener.onRequestUpdateFirmware();
                            }
                        }
                    } else {
                        SDKLog.i(TAG, "开始更新固件 个人版");
                        updateFirmware();
                    }
                } else {
                    updateFirmware = false;
                }
            } else {
                updateFirmware = false;
            }
        }

        return updateFirmware;

    }

    /**
     * 更新个人版固件
     *
     * @return 结果
     */
    public static boolean updateFirmware() {
        SDKLog.w(TAG, "更新个人版ESP");
        boolean result = true;
        // Both the ESP and STM images of the latest version must exist before this first stage
        // starts; otherwise nothing is sent and false is returned.
        if (ZenlabexXSDKUtil.getESPFile().exists()
                && ZenlabexXSDKUtil.getSTMFile().exists()) {
            // The result stays true once the command is handed to DeviceCommandProcessor; any
            // later failure is not reported here.
            DeviceCommandProcessor.sendCommand(Command.sendFirmwareESPCommand(ZenlabexXSDKUtil
                    .getESPFile().getPath()));
        } else {
            SDKLog.w(TAG, "更新包不存在");
            result = false;
        }

        return result;
    }

    /**
     * 更新个人版固件 STM
     *
     * @return 结果
     */
    public static boolean updateFirmwareSTM() {
        SDKLog.w(TAG, "更新个人版STM");
        boolean result = true;
        if (ZenlabexXSDKUtil.getESPFile().exists()
                && ZenlabexXSDKUtil.getSTMFile().exists()) {
            DeviceCommandProcessor.sendCommand(Command.sendFirmwareSTMCommand(ZenlabexXSDKUtil
                    .getSTMFile().getAbsolutePath()));
        } else {
            SDKLog.w(TAG, "更新包不存在");
            result = false;
        }

        return result;
    }

    /**
     * 更新二合一固件
     *
     * @return 结果
     */
    public static boolean updateFirmwareTp() {
        SDKLog.w(TAG, "更新二合一 ESP");
        boolean result = true;
        // Same two-file rule as updateFirmware, using the two-in-one firmware folder and latest
        // version.
        if (ZenlabexXSDKUtil.getESPFileTp().exists()
                && ZenlabexXSDKUtil.getSTMFileTp().exists()) {
            DeviceCommandProcessor.sendCommand(Command.sendFirmwareESPCommand(ZenlabexXSDKUtil
                    .getESPFileTp().getPath()));
        } else {
            SDKLog.w(TAG, "更新包不存在");
            result = false;
        }

        return result;
    }

    /**
     * 更新二合一固件 STM
     *
     * @return 结果
     */
    public static boolean updateFirmwareTpSTM() {
        SDKLog.w(TAG, "更新二合一 STM");
        boolean result = true;
        if (ZenlabexXSDKUtil.getESPFileTp().exists()
                && ZenlabexXSDKUtil.getSTMFileTp().exists()) {
            DeviceCommandProcessor.sendCommand(Command.sendFirmwareSTMCommand(ZenlabexXSDKUtil
                    .getSTMFileTp().getAbsolutePath()));
        } else {
            SDKLog.w(TAG, "更新包不存在");
            result = false;
        }

        return result;
    }

    /**
     * Sends the STM image of the edition chosen by the same "TP" prefix rule as
     * checkFirmwareUpdate; the boolean result of the chosen method is discarded.
     */
    public static void selectUpdateFirmwareStm(DeviceInfo deviceInfo) {
        if (deviceInfo.getFirmwareVersions().substring(0, 2).equals("TP")) {// 二合一
            updateFirmwareTpSTM();
        } else {// 个人版
            updateFirmwareSTM();
        }
    }

}
