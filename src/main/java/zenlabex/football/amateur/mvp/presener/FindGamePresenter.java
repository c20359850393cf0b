/*
 * Runs a location lookup for the game finder screen, with the presenter itself acting as the
 * location listener. startLocation hands this presenter to BaiduLocationTool and keeps the
 * returned client. onReceiveLocation then caches the city and reports it, and unRegisterLocation
 * detaches the listener.
 */
package zenlabex.football.amateur.mvp.presener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.TLog;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.mvp.view.FindGameView;
import zenlabex.football.amateur.tool.BaiduLocationTool;

/**
 * 发现比赛
 */

public class FindGamePresenter extends BasePresenter<FindGameView> implements BDLocationListener {
    private static final String TAG = "FindGamePresenter";

    /**
     * Kept only so unRegisterLocation can detach this listener; it is null before startLocation
     * and after unregistering.
     */
    private LocationClient locationClient;

    public FindGamePresenter(FindGameView view) {
        super(view);
    }

    public void startLocation() {
        locationClient = BaiduLocationTool.startLocation(context, this);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        TLog.i(TAG, "onReceiveLocation: " + location.getCity());
        TLog.i(TAG, "onReceiveLocation: " + location.getCityCode());
        TLog.i(TAG, "onReceiveLocation: " + location.getCountryCode());

        // Only a network-based fix counts as success; every other location type is reported to the
        // view as a location-failed error.
        if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            // The city is cached under "current_city" before the view is told, so code that reads
            // that key afterwards sees the new value.
            SpUtils.putString(context, "current_city", location.getCity());
            mView.onLocationSuccess(location.getCity(), location.getLatitude(), location.getLongitude());
        } else {
            mView.showError(new Throwable(context.getString(R.string.location_failed)));
        }
    }

    public void unRegisterLocation() {
        // The null check makes a second call, or a call before startLocation, do nothing.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient = null;
        }
    }
}
