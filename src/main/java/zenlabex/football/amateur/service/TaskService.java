/*
 * Starts the upload manager and the remote device manager when the service is created, once per
 * service instance. onBind returns null, so binding clients get no interface and the service is
 * meant to be started instead.
 */
package zenlabex.football.amateur.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import zenlabex.football.amateur.mvp.data.remote.DataUploadManager;
import zenlabex.football.amateur.mvp.data.remote.RemoteDeviceManager;

public class TaskService extends Service {
    private static final String TAG="TaskService";
    @Override
    public void onCreate() {
        super.onCreate();
        DataUploadManager.start();
        RemoteDeviceManager.start();
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
