/*
 * Shows one device's details: name, id, type, firmware, connection and binding state, battery, and
 * data sync progress. Device info and an action "type" arrive as intent extras, both at creation
 * and through onNewIntent, and updateUI applies them. The screen is registered with the SDK as a
 * DeviceDataListener for download status and progress. It also takes RxBus upload events for this
 * device id. Both subscriptions are set up in onCreate, and the listener and the sticky
 * device-state event are removed in onDestroy.
 */
package zenlabex.football.amateur.mvp.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.TLog;

import io.reactivex.functions.Consumer;

import java.util.Locale;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.ZenlabexDeviceInfo;
import zenlabex.football.amateur.event.DeviceDataUploadEvent;
import zenlabex.football.amateur.event.DeviceStateEvent;
import zenlabex.football.amateur.mvp.ui.dialog.TipsDialog;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

import pellenor.sdk.PelleNor;
import pellenor.sdk.device.DeviceListenerManager;
import pellenor.sdk.device.PelleNorDeviceTool;
import pellenor.sdk.listener.DeviceDataListener;
import pellenor.sdk.util.ZenlabexXSDKUtil;

public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener, DeviceDataListener {

    private static final String TAG = "DeviceDetailActivity";
    private TextView mTvDeviceName, mTvDeviceType, mTvDeviceId, mTvDeviceVersion, mTvDeviceConnect,
            mTvDeviceBattery, mTvDataStatus;
    private ImageView mIvStage, mIvBracelet, mIvDeviceBatteryIcon;
    private ProgressBar mProgressBar;
    /**
     * Built once in onCreate and reused. Type 6 shows it only when it is not already showing, so
     * repeated intents do not stack copies.
     */
    private TipsDialog firmwareUpdateDialog;
    private ZenlabexDeviceInfo zenlabexDeviceInfo;
    private TopBarView mTopBarView;


    /**
     * Sends type -1, which matches none of the cases in updateUI, so the screen only loads and
     * displays the given device. The new-task flag lets a non-activity context start it.
     */
    public static void start(Context context, ZenlabexDeviceInfo zenlabexDeviceInfo) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deviceInfo", zenlabexDeviceInfo);
        intent.putExtra("type", -1);
        context.startActivity(intent);
    }

    public static void start(Context context, ZenlabexDeviceInfo zenlabexDeviceInfo, int type) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deviceInfo", zenlabexDeviceInfo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        initView();
        // Paired with removeDeviceDataListener in onDestroy. Without that removal the SDK would
        // keep calling a destroyed screen.
        DeviceListenerManager.addDeviceDataListener(this);

        addDisposable(RxBus.getInstance().toObservable(DeviceDataUploadEvent.class)
                .subscribe(new Consumer<DeviceDataUploadEvent>() {
                    @Override
                    public void accept(DeviceDataUploadEvent deviceEvent) throws Exception {
                        // The null check covers events that arrive before updateUI sets the device
                        // info at the end of onCreate. Only uploading events for this exact device
                        // id change the display.
                        if (zenlabexDeviceInfo != null && zenlabexDeviceInfo.getDeviceId().equals(deviceEvent.getDeviceId()) && deviceEvent.getType() == DeviceDataUploadEvent.TYPE_UPLOADING) {
                            // The event carries a fraction. For example, 0.427 becomes 42, because
                            // the cast drops the decimals.
                            int progress = (int) (deviceEvent.getProgress() * 100);
                            mProgressBar.setProgress(progress);
                            mTvDataStatus.setText(getString(R.string.device_data_status_sync_server) + "：" + getString(R.string.main_bottom_nav_data) + deviceEvent.getDeviceDataId() + "(" + progress + "%" + ")");
                        }
                    }
                }));

        // Confirming starts the firmware update through the SDK.
        firmwareUpdateDialog = TipsDialog.getInstance(this, getString(R.string.device_device_update)).setOnConfirmListener(new TipsDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v) {
                PelleNor.updateFirmware();
            }
        });

        // The dialog cannot be dismissed with back or an outside touch, only through its own
        // buttons.
        firmwareUpdateDialog.setCancelable(false);

        // Must run after initView and after the dialog exists, because updateUI writes to the
        // views and type 6 shows this dialog.
        updateUI(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TLog.i(TAG, "onNewIntent", false);
        updateUI(intent);
    }

    @Override
    public void onClick(View v) {
        // The overflow icon, shown while this user's own device is connected: unbind it
        if (v.getId() == R.id.iv_right) {
            // Unbinds through the SDK. This listener is attached only in the branch where the
            // connected device is bound to this user.
            PelleNor.unBind();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceListenerManager.removeDeviceDataListener(this);
        // Clears the sticky DeviceStateEvent kept by RxBus, so it is not replayed to later
        // subscribers after this screen closes.
        RxBus.getInstance().removeStickyEvent(DeviceStateEvent.class);
    }

    private void initView() {
        mTvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        mTvDeviceType = (TextView) findViewById(R.id.tv_device_type);
        mTvDeviceId = (TextView) findViewById(R.id.tv_device_id);
        mTvDeviceVersion = (TextView) findViewById(R.id.tv_device_version);
        mTvDeviceConnect = (TextView) findViewById(R.id.tv_device_connect);
        mIvStage = (ImageView) findViewById(R.id.iv_stage);
        mIvBracelet = (ImageView) findViewById(R.id.iv_bracelet);
        mTvDeviceBattery = (TextView) findViewById(R.id.tv_device_battery);
        mIvDeviceBatteryIcon = (ImageView) findViewById(R.id.iv_device_battery_icon);
        mTvDataStatus = (TextView) findViewById(R.id.tv_data_status);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mTopBarView = (TopBarView) findViewById(R.id.topBarView);
    }

    private void updateUI(Intent intent) {
        int type = intent.getIntExtra("type", -1);
        TLog.i(TAG, "type:" + type);
        // type 5: SSID updated, 7: disconnected, 1: connected, 6: firmware update
        if (5 != type) {
            // Type 5 keeps the device already shown. Every other type replaces it with the
            // intent's extra, which is null if the extra is absent.
            zenlabexDeviceInfo = intent.getParcelableExtra("deviceInfo");
        }
        if (7 == type) {
            // This text and the one for type 1 are overwritten whenever the device info is
            // non-null, because updateDeviceInfo sets the connection text in every branch.
            mTvDeviceConnect.setText(R.string.device_unconnected);
        } else if (1 == type) {
            mTvDeviceConnect.setText(R.string.device_connected);
        } else if (5 == type) {
            if (zenlabexDeviceInfo != null) {
                // Builds a new dialog each time, with the SSID name the SDK derives from this
                // device id.
                TipsDialog.getInstance(this, String.format(Locale.getDefault(), getString(R.string.device_update_ssid_success_android), ZenlabexXSDKUtil.getSSIDName(zenlabexDeviceInfo.getDeviceId()))).show();
            }

        } else if (6 == type) {
            if (!firmwareUpdateDialog.isShowing()) {
                firmwareUpdateDialog.show();
            }
        }

        // With no device info, nothing beyond the type-specific step is shown.
        if (zenlabexDeviceInfo != null) {
            updateDeviceInfo();
        }
    }

    private void updateDeviceInfo() {
        mTvDeviceName.setText(zenlabexDeviceInfo.getSSID());
        mTvDeviceId.setText(zenlabexDeviceInfo.getDeviceId());
        mTvDeviceType.setText(zenlabexDeviceInfo.getDeviceType());
        mTvDeviceVersion.setText(zenlabexDeviceInfo.getFirmwareVersions());
        // A device counts as connected only when the SDK reports a connection and its connected
        // device has the same id as the one shown. A null Boolean for either bind status is
        // treated as false.
        if (PelleNorDeviceTool.isConnected() && PelleNorDeviceTool.getDeviceInfo() != null && PelleNorDeviceTool.getDeviceInfo().getDeviceId().equals(zenlabexDeviceInfo.getDeviceId())) { //已连接设备
            if (zenlabexDeviceInfo.getMyBindStatus() != null && zenlabexDeviceInfo.getMyBindStatus()) {
                mTvDeviceConnect.setText(R.string.device_connected);
                mTopBarView.getRightImageView().setImageResource(R.drawable.ic_overflow);
                mTopBarView.getRightImageView().setOnClickListener(this);
                mTvDeviceBattery.setVisibility(View.VISIBLE);
                mIvDeviceBatteryIcon.setVisibility(View.VISIBLE);
            } else if (zenlabexDeviceInfo.getDeviceBindStatus() != null && zenlabexDeviceInfo.getDeviceBindStatus()) {
                mTvDeviceConnect.setText(R.string.device_bind_by_other);
                // A device bound to someone else hides the data sync status line.
                mTvDataStatus.setVisibility(View.GONE);
            } else {
                mTvDeviceConnect.setText(R.string.device_not_bind);
            }
        } else {
            mTvDeviceConnect.setText(R.string.device_unconnected);
            mTvDeviceBattery.setVisibility(View.GONE);
            mIvDeviceBatteryIcon.setVisibility(View.GONE);
        }

        // Set in every case, but the label is hidden while the device is unconnected.
        mTvDeviceBattery.setText(getString(R.string.battery) + ": " + zenlabexDeviceInfo.getBatteryPercentage() + "%");


        // More than 66 gives the large icon, 34 to 66 the medium, and 33 or less the small. For
        // example, 66 shows medium and 33 shows small.
        if (zenlabexDeviceInfo.getBatteryPercentage() > 66) {
            mIvDeviceBatteryIcon.setImageResource(R.drawable.ic_device_battery_l);
        } else if (zenlabexDeviceInfo.getBatteryPercentage() > 33) {
            mIvDeviceBatteryIcon.setImageResource(R.drawable.ic_device_battery_m);
        } else {
            mIvDeviceBatteryIcon.setImageResource(R.drawable.ic_device_battery_s);
        }

    }

    @Override
    public void onDataStatus(int dataAreaStatus) {
        TLog.i(TAG, "dataAreaStatus=" + dataAreaStatus);
        // 0: no data to sync, 4: sync complete, otherwise synchronizing
        if (dataAreaStatus == 0) {
            mProgressBar.setVisibility(View.GONE);
            mTvDataStatus.setText(R.string.device_data_status_no_data_sync);
        } else if (dataAreaStatus == 4) {
            mProgressBar.setVisibility(View.GONE);
            mTvDataStatus.setText(R.string.device_data_status_sync_complete);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mTvDataStatus.setText(R.string.device_data_status_synchronization);
        }
    }

    @Override
    public void onProgress(int progress) {
        TLog.i(TAG, "device data download progress=" + progress + " curTime:" + System.currentTimeMillis());
        // The value is passed to the bar unchanged and shown as a percent after the syncing label.
        mProgressBar.setProgress(progress);
        mTvDataStatus.setText(getString(R.string.device_data_status_synchronization) + progress + "%");

    }


}
