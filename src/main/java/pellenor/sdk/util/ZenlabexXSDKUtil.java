package pellenor.sdk.util;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pellenor.sdk.PelleNor;

/**
 * sdk 通用方法类
 */
public class ZenlabexXSDKUtil {

    /**
     * 数组转 long
     *
     * @param b 数组
     * @return long
     */
    public static long byteToLong(byte[] b) {
        // Reads b[0..3] big-endian and ignores the rest; needs at least 4 bytes. b[0] is widened
        // to long before shifting so the result stays unsigned: {0xFF,0,0,1} gives 4278190081.
        return ((b[3] & 0xFF) | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (long) (b[0] & 0xFF) << 24);
    }

    /**
     * 两个字节合成 int
     *
     * @param data1 高字节
     * @param data2 低字节
     * @return int
     */
    public static int byteCombinedToInt(byte data1, byte data2) {
        // The masks keep the result within 0..65535, e.g. (0x12, 0xFE) gives 0x12FE = 4862.
        int result = ((data1 << 8) & 0xff00) + (data2 & 0xff);
        if (result < 0) {
            result = result + 65536;
        }
        return result;
    }

    public static String getTimeStamp() {
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        return String.valueOf(timestamp);
    }

    /**
     * 设备数据目录
     *
     * @return 路径
     */
    public static String getDeviceDataDirPath() {
        // Null when external storage is unavailable; the directory is not created here.
        File fileDir = PelleNor.getsContext().getExternalFilesDir(null);
        String filePath = null;
        if (fileDir != null) {
            filePath = fileDir.getAbsolutePath() + File.separator + "deviceData";
        }
        return filePath;
    }

    /**
     * Path is firmwarePath/latestVersion/esp.bin; the file may not exist.
     */
    public static File getESPFile() {
        return new File(PelleNor.getFirmwarePath() + File.separator + PelleNor
                .getLatelyFirmwareVersion() + File.separator + "esp.bin");
    }

    public static File getSTMFile() {
        return new File(PelleNor.getFirmwarePath() + File.separator + PelleNor
                .getLatelyFirmwareVersion() + File.separator + "stm32.bin");
    }

    public static File getESPFileTp() {
        return new File(PelleNor.getsFirmwarePathTp() + File.separator + PelleNor
                .getsLatelyFirmwareVersionTp() + File.separator + "esp.bin");
    }

    public static File getSTMFileTp() {
        return new File(PelleNor.getsFirmwarePathTp() + File.separator + PelleNor
                .getsLatelyFirmwareVersionTp() + File.separator + "stm32.bin");
    }

    /**
     * 获取Wifi名称
     *
     * @return Wifi名称
     */
    public static String getWifiName() {
        return PelleNor.getSsid();
    }

    /**
     * 获取SSID名称
     *
     * @param deviceId 设备ID
     * @return SSID名称
     */
    public static String getSSIDName(String deviceId) {
        String userName = PelleNor.getsUserName();
        // Keeps only digits, ASCII letters, CJK ideographs and a few punctuation marks. deviceId
        // needs at least 4 characters. "Tom Lee!" with "A1B2C3D4" gives "TomLee_C3D4@Zenlabex".
        String regex = "[^0-9a-zA-Z\u4e00-\u9fa5.，,。？“”]+";
        userName = userName.replaceAll(regex, "");
        userName += "_" + deviceId.substring(deviceId.length() - 4);
        return userName + "@Zenlabex";
    }

    public static List<ScanResult> getAvailableDevice(WifiManager wifiManager) {

        int wifiState = wifiManager.getWifiState();
        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {// WiFi已关闭
            wifiManager.setWifiEnabled(true);
        }

        List<ScanResult> filterScanResults = new ArrayList<>();
        // startScan is asynchronous, so getScanResults may return results from an earlier scan.
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        for (ScanResult scanResult : scanResults) {
            // Keeps only open networks (capabilities exactly "[ESS]") whose SSID contains the
            // "@Zenlabex" suffix built by getSSIDName.
            if (scanResult != null && "[ESS]".equals(scanResult.capabilities) && scanResult.SSID
                    .contains("@Zenlabex")) {
                filterScanResults.add(scanResult);
            }
        }

        return filterScanResults;
    }

}
