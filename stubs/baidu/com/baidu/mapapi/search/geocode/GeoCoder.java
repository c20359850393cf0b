// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCoder). Reverse geocoding
// answers from the stand-in place list: the address of the nearest place and the places of its
// city, nearest first, as points of interest. Results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the lookup; returns false when there is no point to look up.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = lookUp(option.location);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Releases the coder; a result still on its way is no longer delivered.
     */
    public void destroy() {
        listener = null;
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        Places.Place nearest = Places.nearest(point.latitude, point.longitude);
        if (nearest == null) {
            return new ReverseGeoCodeResult(null, null);
        }
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.province = nearest.province;
        address.city = nearest.city;
        address.district = nearest.district;
        List<PoiInfo> pois = new ArrayList<>();
        for (Places.Place place : Places.inCityByDistance(nearest.city, point.latitude, point.longitude)) {
            PoiInfo poi = new PoiInfo();
            poi.name = place.name;
            poi.address = place.address;
            pois.add(poi);
        }
        return new ReverseGeoCodeResult(address, pois);
    }
}
