/*
 * Finds the current city for the field picker. startLocation has BaiduLocationTool start a
 * location client with this presenter as listener. Each fix arrives in onReceiveLocation, which
 * either stores and reports the city or reports an error. unRegisterLocation detaches the
 * listener.
 */
package zenlabex.football.amateur.mvp.presener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.TLog;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.BasePresenter;
import zenlabex.football.amateur.mvp.view.SelectFootballFieldView;
import zenlabex.football.amateur.tool.BaiduLocationTool;

public class SelectFootballFieldPresenter extends BasePresenter<SelectFootballFieldView> implements BDLocationListener {

    private static final String TAG = "SelectFootballFieldPresenter";
    private LocationClient locationClient;

    public SelectFootballFieldPresenter(SelectFootballFieldView view) {
        super(view);
    }

    @Override
    public void start() {

    }

    public void startLocation() {
        // The returned client is kept only so that unRegisterLocation can detach this listener
        // later.
        locationClient = BaiduLocationTool.startLocation(context, this);
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        TLog.i(TAG, "onReceiveLocation: " + bdLocation.getCity());
        TLog.i(TAG, "onReceiveLocation: " + bdLocation.getCityCode());
        TLog.i(TAG, "onReceiveLocation: " + bdLocation.getCountryCode());
        // 161: network location succeeded
        if (bdLocation.getLocType() == 161) {
            // The city is saved under "current_city" before the view is told, so the preference is
            // already updated when onLocationSuccess runs.
            SpUtils.putString(context, "current_city", bdLocation.getCity());
            mView.onLocationSuccess(bdLocation.getCity());
        } else {
            mView.showError(new Throwable(context.getString(R.string.location_failed)));
        }
    }

    public void unRegisterLocation() {
        // After the first call the field is null, so any further call does nothing.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient = null;
        }
    }
}
