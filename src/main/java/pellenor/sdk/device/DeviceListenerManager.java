/*
 * Holds static lists of state and data listeners that other classes in the package read directly.
 * Each list is created on its first add and set back to null by clearListener, so readers check
 * for null. Adding the same listener twice registers it twice.
 */
package pellenor.sdk.device;

import java.util.ArrayList;
import java.util.List;

import pellenor.sdk.listener.DeviceDataListener;
import pellenor.sdk.listener.DeviceStatesListener;

public class DeviceListenerManager {

    static List<DeviceStatesListener> sDeviceStatesListeners;

    public static void addDeviceStatesListener(DeviceStatesListener addListener) {
        if (sDeviceStatesListeners == null) {
            sDeviceStatesListeners = new ArrayList<>();
        }
        sDeviceStatesListeners.add(addListener);
    }

    static List<DeviceDataListener> sDeviceDataListeners;

    public static void addDeviceDataListener(DeviceDataListener addListener) {
        if (sDeviceDataListeners == null) {
            sDeviceDataListeners = new ArrayList<>();
        }
        sDeviceDataListeners.add(addListener);
    }

    /**
     * Removes one occurrence; does nothing if no data listener was ever added or after
     * clearListener.
     */
    public static void removeDeviceDataListener(DeviceDataListener removeListener) {
        if (sDeviceDataListeners != null) {
            sDeviceDataListeners.remove(removeListener);
        }
    }

    public static void clearListener() {
        if (sDeviceStatesListeners != null) {
            sDeviceStatesListeners.clear();
            sDeviceStatesListeners = null;
        }

        if (sDeviceDataListeners != null) {
            sDeviceDataListeners.clear();
            sDeviceDataListeners = null;
        }
    }


}
