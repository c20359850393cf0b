/*
 * Holds one downloaded device data record: who owns it, which device and firmware produced it,
 * where the data is stored, its status and two timestamps. The public string constants pair each
 * field with a key equal to the field's own name, so code can refer to fields by these names
 * instead of string literals.
 */
package pellenor.sdk.bean;

public class DeviceData {
    /**
     * 待认证
     */
    public static String STATUS_N = "N";

    /**
     * 已认证
     */
    public static String STATUS_Y = "Y";

    /**
     * Each key string equals the name of the private field it stands for, for example
     * DEVICE_TIMESTAMP is "deviceTimeStamp".
     */
    public static String DEVICE_DATA_ID = "deviceDataId";
    public static String USER_ID = "userId";
    public static String STATUS = "status";
    public static String DEVICE_ID = "deviceId";
    public static String DATA_PATH = "dataPath";
    public static String DEVICE_TIMESTAMP = "deviceTimeStamp";
    public static String DOWNLOAD_TIME = "downloadTime";
    public static String FIRMWARE = "firmware";

    private int deviceDataId;
    private String userId;
    /**
     * 认证状态 N Y
     */
    private String status;
    /**
     * status is expected to hold STATUS_N or STATUS_Y, but the setter accepts any string, and a
     * new object holds null.
     */
    private String deviceId;

    /**
     * 数据路径
     */
    private String dataPath;
    private String firmware;
    /**
     * 设备时间戳
     */
    private long deviceTimeStamp;
    /**
     * Both time fields are plain longs and stay 0 until set; nothing here fixes their unit.
     */
    private long downloadTime;

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public int getDeviceDataId() {
        return deviceDataId;
    }

    public void setDeviceDataId(int deviceDataId) {
        this.deviceDataId = deviceDataId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public long getDeviceTimeStamp() {
        return deviceTimeStamp;
    }

    public void setDeviceTimeStamp(long deviceTimeStamp) {
        this.deviceTimeStamp = deviceTimeStamp;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
}
