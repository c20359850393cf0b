/*
 * Holds the server's list of devices bound to the user, with every device field kept as a string.
 * No field is assigned in these classes, so each one keeps its default until it is filled from
 * outside.
 */
package zenlabex.football.amateur.bean.result;

import java.util.List;

/**
 * Devices bound to the user on the server.
 */
public class DeviceList {

    /**
     * devicesinfo : [{"deviceid":"...","firmwareid":"...","devicetype":"...","devicename":"..."}]
     */

    private List<DevicesinfoBean> devicesinfo;

    /**
     * Returns null, not an empty list, when devicesinfo was never filled, so check it before
     * looping.
     */
    public List<DevicesinfoBean> getDevicesinfo() {
        return devicesinfo;
    }

    /**
     * devicename is the device's SSID.
     */
    public static class DevicesinfoBean {
        private String deviceid;
        private String firmwareid;
        private String devicetype;
        private String devicename;

        public String getDeviceid() {
            return deviceid;
        }

        public String getFirmwareid() {
            return firmwareid;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public String getDevicename() {
            return devicename;
        }
    }
}
