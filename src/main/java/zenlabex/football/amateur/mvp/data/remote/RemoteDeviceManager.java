/*
 * Keeps bound devices in the local GreenDAO table and sends pending changes to the server on a
 * timer. Callers only set flags, through saveOrUpdateDeviceInfoInDB and unBindDeviceInfoInDB.
 * start() later reads the flagged rows and sends bind_device, update_device or unbind_device
 * calls. Each server reply is handled on the main thread: the row is reloaded, and its flags are
 * cleared or the row deleted only when it still matches what was sent. A row left flagged after a
 * failed call is sent again on a later tick.
 */
package zenlabex.football.amateur.mvp.data.remote;

import android.text.TextUtils;

import com.pellenor.library.http.ServiceFactory;
import com.pellenor.library.util.NetworkUtil;
import com.pellenor.library.util.TLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;
import zenlabex.football.amateur.greendao.gen.ZenlabexDeviceInfoDao;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.data.remote.api.DeviceService;
import zenlabex.football.amateur.tool.GsonProvider;

import pellenor.sdk.device.PelleNorDeviceTool;

/**
 * 用于设备同步到云端的管理
 * <p>
 * 用于 用户绑定设备  解绑设备  本地设备同步到服务器数据中
 * </p>
 */

public class RemoteDeviceManager {
    private static final String TAG = "RemoteDeviceManager";

    /**
     * Every 10 seconds, on the io scheduler, pushes pending local device changes to the server. A
     * tick runs only if the network is up, no device is connected through PelleNorDeviceTool, and
     * the user is logged in. No Disposable is kept, so each call to start() adds another timer
     * that runs for the life of the process.
     */
    public static void start() {
        // The first tick comes 10 seconds after subscription, not at once. retry() resubscribes
        // after an error raised above it, such as from the filter, which restarts the interval and
        // its 10-second wait.
        Observable.interval(10, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long aLong) throws Exception {
                        // The checks short-circuit, so the device and login checks run only when
                        // the network is up. A tick that fails any check is dropped, not queued,
                        // so the next chance comes 10 seconds later.
                        return NetworkUtil.isConnected(PelleNorApp.app()) && !PelleNorDeviceTool.isConnected() && Auth.isLogin();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retry()
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                        // These are rows changed after their first bind: unsynced and no longer
                        // awaiting bind. First-bind rows are kept out so that a device is bound
                        // before any update is sent for it. Delete-flagged rows are not excluded,
                        // so an unsynced deleted row can get both an update and an unbind call in
                        // one tick.
                        final List<ZenlabexDeviceInfo> ZenlabexDeviceInfos = GreenDaoManager
                                .getInstance()
                                .getSession()
                                .getZenlabexDeviceInfoDao()
                                .queryBuilder()
                                .where(ZenlabexDeviceInfoDao.Properties.IsSync.eq(false), ZenlabexDeviceInfoDao.Properties.IsFirstBind.eq(false))
                                .build()
                                .list();

                        // Matches on the delete flag alone, whatever the sync and first-bind flags
                        // hold.
                        final List<ZenlabexDeviceInfo> ZenlabexDeviceInfosForDelete = GreenDaoManager
                                .getInstance()
                                .getSession()
                                .getZenlabexDeviceInfoDao()
                                .queryBuilder()
                                .where(ZenlabexDeviceInfoDao.Properties.IsDelete.eq(true))
                                .build()
                                .list();

                        // A row can be both first-bind and delete-flagged. It then gets a bind
                        // call and an unbind call in the same tick, and the two replies are
                        // handled in whatever order they arrive.
                        final List<ZenlabexDeviceInfo> ZenlabexDeviceInfosForFirstBind = GreenDaoManager
                                .getInstance()
                                .getSession()
                                .getZenlabexDeviceInfoDao()
                                .queryBuilder()
                                .where(ZenlabexDeviceInfoDao.Properties.IsFirstBind.eq(true))
                                .build()
                                .list();


                        // Requests go out without waiting for replies, and flags change only in
                        // the callbacks. A row whose reply has not come back by the next passing
                        // tick is still unsynced and is sent again.
                        for (final ZenlabexDeviceInfo deviceInfo : ZenlabexDeviceInfos) {
                            // Snapshot of the three fields the request sends, compared with the
                            // stored row when the reply arrives. Example: SSID "Pitch-A" is sent,
                            // and the user renames the device "Pitch-B" before the reply. The
                            // reload shows "Pitch-B", so IsSync stays false and the next tick
                            // sends "Pitch-B".
                            final String sentSsid = deviceInfo.getSSID();
                            final String sentType = deviceInfo.getDeviceType();
                            final String sentFirmware = deviceInfo.getFirmwareVersions();
                            updateDevice(deviceInfo, new HttpResultObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    TLog.i(TAG, "设备信息 同步到服务器成功");
                                    // The flag is set only after the server accepts, and only if
                                    // the stored row still holds the values sent. Otherwise the
                                    // row stays unsynced and is picked up again next tick.
                                    ZenlabexDeviceInfoDao dao = GreenDaoManager
                                            .getInstance()
                                            .getSession()
                                            .getZenlabexDeviceInfoDao();
                                    // Reloads by device id to see the row as it is stored now. A
                                    // null result means the row was removed meanwhile, for example
                                    // after a confirmed unbind, and then nothing is written back.
                                    ZenlabexDeviceInfo current = dao.load(deviceInfo.getDeviceId());
                                    if (current != null
                                            && TextUtils.equals(sentSsid, current.getSSID())
                                            && TextUtils.equals(sentType, current.getDeviceType())
                                            && TextUtils.equals(sentFirmware, current.getFirmwareVersions())) {
                                        current.setIsSync(true);
                                        dao.update(current);
                                    }
                                }

                                @Override protected void onFailed(Throwable e) {
                                    TLog.e(TAG, "设备信息 同步到服务器失败:" + e.getMessage());

                                }
                            });

                        }

