/*
 * Wraps one AndPermission request per call to request. The activity and callback are fixed at
 * creation, all permission groups passed to request go out together, and AndPermission's succeed
 * or failed answer becomes the callback's success or failure.
 */
package zenlabex.football.amateur.tool;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Asks for runtime permission groups through AndPermission and reports one answer for all of
 * them: success only when every permission is granted.
 */
public class PermissionRequest {

    /**
     * Every request uses this same code; the listener ignores the code it gets back, so it only
     * tags the request for AndPermission.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * The permission groups the app asks for; the same arrays as AndPermission's Permission.
     */
    public static class Permission {
        public static final String[] CAMERA = com.yanzhenjie.permission.Permission.CAMERA;
        public static final String[] STORAGE = com.yanzhenjie.permission.Permission.STORAGE;
        public static final String[] LOCATION = com.yanzhenjie.permission.Permission.LOCATION;
    }

    public interface PermissionCallback {
        void onPermissionSuccess();

        void onPermissionFailure();
    }

    private final Activity activity;
    private final PermissionCallback callback;

    private PermissionRequest(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static PermissionRequest newInstance(Activity activity, PermissionCallback callback) {
        return new PermissionRequest(activity, callback);
    }

    /**
     * Several groups can go in one call, e.g. request(Permission.CAMERA, Permission.STORAGE); each
     * call starts a new request, and the lists of granted or denied permissions are not passed on
     * to the callback.
     */
    public void request(String[]... permissions) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE)
                .permission(permissions)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        callback.onPermissionSuccess();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        callback.onPermissionFailure();
                    }
                })
                .start();
    }
}
