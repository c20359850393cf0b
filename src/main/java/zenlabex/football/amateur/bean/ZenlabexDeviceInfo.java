/*
 * Holds sixteen device values (two timestamps, battery percentage, SSID, identifiers, firmware
 * version text, two bind states and six acc strings) plus three local flags and a ScanResult, so
 * they can be copied from a pellenor SDK DeviceInfo and handed between Android components as a
 * Parcelable. Data enters through the DeviceInfo constructor, the all-values constructor or the
 * setters. writeToParcel flattens it and CREATOR rebuilds it through the Parcel constructor, which
 * must read the fields in exactly the order they were written. The ScanResult takes part in none
 * of these paths and is reachable only through its own getter and setter.
 */
package zenlabex.football.amateur.bean;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

import pellenor.sdk.bean.DeviceInfo;

public class ZenlabexDeviceInfo implements Parcelable {
    /**
     * No constructor sets this, it is never parceled and toString leaves it out, so after a round
     * trip through a Parcel it is null.
     */
    private ScanResult scanResult ;
    private  long    dateRTC            ;
    private  long    dateSYNC           ;
    private  int     batteryPercentage  ;
    private  String  SSID               ;
    private  String  deviceId           ;
    private  String  deviceType         ;
    private  String  deviceNumbers      ;
    private  String  firmwareVersions   ;
    /**
     * Boxed so a missing state can be null; writeToParcel uses writeValue for these two so that
     * null survives the round trip, but a caller unboxing a null into a boolean gets a
     * NullPointerException.
     */
    private  Boolean deviceBindStatus   ;
    private  Boolean myBindStatus       ;
    private  String  accXS              ;
    private  String  accYS              ;
    private  String  accZS              ;
    private  String  accXB              ;
    private  String  accYB              ;
    private  String  accZB              ;

    /**
     * The DeviceInfo constructor does not fill these, so a copy from the SDK starts with all three
     * false.
     */
    private boolean isSync;
    private boolean isFirstBind;
    private boolean isDelete;

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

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

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public boolean isFirstBind() {
        return isFirstBind;
    }