                        for (final ZenlabexDeviceInfo deviceInfo : ZenlabexDeviceInfosForDelete) {
                            // Only the device id is sent for an unbind.
                            unBindDevice(deviceInfo.getDeviceId(), new HttpResultObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    TLog.i(TAG, "解绑设备 同步到服务器成功");
                                    // The local row is removed only once the server confirms the
                                    // unbind, and only if it is still flagged. Until then it stays
                                    // flagged and is retried every tick.
                                    ZenlabexDeviceInfoDao dao = GreenDaoManager
                                            .getInstance()
                                            .getSession()
                                            .getZenlabexDeviceInfoDao();
                                    ZenlabexDeviceInfo current = dao.load(deviceInfo.getDeviceId());
                                    // getIsDelete() is false if saveOrUpdateDeviceInfoInDB rewrote
                                    // the row from an object without the flag before the reply
                                    // came, and in that case the row is kept.
                                    if (current != null && current.getIsDelete()) {
                                        dao.delete(current);
                                    }
                                }

                                @Override protected void onFailed(Throwable e) {
                                    TLog.e(TAG, "解绑设备 同步到服务器失败:" + e.getMessage());

                                }
                            });

                        }

                        for (final ZenlabexDeviceInfo deviceInfo : ZenlabexDeviceInfosForFirstBind) {
                            // Only SSID and firmware are snapshotted, because bind_device sends no
                            // device type. Calibration values are sent but not compared.
                            final String sentSsid = deviceInfo.getSSID();
                            final String sentFirmware = deviceInfo.getFirmwareVersions();
                            bindDevice(deviceInfo, new HttpResultObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    TLog.i(TAG, "绑定设备 同步到服务器成功");
                                    // The row leaves the first-bind query. It is marked synced only
                                    // if it still holds the values sent; else update_device sends
                                    // the newer ones next tick.
                                    ZenlabexDeviceInfoDao dao = GreenDaoManager
                                            .getInstance()
                                            .getSession()
                                            .getZenlabexDeviceInfoDao();
                                    ZenlabexDeviceInfo current = dao.load(deviceInfo.getDeviceId());
                                    if (current != null) {
                                        current.setIsFirstBind(false);
                                        // Example: bind sent firmware "1.0", but the row now holds
                                        // "1.1". IsFirstBind becomes false and IsSync false, so
                                        // the row moves into the first query and the next tick
                                        // sends "1.1".
                                        current.setIsSync(TextUtils.equals(sentSsid, current.getSSID())
                                                && TextUtils.equals(sentFirmware, current.getFirmwareVersions()));
                                        dao.update(current);
                                    }
                                }

                                @Override protected void onFailed(Throwable e) {
                                    TLog.e(TAG, "绑定设备 同步到服务器失败:" + e.getMessage());
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Packs the six accelerometer calibration values (bias and scale for each axis) into a
     * CalibrationBean and turns it into one JSON string for the calibration field. It sends that
     * with the device id and firmware version, and sends the SSID as devicename. The request runs
     * on an io thread, and the observer is called on the main thread.
     */
    private static void bindDevice(ZenlabexDeviceInfo deviceInfo, HttpResultObserver<Object> observer) {
        CalibrationBean bean = new CalibrationBean();
        bean.setAcc_bias_x(deviceInfo.getAccXB());
        bean.setAcc_bias_y(deviceInfo.getAccYB());
        bean.setAcc_bias_z(deviceInfo.getAccZB());

        bean.setAcc_scale_x(deviceInfo.getAccXS());
        bean.setAcc_scale_y(deviceInfo.getAccYS());
        bean.setAcc_scale_z(deviceInfo.getAccZS());

        ServiceFactory.getInstance().createService(DeviceService.class)
                .bind_device(deviceInfo.getDeviceId(),
                        deviceInfo.getFirmwareVersions(),
                        GsonProvider.get().toJson(bean),
                        deviceInfo.getSSID()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

    }

    /**
     * Posts an unbind for one device id. What happens to the local row is left to the caller's
     * observer.
     */
    private static void unBindDevice(String deviceid, HttpResultObserver<Object> observer) {

        ServiceFactory.getInstance()
                .createService(DeviceService.class)
                .unbind_device(deviceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

    }

    /**
     * Sends the device as one JSON object in the deviceinfo field, with keys deviceid, devicename,
     * devicetype and firmwareid. As in bindDevice, the SSID serves as the device name. Calibration
     * values are not part of an update.
     */
    private static void updateDevice(ZenlabexDeviceInfo deviceInfo, HttpResultObserver<Object> observer) {
        //deviceInfo	json	标准json格式，包含设备ID、设备名称、固件ID、设备类型。

        HashMap<String, String> map = new HashMap<>();

        map.put("deviceid", deviceInfo.getDeviceId());
        map.put("devicename", deviceInfo.getSSID());
        map.put("devicetype", deviceInfo.getDeviceType());
        map.put("firmwareid", deviceInfo.getFirmwareVersions());

        ServiceFactory.getInstance()
                .createService(DeviceService.class)
                .update_device(GsonProvider.get().toJson(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

    }

    /**
     * Marks the given object unsynced, sets its first-bind flag, and writes it over any stored row
     * with the same device id, inserting it when none exists. The whole object is written, so
     * every stored column, the delete flag included, takes the object's value. With isFirstBind
     * true the next tick sends bind_device; with false it sends update_device. The argument itself
     * is changed.
     */
    public static void saveOrUpdateDeviceInfoInDB(ZenlabexDeviceInfo deviceInfo, boolean isFirstBind) {
        deviceInfo.setIsSync(false);
        deviceInfo.setFirstBind(isFirstBind);
        ZenlabexDeviceInfoDao deviceInfoDao =
                GreenDaoManager.getInstance().getSession().getZenlabexDeviceInfoDao();
        ZenlabexDeviceInfo temp = deviceInfoDao.load(deviceInfo.getDeviceId());

        if (temp == null) {
            deviceInfoDao.insert(deviceInfo);
        } else {
            deviceInfoDao.update(deviceInfo);
        }
    }

    /**
     * Flags the device for unbind and writes the whole object. The row stays in the table until
     * start() gets a successful unbind reply. A device not yet stored is inserted so that the
     * unbind can still be sent. The sync and first-bind flags are left as the object holds them.
     */
    public static void unBindDeviceInfoInDB(ZenlabexDeviceInfo deviceInfo) {
        deviceInfo.setDelete(true);
        ZenlabexDeviceInfoDao deviceInfoDao =
                GreenDaoManager.getInstance().getSession().getZenlabexDeviceInfoDao();
        ZenlabexDeviceInfo temp = deviceInfoDao.load(deviceInfo.getDeviceId());
        if (temp == null) {
            deviceInfoDao.insert(deviceInfo);
        } else {
            deviceInfoDao.update(deviceInfo);
        }
    }


    /**
     * Body of the calibration form field. Under Gson's default naming, its field names become the
     * JSON keys, so renaming a field changes what the server receives.
     */
    private static class CalibrationBean {
        private String acc_bias_x;
        private String acc_bias_y;
        private String acc_bias_z;
        private String acc_scale_x;
        private String acc_scale_y;
        private String acc_scale_z;

        public String getAcc_scale_x() {
            return acc_scale_x;
        }

        public void setAcc_scale_x(String acc_scale_x) {
            this.acc_scale_x = acc_scale_x;
        }

        public String getAcc_scale_y() {
            return acc_scale_y;
        }

        public void setAcc_scale_y(String acc_scale_y) {
            this.acc_scale_y = acc_scale_y;
        }

        public String getAcc_scale_z() {
            return acc_scale_z;
        }

        public void setAcc_scale_z(String acc_scale_z) {
            this.acc_scale_z = acc_scale_z;
        }

        public String getAcc_bias_x() {
            return acc_bias_x;
        }

        public void setAcc_bias_x(String acc_bias_x) {
            this.acc_bias_x = acc_bias_x;
        }

        public String getAcc_bias_y() {
            return acc_bias_y;
        }

        public void setAcc_bias_y(String acc_bias_y) {
            this.acc_bias_y = acc_bias_y;
        }

        public String getAcc_bias_z() {
            return acc_bias_z;
        }

        public void setAcc_bias_z(String acc_bias_z) {
            this.acc_bias_z = acc_bias_z;
        }
    }


}
