/*
 * Snapshot of one device as this SDK sees it: clock and sync timestamps, battery level, the Wi-Fi
 * name it sits on, identity, type, model and firmware version, two bind flags, and six motion
 * values. Every field has a plain getter and setter, and toString lists all of them in declaration
 * order, for logging or debugging. The bind flags use the Boolean wrapper and the motion values
 * are strings, so each may be null, and callers reading the flags must handle null before unboxing
 * to boolean.
 */
package pellenor.sdk.bean;

public class DeviceInfo {
    /**
     * 本地时间戳
     */
    private long dateRTC;
    /**
     * 同步时间戳
     */
    private long dateSYNC;
    /**
     * 电量
     */
    private int batteryPercentage;
    /**
     * 设备所在WiFi
     */
    private String SSID;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 设备型号
     */
    private String deviceNumbers;
    /**
     * 当前设备固件版本
     */
    private String firmwareVersions;
    /**
     * 当前设备绑定状态
     */
    private Boolean deviceBindStatus;
    /**
     * 当前设备是否是自己已经绑定的设备
     */
    private Boolean myBindStatus;
    /**
     * 设备x轴平移
     */
    private String accXS;
    /**
     * 设备y轴平移
     */
    private String accYS ;
    /**
     * 设备z轴平移
     */
    private String accZS;
    /**
     * 设备x基准向量
     */
    private String accXB ;
    /**
     * 设备y基准向量
     */
    private String accYB ;
    /**
     * 设备z基准向量
     */
    private String accZB ;

    /**
     * dateRTC and dateSYNC are primitive longs that read 0 until set; no unit or time zone is
     * fixed here.
     */
    public long getDateRTC() {
        return dateRTC;
    }

    public void setDateRTC(long dateRTC) {
        this.dateRTC = dateRTC;
    }

    public long getDateSYNC() {
        return dateSYNC;
    }

    public void setDateSYNC(long dateSYNC) {
        this.dateSYNC = dateSYNC;
    }

    /**
     * Stored as given; the setter does not clamp the value to the range 0 to 100.
     */
    public int getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(int batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceNumbers() {
        return deviceNumbers;
    }

    public void setDeviceNumbers(String deviceNumbers) {
        this.deviceNumbers = deviceNumbers;
    }

    public String getFirmwareVersions() {
        return firmwareVersions;
    }

    public void setFirmwareVersions(String firmwareVersions) {
        this.firmwareVersions = firmwareVersions;
    }

    /**
     * Returns the wrapper, so a device whose bind state was never set yields null, and using the
     * result directly in an if statement would throw a NullPointerException.
     */
    public Boolean getDeviceBindStatus() {
        return deviceBindStatus;
    }

    public void setDeviceBindStatus(Boolean deviceBindStatus) {
        this.deviceBindStatus = deviceBindStatus;
    }

    public Boolean getMyBindStatus() {
        return myBindStatus;
    }

    public void setMyBindStatus(Boolean myBindStatus) {
        this.myBindStatus = myBindStatus;
    }

    /**
     * The three shift and three base values for x, y and z are kept as strings exactly as set,
     * with no parsing into numbers.
     */
    public String getAccXS() {
        return accXS;
    }

    public void setAccXS(String accXS) {
        this.accXS = accXS;
    }

    public String getAccYS() {
        return accYS;
    }

    public void setAccYS(String accYS) {
        this.accYS = accYS;
    }

    public String getAccZS() {
        return accZS;
    }

    public void setAccZS(String accZS) {
        this.accZS = accZS;
    }

    public String getAccXB() {
        return accXB;
    }

    public void setAccXB(String accXB) {
        this.accXB = accXB;
    }

    public String getAccYB() {
        return accYB;
    }

    public void setAccYB(String accYB) {
        this.accYB = accYB;
    }

    public String getAccZB() {
        return accZB;
    }

    public void setAccZB(String accZB) {
        this.accZB = accZB;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numbers and Booleans are not; a null
        // field prints as null, for example SSID='null' or deviceBindStatus=null.
        return "DeviceInfo{" +
                "dateRTC=" + dateRTC +
                ", dateSYNC=" + dateSYNC +
                ", batteryPercentage=" + batteryPercentage +
                ", SSID='" + SSID + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceNumbers='" + deviceNumbers + '\'' +
                ", firmwareVersions='" + firmwareVersions + '\'' +
                ", deviceBindStatus=" + deviceBindStatus +
                ", myBindStatus=" + myBindStatus +
                ", accXS='" + accXS + '\'' +
                ", accYS='" + accYS + '\'' +
                ", accZS='" + accZS + '\'' +
                ", accXB='" + accXB + '\'' +
                ", accYB='" + accYB + '\'' +
                ", accZB='" + accZB + '\'' +
                '}';
    }
}