    public void setFirstBind(boolean firstBind) {
        isFirstBind = firstBind;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Leaves the numbers at 0, the two Boolean fields and every String at null, and all the flags
     * false.
     */
    public ZenlabexDeviceInfo() {
    }

    /**
     * Copies the sixteen SDK values one by one; Strings and Booleans are immutable, so sharing the
     * references is harmless. A null argument fails with a NullPointerException on the first
     * getter call.
     */
    public ZenlabexDeviceInfo(DeviceInfo deviceInfo){
        this.dateRTC            =   deviceInfo.getDateRTC();
        this.dateSYNC           =   deviceInfo.getDateSYNC();
        this.batteryPercentage  =   deviceInfo.getBatteryPercentage();
        this.SSID               =   deviceInfo.getSSID();
        this.deviceId           =   deviceInfo.getDeviceId();
        this.deviceType         =   deviceInfo.getDeviceType();
        this.deviceNumbers      =   deviceInfo.getDeviceNumbers();
        this.firmwareVersions   =   deviceInfo.getFirmwareVersions();
        this.deviceBindStatus   =   deviceInfo.getDeviceBindStatus();
        this.myBindStatus       =   deviceInfo.getMyBindStatus();
        this.accXS              =   deviceInfo.getAccXS();
        this.accYS              =   deviceInfo.getAccYS();
        this.accZS              =   deviceInfo.getAccZS();
        this.accXB              =   deviceInfo.getAccXB();
        this.accYB              =   deviceInfo.getAccYB();
        this.accZB              =   deviceInfo.getAccZB();
    }
    @Override
    public String toString() {
        // Lists every field except scanResult; String values are quoted even when null, so an
        // unset SSID prints as SSID='null'.
        return "ZenlabexDeviceInfo{" +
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
                ", isSync=" + isSync +
                ", isFirstBind=" + isFirstBind +
                ", isDelete=" + isDelete +
                '}';
    }

    /**
     * Reads the same field as isSync(), so either accessor pair can be used; the same holds for
     * getIsFirstBind and getIsDelete below.
     */
    public boolean getIsSync() {
        return this.isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

      @Override
    public int describeContents() {
        // Zero because nothing that writeToParcel writes is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dateRTC);
        dest.writeLong(this.dateSYNC);
        dest.writeInt(this.batteryPercentage);
        dest.writeString(this.SSID);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceType);
        dest.writeString(this.deviceNumbers);
        dest.writeString(this.firmwareVersions);
        // writeValue stores a type tag with the value, which is what lets a null Boolean come back
        // as null.
        dest.writeValue(this.deviceBindStatus);
        dest.writeValue(this.myBindStatus);
        dest.writeString(this.accXS);
        dest.writeString(this.accYS);
        dest.writeString(this.accZS);
        dest.writeString(this.accXB);
        dest.writeString(this.accYB);
        dest.writeString(this.accZB);
        // Each flag takes one byte: true becomes 1 and false 0, and the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isSync ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFirstBind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
    }
    public boolean getIsFirstBind() {
        return this.isFirstBind;
    }

    public void setIsFirstBind(boolean isFirstBind) {
        this.isFirstBind = isFirstBind;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Mirrors writeToParcel and is reached through CREATOR; scanResult is not read, so it stays
     * null.
     */
    protected ZenlabexDeviceInfo(Parcel in) {
        this.dateRTC = in.readLong();
        this.dateSYNC = in.readLong();
        this.batteryPercentage = in.readInt();
        this.SSID = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readString();
        this.deviceNumbers = in.readString();
        this.firmwareVersions = in.readString();
        // readValue returns an Object, cast back to Boolean here; the class loader argument is the
        // one used to resolve the stored type.
        this.deviceBindStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.myBindStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.accXS = in.readString();
        this.accYS = in.readString();
        this.accZS = in.readString();
        this.accXB = in.readString();
        this.accYB = in.readString();
        this.accZB = in.readString();
        this.isSync = in.readByte() != 0;
        this.isFirstBind = in.readByte() != 0;
        this.isDelete = in.readByte() != 0;
    }

    /**
     * Takes all nineteen values in parcel order, leaving only scanResult unset; a run of five
     * String parameters and then a run of six make swapped arguments easy to miss.
     */
    public ZenlabexDeviceInfo(long dateRTC, long dateSYNC, int batteryPercentage, String SSID, String deviceId, String deviceType, String deviceNumbers, String firmwareVersions, Boolean deviceBindStatus, Boolean myBindStatus, String accXS, String accYS, String accZS, String accXB, String accYB, String accZB, boolean isSync, boolean isFirstBind, boolean isDelete){
        this.dateRTC = dateRTC;
        this.dateSYNC = dateSYNC;
        this.batteryPercentage = batteryPercentage;
        this.SSID = SSID;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceNumbers = deviceNumbers;
        this.firmwareVersions = firmwareVersions;
        this.deviceBindStatus = deviceBindStatus;
        this.myBindStatus = myBindStatus;
        this.accXS = accXS;
        this.accYS = accYS;
        this.accZS = accZS;
        this.accXB = accXB;
        this.accYB = accYB;
        this.accZB = accZB;
        this.isSync = isSync;
        this.isFirstBind = isFirstBind;
        this.isDelete = isDelete;
    }

    /**
     * Android looks up a public static field with exactly this name to unparcel the type, so
     * renaming it breaks reading. createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<ZenlabexDeviceInfo> CREATOR = new Creator<ZenlabexDeviceInfo>() {
        @Override
        public ZenlabexDeviceInfo createFromParcel(Parcel source) {
            return new ZenlabexDeviceInfo(source);
        }

        @Override
        public ZenlabexDeviceInfo[] newArray(int size) {
            return new ZenlabexDeviceInfo[size];
        }
    };

}
