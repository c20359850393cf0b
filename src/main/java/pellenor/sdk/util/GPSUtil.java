/*
 * Reports whether the GPS location provider is enabled, using the system LocationManager.
 */
package pellenor.sdk.util;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtil {

    /**
     * 判断GPS是否开启
     *
     * @param context 上下文
     * @return true 表示开启
     */
    public static boolean isOpen(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location being on does not make this true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
