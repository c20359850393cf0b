// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): the state of one MapView (centre,
// zoom, markers, location layer) and its tap listener. Changes redraw the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView view;
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12;
    int mapType = 1;
    final List<MarkerOptions> markers = new ArrayList<>();
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    OnMapClickListener onMapClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void addOverlay(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /**
     * Moves to the new centre and zoom (at once; there is no animation).
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = Math.max(3, Math.min(21, update.zoom));
        view.invalidate();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }
}
