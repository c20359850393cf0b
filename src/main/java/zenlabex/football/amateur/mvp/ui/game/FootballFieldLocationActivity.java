/*
 * Shows one football field on a Baidu map. start packs a name and coordinates into the launching
 * Intent, and onCreate copies them into fields before inflating the layout. initView then uses
 * those fields to title the top bar, animate the map to the point and drop a marker there.
 * onDestroy passes the destroy call on to the MapView after the base class teardown.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pellenor.library.BaseActivity;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

public class FootballFieldLocationActivity extends BaseActivity {

    private MapView mapView;

    private double lat;
    private double lng;
    private String title;

    /**
     * The extra keys "lat", "lng" and "name" must match the ones onCreate reads. The name argument
     * comes before the coordinates.
     */
    public static void start(Context context, String name,double lat, double lng) {
        Intent starter = new Intent(context, FootballFieldLocationActivity.class);
        starter.putExtra("lat", lat);
        starter.putExtra("lng", lng);
        starter.putExtra("name", name);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read as start writes them. If a coordinate key is missing, getDouble
        // returns 0.0, and a missing name gives null.
        lat = getIntent().getExtras().getDouble("lat");
        lng = getIntent().getExtras().getDouble("lng");
        title = getIntent().getExtras().getString("name");
        // The fields are filled before setContentView and initView because initView reads title,
        // lat and lng.
        setContentView(R.layout.activity_football_field_location);

        initView();
    }

    private void initView() {
        TopBarView topBarView = $(R.id.topBarView);
        topBarView.setTitle(title);
        mapView = $(R.id.mapView);

        final BaiduMap map = mapView.getMap();
        final LatLng l = new LatLng(lat, lng);
        // The camera is centred on the field's own LatLng at zoom 16 and moves there with an
        // animation instead of jumping.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(l, 16);
        map.animateMapStatus(mapStatusUpdate);

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_map_marker);
        MarkerOptions option = new MarkerOptions()
                .position(l)
                .icon(bitmap);
        // The marker reuses the camera target, so the icon sits at the centre of the map after the
        // animation.
        map.addOverlay(option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is told to destroy itself and is then nulled, so nothing keeps a reference
        // to it.
        mapView.onDestroy();
        mapView = null;
    }
}
