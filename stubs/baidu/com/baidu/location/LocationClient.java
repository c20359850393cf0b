// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient). There is no positioning
// here: each start reports the position the host set with the stand-in-only setHostLocation, as a
// network fix (type 161) whose city comes from the stand-in place list. Before the host sets one,
// the fix fails (type 62). Fixes arrive on the main thread, a moment after the start (a network fix
// takes a round trip).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /**
     * Fix type when no position can be had.
     */
    private static final int TYPE_CRITERIA_EXCEPTION = 62;
    /**
     * Accuracy reported with a network fix, in metres.
     */
    private static final float NETWORK_RADIUS = 40f;
    /**
     * How long a fix takes, in milliseconds.
     */
    private static final long FIX_TIME_MS = 200;

    private static boolean hostLocationSet;
    private static double hostLatitude;
    private static double hostLongitude;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    /**
     * Stand-in only: the position the device is at, as the host (tests, launcher) decides.
     */
    public static void setHostLocation(double latitude, double longitude) {
        hostLatitude = latitude;
        hostLongitude = longitude;
        hostLocationSet = true;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Locates once; the fix goes to the listeners registered when it arrives.
     */
    public void start() {
        final Runnable deliver = new Runnable() {
            @Override
            public void run() {
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(FIX_TIME_MS);
                } catch (InterruptedException e) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(deliver);
            }
        }).start();
    }

    private BDLocation currentLocation() {
        if (!hostLocationSet) {
            return new BDLocation(TYPE_CRITERIA_EXCEPTION, Double.MIN_VALUE, Double.MIN_VALUE, 0f, null, null, null);
        }
        String city = null;
        String cityCode = null;
        if (option.needAddress) {
            Places.Place place = Places.nearest(hostLatitude, hostLongitude);
            if (place != null) {
                city = place.city;
                cityCode = place.baiduCityCode;
            }
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, hostLatitude, hostLongitude, NETWORK_RADIUS, city, cityCode, "0");
    }
}
