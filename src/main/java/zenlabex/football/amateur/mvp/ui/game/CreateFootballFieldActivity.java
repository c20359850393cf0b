/*
 * Lets the user place a point on a Baidu map and create a football field there. The point lives in
 * latitude and longtude, and it is overwritten by each device location fix, map or POI tap, or
 * search result pick. Each of these then calls setMap, which draws a single marker and reverse
 * geocodes the point into city, district, province, address, name and currentKeyword. Keyword
 * edits search for POIs in the last geocoded city and show them in a drop-down. Confirm opens a
 * naming dialog prefilled with currentKeyword. Its commit sends the name, region, address and
 * coordinates to the presenter, and on success a FootballFieldSelectedEvent is posted and the
 * activity is finished through ActivityCollector.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.MapLocation;
import zenlabex.football.amateur.event.FootballFieldSelectedEvent;
import zenlabex.football.amateur.multitype.MapLocationViewBinder;
import zenlabex.football.amateur.mvp.presener.CreateFootballFieldPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.AddFootballFieldDialog;
import zenlabex.football.amateur.mvp.ui.dialog.AppListPopWindow;
import zenlabex.football.amateur.mvp.view.CreateFootballFieldView;
import zenlabex.football.amateur.tool.ActivityCollector;
import zenlabex.football.amateur.tool.BaiduLocationTool;

public class CreateFootballFieldActivity extends MvpActivity<CreateFootballFieldPresenter> implements BDLocationListener, CreateFootballFieldView, MapLocationViewBinder.OnItemClickListener, View.OnClickListener, AddFootballFieldDialog.OnCommitListener {


    private static final String TAG = "CreateFootballFieldActivity";

    private TextView tv_name;
    private TextView tv_address;

    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Both coordinates stay 0 until the first location fix, tap or search pick.
     */
    private double longtude = 0;
    private double latitude = 0;

    /**
     * Only the first fix immediately recentres the camera on the device location.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    /**
     * These stay null until a reverse geocode returns an address detail, so an earlier search
     * passes a null city.
     */
    private String city;
    private String province;
    private String district;

    private AppListPopWindow searchListPop;
    private EditText et_keyword;
    /**
     * The last search result the user picked; keyword text equal to its name does not start a new
     * search.
     */
    private MapLocation searchLocation;

    private BitmapDescriptor map_marker_descriptor;
    private AddFootballFieldDialog mDialog;
    /**
     * Name of the first POI from the last reverse geocode; an empty value blocks confirmation.
     */
    private String currentKeyword;
    /**
     * Stored at commit so the success callback can put the entered name in the event.
     */
    private String newFieldName;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateFootballFieldActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_football_field);
        // Created once and reused for every marker that setMap draws.
        map_marker_descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker);
        iniView();
        // Registered under a string key so that onCreateFootballFieldSuccess can finish this
        // screen by the same key; onDestroy removes it.
        ActivityCollector.addActivity("activity_footbal_field", this);
    }


    @Override
    protected CreateFootballFieldPresenter createPresenter() {
        return new CreateFootballFieldPresenter(this);
    }


    private void iniView() {
        mapView = $(R.id.mapView);


        tv_name = $(R.id.tv_name);
        tv_address = $(R.id.tv_address);
        et_keyword = (EditText) findViewById(R.id.et_keyword);

        searchListPop = new AppListPopWindow(this);
        searchListPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        searchListPop.register(MapLocation.class, new MapLocationViewBinder(this));
        searchListPop.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider_color_gray).sizeResId(R.dimen.divider_1dp).build());
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        initMap();


        RxTextView.textChanges(et_keyword).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Example: after picking a result named "X", setText emits "X", which equals
                // searchLocation's name, so no search runs; typing "X1" then searches. Empty text
                // never searches.
                if ((searchLocation == null || !searchLocation.getName().equals(charSequence.toString())) && !TextUtils.isEmpty(charSequence)) {
                    mPresenter.searchPoiInfo(city, charSequence.toString());
                }
            }
        });


    }

    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(1);


        // A tap on blank map and a tap on a map POI both move the point to the tapped position and
        // re-geocode.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                longtude = latLng.longitude;
                latitude = latLng.latitude;
                setMap(0);

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                longtude = mapPoi.getPosition().longitude;
                latitude = mapPoi.getPosition().latitude;
                setMap(0);
                return false;
            }
        });
        // The client is kept so that onDestroy can unregister this activity as its listener.
        locationClient = BaiduLocationTool.startLocation(getApplicationContext(), this);
    }


    private void setMap(int type) {
        TLog.i(TAG, "latitude=" + latitude + ",longitude=" + longtude);
        // Clearing first leaves exactly one marker, at the new point.
        baiduMap.clear();

        LatLng point = new LatLng(latitude, longtude);


        MarkerOptions option = new MarkerOptions()
                .position(point).icon(
                        map_marker_descriptor);


        baiduMap.addOverlay(option);

        // A fresh GeoCoder is made per call and destroyed in its own callback, whether or not an
        // address came back.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(point);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Without an address detail only a toast is shown, and city, district, province
                // and the labels keep their earlier values.
                if (reverseGeoCodeResult.getAddressDetail() == null) {
                    ToastUtil.info(getApplicationContext(), getString(R.string.tips_cannot_get_location));
                } else {
                    city = reverseGeoCodeResult.getAddressDetail().city;
                    district = reverseGeoCodeResult.getAddressDetail().district;
                    province = reverseGeoCodeResult.getAddressDetail().province;
                    TLog.i(TAG, "province:" + province + " city:" + city + " district:" + district);
                    // If no POI comes back, the name, address and currentKeyword from the previous
                    // point stay as they were.
                    if (reverseGeoCodeResult.getPoiList().size() > 0) {
                        tv_address.setText(((PoiInfo) reverseGeoCodeResult.getPoiList().get(0)).address);
                        tv_name.setText(((PoiInfo) reverseGeoCodeResult.getPoiList().get(0)).name);
                        currentKeyword = ((PoiInfo) reverseGeoCodeResult.getPoiList().get(0)).name;
                    }
                    // After each successful lookup the camera animates to the point at zoom 17.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longtude), 17);
                    if (baiduMap != null) {
                        baiduMap.animateMapStatus(u);
                    }

                }
                geoCoder.destroy();
            }
        });
        geoCoder.reverseGeoCode(op);

    }


    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location display is turned off before the map view is destroyed, and the listener is
        // unregistered before the client reference is dropped.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        locationClient.unRegisterLocationListener(this);
        locationClient = null;
        ActivityCollector.removeActivity("activity_footbal_field", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each fix sets the device-location layer, then overwrites the selected point and
        // re-geocodes it, so a later fix replaces a point the user tapped.
        if (bdLocation != null) {

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(100).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locData);

            longtude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
            setMap(0);

            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), 17);
                baiduMap.animateMapStatus(u);
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onSearchMapPoiSuccess(List<MapLocation> mapLocations) {
        // An empty result list leaves the popup untouched; a non-empty one replaces its items and
        // shows it below the search bar if it is hidden.
        if (mapLocations.size() != 0) {
            searchListPop.setItems(mapLocations);
            if (!searchListPop.isShowing()) {
                searchListPop.showAsDropDown(findViewById(R.id.wrap_search));
            }
        }
    }

    @Override
    public void onCreateFootballFieldSuccess(int locationId) {
        ToastUtil.success(this, getString(R.string.tips_football_field_create_success));
        RxBus.getInstance().send(new FootballFieldSelectedEvent(newFieldName, locationId));
        // Closes this activity through the key it was registered under.
        ActivityCollector.finishActivity("activity_footbal_field");
    }

    @Override
    public void onItemClick(MapLocation location) {
        if (location != null) {
            // searchLocation is set before setText so that the text watcher sees a matching name
            // and does not search again.
            searchLocation = location;
            latitude = location.getLocation().getLat();
            longtude = location.getLocation().getLng();

            et_keyword.setText(location.getName());
            et_keyword.setSelection(location.getName().length());//光标放到尾部。
            setMap(0);
            searchListPop.dismiss();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.btn_confirm:

                // currentKeyword is empty until a reverse geocode has returned at least one POI,
                // so the user is told location is still in progress.
                if (TextUtils.isEmpty(currentKeyword)) {
                    ToastUtil.info(this, getString(R.string.tips_positioning));
                } else {
                    // The dialog is built once and reused; later opens only refresh its text with
                    // the current POI name.
                    if (mDialog == null) {
                        mDialog = new AddFootballFieldDialog(this, currentKeyword);
                        mDialog.setOnCommitListener(this);
                        mDialog.show();
                    } else {
                        mDialog.setContent(currentKeyword);
                        mDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public void onCommit(String content) {
        newFieldName = content;
        // The address sent is whatever the address label currently shows, and the coordinates are
        // the current selected point.
        mPresenter.createFootballField(content, city, district, tv_address.getText().toString(), latitude, longtude);
    }
}
