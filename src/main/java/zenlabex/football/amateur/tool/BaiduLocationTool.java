package zenlabex.football.amateur.tool;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Starts a Baidu location request. The caller keeps the client to unregister its listener.
 */
public class BaiduLocationTool {

    public static LocationClient startLocation(Context context, BDLocationListener listener) {
        LocationClient locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // The callers read city and district names, which come only with the address.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(listener);
        locationClient.start();
        return locationClient;
    }
}
