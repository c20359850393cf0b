/*
 * Parses packets from a device over the shared MINA session and drives the binding, data sync and
 * firmware update exchange by sending commands back on that same session. dealData sends each
 * 256-byte signalling packet to a parser chosen by its type byte, and passes any other non-empty
 * buffer to the DeviceDataPacketProcessor. A hardware status packet must arrive before the other
 * packet types, because it creates deviceInfo, which the data-area and ACK handlers dereference. A
 * data-area status packet creates DeviceData records and starts getDataFromDevice, which steps
 * through the dataAreaStatus states to request area 1, then area 2, and then either checks for a
 * firmware update or erases the device data. Listeners in DeviceListenerManager are called
 * directly on the current thread for firmware, erase, SSID and device-info events, and are posted
 * to the main thread for bind, unbind and data-status events.
 */
package pellenor.sdk.device;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.mina.core.buffer.IoBuffer;

import pellenor.sdk.SDKLog;
import pellenor.sdk.PelleNor;
import pellenor.sdk.bean.DeviceData;
import pellenor.sdk.bean.DeviceInfo;
import pellenor.sdk.db.DeviceDataDao;
import pellenor.sdk.listener.DeviceDataListener;
import pellenor.sdk.listener.DeviceStatesListener;
import pellenor.sdk.util.MainThreadHandler;
import pellenor.sdk.util.ZenlabexXSDKUtil;

/**
 * 设备指令处理
 */

public class DeviceCommandProcessor {
    /**
     * Log tag used for every SDKLog call in this class, except the ACK logs for the 0xA4 to 0xA6
     * cases, which use the literal tag "analysisACK".
     */
    private static String TAG = "DeviceCommandProcessor";
    /**
     * Null until the first hardware status packet is parsed. Each such packet replaces it with a
     * new DeviceInfo, which is then passed to listeners and to FirmwareUtil.
     */
    private DeviceInfo deviceInfo;
    /**
     * Receives every non-signalling buffer. This class sets its total size, its date id, its page
     * length and its page data count before the data arrives.
     */
    private DeviceDataPacketProcessor dataPacket = new DeviceDataPacketProcessor();
    /**
     * Page counts for data areas 1 and 2, read from the latest data-area status packet. A count of
     * 0 makes getDataFromDevice skip that area without sending a request.
     */
    private int validPages1;
    private int validPages2;
    /**
     * Records built from the latest status packet for each area that the status selects.
     * getDataFromDevice uses their device id and data id to save the downloaded file path.
     */
    private DeviceData deviceData1;
    private DeviceData deviceData2;
    /**
     * State of getDataFromDevice. 0 means there is no data, 1 means area 1 only, 2 means area 2 is
     * next, 3 means both areas, and 4 means all requests have been sent. For example, status 3
     * moves to 2 and then to 4 over successive calls.
     */
    private int dataAreaStatus;
    /**
     * Data area of the last segment request, 1 or 2. It tells getDataFromDevice which record
     * should receive the path passed to its next call.
     */
    private int dataPath = 0;

    /**
     * Returns null until a hardware status packet has been parsed.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 处理数据  类型：数据状态信息包,硬件状态包,ACK信令包,大数据包
     *
     * @param ioBuffer
     */
    void dealData(IoBuffer ioBuffer) {
        // Bytes are indexed from the start of the backing array, not from the buffer's position,
        // while the length comes from remaining().
        byte[] messageData = ioBuffer.array();
        if (messageData != null) {
            int dataSize = ioBuffer.remaining();
            // A length of exactly 256 marks a signalling packet whose type is in byte 2. Type
            // values other than 0x01, 0x02 and 0x04 are silently ignored.
            if (dataSize == 256) {
                switch (messageData[2]) {
                    case (byte) 0x01:
                        SDKLog.i(TAG, "收到数据区状态信令包");
                        analysisDataStatePacket(messageData);
                        break;
                    case (byte) 0x02:
                        SDKLog.i(TAG, "收到硬件状态数据包");
                        analysisDeviceInfoPacket(messageData);
                        break;
                    case (byte) 0x04:
                        SDKLog.i(TAG, "收到ACK回复", false);
                        analysisACK(messageData);
                        break;
                }
            } else if (dataSize > 0) {
                // Any non-empty buffer of another length is passed on as raw data, together with
                // its length, so the processor can assemble the area contents.
                dataPacket.analysisDataPacket(messageData, dataSize);
            }
        }
    }

    /**
     * 解析设备数据状态信息包
     *
     * @param buffer
     */
    private void analysisDataStatePacket(byte[] buffer) {
        SDKLog.line(TAG);
        // Byte 3 acts as a selector. Bit 0 means area 1 has data and bit 1 means area 2 has data,
        // so 3 selects both and 0 selects neither.
        int status = buffer[3];//数据区状态
        // Each area uses the same field layout, and area 2's fields start 13 bytes after area 1's:
        // the id is at 5–6 or 18–19, the page count at 7–8 or 20–21, and the timestamp at 10–13 or
        // 23–26.
        int deviceData1Id = ZenlabexXSDKUtil.byteCombinedToInt(buffer[5], buffer[6]);
        int deviceData2Id = ZenlabexXSDKUtil.byteCombinedToInt(buffer[18], buffer[19]);
        validPages1 = ZenlabexXSDKUtil.byteCombinedToInt(buffer[7], buffer[8]);
        validPages2 = ZenlabexXSDKUtil.byteCombinedToInt(buffer[20], buffer[21]);
        //获取时间
        byte[] timestapes1 = new byte[4];
        byte[] timestapes2 = new byte[4];
        int i;
        // Copies the two 4-byte timestamp fields, which byteToLong turns into seconds.
        for (i = 0; i < 4; i++)
            timestapes1[i] = buffer[i + 10];
        for (i = 0; i < 4; i++)
            timestapes2[i] = buffer[i + 23];
        // The format uses the default locale and time zone, so the result depends on the phone's
        // settings.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        // Seconds are multiplied by 1000 to get milliseconds, formatted as yyyyMMddHHmmss, and
        // then parsed back into a long. The result is a 14-digit number whose digits read year,
        // month, day, hour, minute and second in local time.
        long timestape1 = Long.valueOf(simpleDateFormat.format(new Date(ZenlabexXSDKUtil.byteToLong(timestapes1) * 1000)));
        long timestape2 = Long.valueOf(simpleDateFormat.format(new Date(ZenlabexXSDKUtil.byteToLong(timestapes2) * 1000)));
        // Expected total byte count. For example, 3 pages in area 1 and 2 pages in area 2 give 34
        // + 756 + 504 = 1294.
        int dataSum = 34 + 252 * validPages1 + 252 * validPages2;
        dataPacket.setDataSum(dataSum);

        SDKLog.i(TAG, "数据区状态: status=" + status);
        SDKLog.i(TAG, "数据区数据总大小: dataSum="+dataSum);
        SDKLog.i(TAG, "数据区1  deviceData1Id:" + deviceData1Id + ",validPages1=" + validPages1 + ",数据区1时间：" + timestape1);
        SDKLog.i(TAG, "数据区2  deviceData2Id:" + deviceData2Id + ",validPages2=" + validPages2 + ",数据区2时间：" + timestape2);
        // Area 1 is fetched first; the area 2 request sets area 2's id (getDataFromDevice).
        dataPacket.setDateId(String.valueOf(deviceData1Id));
        //查询本地数据库
        DeviceData data1InDataBase = DeviceDataDao.getInstance().get(deviceInfo.getDeviceId(), deviceData1Id);
        // Both lookups are keyed by the device id string taken from the hardware packet, together
        // with the area's data id.
        DeviceData data2InDataBase = DeviceDataDao.getInstance().get(deviceInfo.getDeviceId(), deviceData2Id);
        //检查文件是否存在
        if (data1InDataBase != null && !TextUtils.isEmpty(data1InDataBase.getDataPath())
                && new File(data1InDataBase.getDataPath()).exists()) {
        }
        if (data2InDataBase != null && !TextUtils.isEmpty(data2InDataBase.getDataPath())
                && new File(data2InDataBase.getDataPath()).exists()) {
        }
        // Area 2's record is built when bit 1 of the status is set.
        if (status == 2 || status == 3) {
            deviceData2 = new DeviceData();
            deviceData2.setDeviceId(deviceInfo.getDeviceId());
            deviceData2.setDeviceDataId(deviceData2Id);
            deviceData2.setFirmware(deviceInfo.getFirmwareVersions());
            deviceData2.setUserId(PelleNor.getsUserID());
            deviceData2.setStatus(DeviceData.STATUS_N);
            deviceData2.setDeviceTimeStamp(timestape2);
            // The download time is stored in seconds, the same unit as the device timestamps
            // before formatting.
            deviceData2.setDownloadTime(System.currentTimeMillis() / 1000);
            // A row is inserted only if none exists yet for this device and data id. If one
            // already exists, the stored row is left unchanged, while deviceData2 still refers to
            // the new object.
            if (DeviceDataDao.getInstance().get(deviceInfo.getDeviceId(), deviceData2Id) == null)
                DeviceDataDao.getInstance().add(deviceData2);
        }
        // Area 1's record is built when bit 0 of the status is set, using the same fields as area
        // 2.
        if (status == 1 || status == 3) {
            deviceData1 = new DeviceData();
            deviceData1.setDeviceId(deviceInfo.getDeviceId());
            deviceData1.setDeviceDataId(deviceData1Id);
            deviceData1.setFirmware(deviceInfo.getFirmwareVersions());
            deviceData1.setUserId(PelleNor.getsUserID());
            deviceData1.setStatus(DeviceData.STATUS_N);
            deviceData1.setDeviceTimeStamp(timestape1);
            deviceData1.setDownloadTime(System.currentTimeMillis() / 1000);
            if (DeviceDataDao.getInstance().get(deviceInfo.getDeviceId(), deviceData1Id) == null)
                DeviceDataDao.getInstance().add(deviceData1);
        }
        // The status is stored before the state machine starts. It is started with a null path, so
        // the first call saves no path.
        dataAreaStatus = status;
        getDataFromDevice(null);
        SDKLog.line(TAG);
    }

    /**
     * 解析设备回复的ACK信令包
     *
     * @param buffer
     */
    private void analysisACK(byte[] buffer) {
        // Byte 3 names the command being acknowledged and byte 4 gives the result: 0x01 means
        // success and 0x02 means failure. Other values fall through with no action.
        // onUpdateFirmware receives 1 for progress, 2 when the device starts updating, and 3 for
        // failure.
        switch (buffer[3]) {
            // On success, this branch acts only while the firmware being sent is STM, which is the
            // last step of a transfer. It sends the restore-factory command if the backup flag is
            // set, or starts the update directly otherwise.
            case (byte) 0xD1:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "更新失败：没有接收到STM的最后一个包");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(3, "更新失败：没有接收到STM的最后一个包");
                        }
                    }
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i(TAG, "收到STM最后一个包");
                    if (Command.sendFirmwareIs("STM")) {
                        if (DeviceListenerManager.sDeviceStatesListeners != null) {
                            for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                                listener.onUpdateFirmware(1, "收到STM最后一个包");
                            }
                        }
                        // The edition flag is set from the firmware version prefix in
                        // analysisDeviceInfoPacket, and it picks which of the two backup flags
                        // applies.
                        if (PelleNor.isIsPersonalEdition()) {
                            if (PelleNor.isFirmwareBackUp()) {
                                // The backup path reaches the start-update command later, through
                                // the 0xA6 success ACK.
                                sendCommand(Command.restoreFactoryModeCommand());
                            } else {
                                sendCommand(Command.startFirmwareUpdateCommand());
                            }
                        } else {
                            if (PelleNor.isSfirmwareBackUpTp()) {
                                sendCommand(Command.restoreFactoryModeCommand());
                            } else {
                                sendCommand(Command.startFirmwareUpdateCommand());
                            }
                        }

                    }
                }
                break;
            // ESP is transferred first. When its last packet is confirmed, FirmwareUtil is given
            // deviceInfo so it can continue with the STM firmware.
            case (byte) 0xD0:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "更新失败：没有接收到ESP的最后一个包");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(3, "更新失败：没有接收到ESP的最后一个包");
                        }
                    }
                } else if (buffer[4] == (byte) 0x01) {
                    if (Command.sendFirmwareIs("ES")) {
                        SDKLog.i(TAG, "收到ESP最后一个包，请求发送STM包");
                        if (DeviceListenerManager.sDeviceStatesListeners != null) {
                            for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                                listener.onUpdateFirmware(1, "收到ESP最后一个包，请求发送STM包");
                            }
                        }
                        FirmwareUtil.selectUpdateFirmwareStm(deviceInfo);
                    }
                }
                break;
            // The success ACKs for 0xF0 and 0xF1 only report progress and log. They send no
            // further command.
            case (byte) 0xF0:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "更新失败:发送ESP更新包失败");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(3, "更新失败:发送ESP更新包失败");
                        }
                    }
                } else if (buffer[4] == (byte) 0x01) {
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(1, "ESP包发送中");
                        }
                    }
                    if (Command.sendFirmwareIs("ES")) {
                        SDKLog.i(TAG, "ESP包发送完成");
                    }
                }
                break;
            case (byte) 0xF1:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "更新失败：发送STM更新包失败");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(3, "更新失败：发送STM更新包失败");
                        }
                    }
                } else if (buffer[4] == (byte) 0x01) {
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(1, "STM包发送中");
                        }
                    }
                    if (Command.sendFirmwareIs("STM")) {
                        SDKLog.i(TAG, "STM包发送完成");
                    }
                }
                break;
            // The bind and unbind results are posted to the main thread. Each listener is captured
            // as final so the Runnable can call it later.
            case (byte) 0xA1:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.w(TAG, "接收到绑定ACK回复" + ": 绑定失败");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (final DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            MainThreadHandler.get().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onBind(deviceInfo, false);
                                }
                            });
                        }
                    }
                } else if (buffer[4] == (byte) 0x01) {

                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (final DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            MainThreadHandler.get().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onBind(deviceInfo, true);
                                }
                            });
                        }
                    }
                    SDKLog.i(TAG, "接收到绑定ACK回复" + ": 绑定成功");
                    // The SSID derived from the device id is sent only if it fits the device's
                    // 32-byte SSID field. getBytes uses the platform charset, so the limit counts
                    // bytes rather than characters: 12 Chinese characters take 36 bytes in UTF-8
                    // and are not sent.
                    byte[] wifiname = ZenlabexXSDKUtil.getSSIDName(deviceInfo.getDeviceId()).getBytes();
                    if (wifiname.length <= 32) {
                        SDKLog.i(TAG, "发送更新 wifi 名字命令");
                        sendCommand(Command.updateSsidCommand(wifiname));
                    } else {
                        SDKLog.i(TAG, "用户名过长不更新wifi名字");
                    }
                }
                break;
            case (byte) 0xA4:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i("analysisACK", ": 改绑失败");
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i("analysisACK", ": 改绑成功");
                }
                break;
            case (byte) 0xA5:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i("analysisACK", ": 设定出厂参数失败");
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i("analysisACK", ": 设定出厂参数成功");
                }
                break;
            // A successful factory restore immediately starts the firmware update, which completes
            // the backup path begun in the 0xD1 case.
            case (byte) 0xA6:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i("analysisACK", ": 恢复出厂参数失败");
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i("analysisACK", ": 恢复出厂参数成功");
                    sendCommand(Command.startFirmwareUpdateCommand());
                }
                break;
            case (byte) 0xA3:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "接收到解绑ACK回复" + ": NO");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (final DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            MainThreadHandler.get().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onUnBind(deviceInfo, false);
                                }
                            });
                        }
                    }

                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i(TAG, "接收到解绑ACK回复" + ": YES");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (final DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            MainThreadHandler.get().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onUnBind(deviceInfo, true);
                                }
                            });
                        }
                    }

                }
                break;
            // A successful erase notifies listeners first and then turns off the device's wifi.
            case (byte) 0x04:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "接收到擦除数据信令回复：NO");

                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onEraseData(false);
                        }

                    }


                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i(TAG, "接收到擦除数据信令回复：YES");
                    SDKLog.i(TAG, "发送关闭设备 wifi 命令");

                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onEraseData(true);
                        }

                    }
                    sendCommand(Command.shutdownWifiCommand());

                }
                break;
            // The device has accepted the STM transfer, so packet sending begins with
            // Command.sendFirmwarePacket.
            case (byte) 0x07:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "更新失败：发送STM更新包失败");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(3, "更新失败：发送STM更新包失败");
                        }
                    }
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i(TAG, "开始发送STM包");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(1, "开始发送STM包");
                        }
                    }
                    sendCommand(Command.sendFirmwarePacket("STM"));
                }
                break;
            // This is the same as the STM case, but for the ESP firmware, which is sent first.
            case (byte) 0x06:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "更新失败:发送ESP更新包失败");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(3, "更新失败:发送ESP更新包失败");
                        }
                    }
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i(TAG, "开始发送ESP固件包");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(1, "开始发送ESP固件包");
                        }
                    }
                    sendCommand(Command.sendFirmwarePacket("ES"));
                }
                break;
            // The device's own update start is reported with code 2 on success and code 3 on
            // failure.
            case (byte) 0x08:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "设备开始更新固件——N");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(3, "设备开始更新固件-N");
                        }
                    }
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i(TAG, "设备开始更新固件——Y");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateFirmware(2, "设备开始更新固件-Y");
                        }
                    }
                }
                break;
            case (byte) 0x09:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "接收到关闭WIFI命令：失败");
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i(TAG, "接收到关闭WIFI命令：成功");
                }
                break;
            // Once the timestamp is updated, data is requested only if this user is bound to the
            // device. The device's answer arrives as separate packets handled by dealData.
            case (byte) 0x52:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "接收到更新时间戳回复：NO");
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i(TAG, "接收到更新时间戳回复：YES");
                    if (deviceInfo.getMyBindStatus()) {
                        SDKLog.i(TAG, "发送获取数据命令");
                        sendCommand(Command.acquireDataCommand());
                        // The command is built a second time only so it can be logged as hex.
                        Log.i("tag", "发送获取数据命令11:"+Command.bytesToHexString(Command.acquireDataCommand()));
                    }
                }
                break;
            // When the SSID rename succeeds, listeners are told and the device's wifi is then shut
            // down.
            case (byte) 0x51:
                if (buffer[4] == (byte) 0x02) {
                    SDKLog.i(TAG, "接收到更新SSID名字回复：NO");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateSSID(false);
                        }
                    }
                } else if (buffer[4] == (byte) 0x01) {
                    SDKLog.i(TAG, "接收到更新SSID名字回复：YES");
                    SDKLog.i(TAG, "发送更新 wifi 命令");
                    if (DeviceListenerManager.sDeviceStatesListeners != null) {
                        for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                            listener.onUpdateSSID(true);
                        }
                    }
                    sendCommand(Command.shutdownWifiCommand());
                }
                break;
        }
    }

    /**
     * 解析设备发送的硬件状态数据包
     *
     * @param buffer
     */
    private void analysisDeviceInfoPacket(byte[] buffer) {
        //RTC日期
        byte[] timestapesRTC = new byte[4];
        //SYNC日期
        byte[] timestapesSYNC = new byte[4];
        int i;
        // The RTC time is read from bytes 4–7 and the sync time from bytes 12–15. Both are kept in
        // seconds, unlike the formatted times in the data-area packet.
        for (i = 0; i < 4; i++)
            timestapesRTC[i] = buffer[i + 4];
        for (i = 0; i < 4; i++)
            timestapesSYNC[i] = buffer[i + 12];
        long dateRTC = ZenlabexXSDKUtil.byteToLong(timestapesRTC);
        long dateSYNC = ZenlabexXSDKUtil.byteToLong(timestapesSYNC);
        //剩余电量百分比
        int batteryPercentage = buffer[20];
        //wifi SSID名字
        //SSID 字段占 22~53 共 32 字节
        int SSIDsize = Math.max(0, Math.min(buffer[21], 32));
        // The length byte is signed, so it is clamped to the range 0 to 32. This keeps the copy
        // inside the SSID field at bytes 22–53. For example, 0x28 (40) becomes 32, and 0xFF (−1)
        // becomes 0.
        byte[] SSID = new byte[SSIDsize];
        //设备型号
        byte[] model = new byte[8];
        //设备类型
        byte[] type = new byte[8];
        //设备编号
        byte[] number = new byte[16];
        //固件版本号
        byte[] version = new byte[8];
        //x轴24小时方差
        byte[] accXS = new byte[4];
        //y轴24小时方差
        byte[] accYS = new byte[4];
        //z轴24小时方差
        byte[] accZS = new byte[4];
        //x轴平均能量
        byte[] accXB = new byte[4];
        //y轴平均能量
        byte[] accYB = new byte[4];
        //z轴平均能量
        byte[] accZB = new byte[4];

        // These are fixed offsets inside the 256-byte packet: model at 54–61, type at 62–69,
        // number at 70–85 and version at 86–93. The six acceleration values follow in 4-byte steps
        // from 100 to 123.
        for (i = 0; i < SSIDsize; i++)
            SSID[i] = buffer[i + 22];
        for (i = 0; i < 8; i++)
            model[i] = buffer[i + 54];
        for (i = 0; i < 8; i++)
            type[i] = buffer[i + 62];
        for (i = 0; i < 16; i++)
            number[i] = buffer[i + 70];
        for (i = 0; i < 8; i++)
            version[i] = buffer[i + 86];
        for (i = 0; i < 4; i++)
            accXS[i] = buffer[i + 100];
        for (i = 0; i < 4; i++)
            accYS[i] = buffer[i + 104];
        for (i = 0; i < 4; i++)
            accZS[i] = buffer[i + 108];
        for (i = 0; i < 4; i++)
            accXB[i] = buffer[i + 112];
        for (i = 0; i < 4; i++)
            accYB[i] = buffer[i + 116];
        for (i = 0; i < 4; i++)
            accZB[i] = buffer[i + 120];

        // Base64.DEFAULT adds line breaks, so CR and LF are stripped. Each 4-byte field becomes an
        // 8-character string ending in "==".
        String accXSs = Base64.encodeToString(accXS, Base64.DEFAULT);
        accXSs = accXSs.replaceAll("\r|\n", "");
        String accYSs = Base64.encodeToString(accYS, Base64.DEFAULT);
        accYSs = accYSs.replaceAll("\r|\n", "");
        String accZSs = Base64.encodeToString(accZS, Base64.DEFAULT);
        accZSs = accZSs.replaceAll("\r|\n", "");

        String accXBs = Base64.encodeToString(accXB, Base64.DEFAULT);
        accXBs = accXBs.replaceAll("\r|\n", "");
        String accYBs = Base64.encodeToString(accYB, Base64.DEFAULT);
        accYBs = accYBs.replaceAll("\r|\n", "");
        String accZBs = Base64.encodeToString(accZB, Base64.DEFAULT);
        accZBs = accZBs.replaceAll("\r|\n", "");
        // Strings are decoded with the platform charset and are not trimmed, so whatever fills the
        // unused bytes of a field stays in the string.
        String SSIDs = new String(SSID);
        String models = new String(model);
        String types = new String(type);
        // Every '0' character is removed from the type, wherever it appears in the string.
        types = types.replaceAll("0", "");

        String numbers = new String(number);
        String versions = new String(version);


        //转换为deviceInfo
        deviceInfo = new DeviceInfo();
        deviceInfo.setDateRTC(dateRTC);
        deviceInfo.setDateSYNC(dateSYNC);
        deviceInfo.setBatteryPercentage(batteryPercentage);
        deviceInfo.setSSID(SSIDs);
        deviceInfo.setDeviceType(types);
        deviceInfo.setDeviceNumbers(numbers);
        deviceInfo.setFirmwareVersions(versions);
        // The 16-character number string also serves as the device id, which is the database key
        // used in analysisDataStatePacket and the input for the SSID name.
        deviceInfo.setDeviceId(numbers);
        deviceInfo.setAccXS(accXSs);
        deviceInfo.setAccYS(accYSs);
        deviceInfo.setAccZS(accZSs);
        deviceInfo.setAccXB(accXBs);
        deviceInfo.setAccYB(accYBs);
        deviceInfo.setAccZB(accZBs);

        if (!TextUtils.isEmpty(versions)) {
            // This is a lexicographic string comparison. Versions that sort before "JL171115",
            // such as "JL171020", use 2048-byte buffers with 252 bytes per page. All others,
            // including versions starting with "TP" (since 'T' comes after 'J'), use 2072 bytes
            // with 255 bytes per page. The shared static buffer is replaced in both cases.
            if ("JL171115".compareTo(versions) > 0) {
                dataPacket.dataLong = 2048;
                dataPacket.pageDataNmu = 252;
                DeviceDataPacketProcessor.data = new byte[2048];
            } else {
                dataPacket.dataLong = 2072;
                dataPacket.pageDataNmu = 255;
                DeviceDataPacketProcessor.data = new byte[2072];
            }
        }

        //判断版本号是否以TP开头
        if (versions.length() > 2 && versions.substring(0, 2).equals("TP")) {
            PelleNor.setIsPersonalEdition(false);
        } else {
            PelleNor.setIsPersonalEdition(true);
        }

        // Byte 3 says whether the device is bound to anyone, and byte 253 says whether it is bound
        // to the current user. Only the value 0x01 counts as bound.
        if (buffer[3] == (byte) 0x01) {
            deviceInfo.setDeviceBindStatus(true);
            SDKLog.i(TAG, "硬件绑定状态：已绑定");
        } else {
            deviceInfo.setDeviceBindStatus(false);
            SDKLog.i(TAG, "硬件绑定状态：未绑定");
        }
        if (buffer[253] == (byte) 0x01) {
            deviceInfo.setMyBindStatus(true);
            SDKLog.i(TAG, "我与硬件绑定状态：已绑定");
        } else {
            deviceInfo.setMyBindStatus(false);
            SDKLog.i(TAG, "我与硬件绑定状态：未绑定");
        }
        SDKLog.i(TAG, "连接上的设备信息:" + deviceInfo.toString());
        // This picks the next command. If the device is bound to this user, a timestamp update is
        // sent, and its 0x52 ACK then requests data. If it is bound to someone else, nothing is
        // sent. If it is unbound, a bind command is sent, and its 0xA1 ACK follows.
        if (deviceInfo.getDeviceBindStatus()) {
            if (deviceInfo.getMyBindStatus()) {
                SDKLog.i(TAG, "发送更新wifi指令");
                sendCommand(Command.updateTimestampCommand());
            } else {
                SDKLog.i(TAG, "连接了别人的设备");
            }
        } else {
            SDKLog.i(TAG, "设备还未绑定,发送绑定指令");
            sendCommand(Command.bindCommand());
        }

        // Listeners receive the device info on the current thread, after the next command has
        // already been written.
        if (DeviceListenerManager.sDeviceStatesListeners != null) {
            for (DeviceStatesListener listener : DeviceListenerManager.sDeviceStatesListeners) {
                listener.onObtainDeviceInfo(deviceInfo);
            }
        }
    }

    /**
     * 发送设备命令
     *
     * @param command
     */
    public static void sendCommand(byte[] command) {
        // The command is written only when the shared static session exists and is active.
        // Otherwise it is dropped, with no error and no queuing. MINA's write returns without
        // waiting for the bytes to be sent.
        if (SocketHandler.sIoSession != null && SocketHandler.sIoSession.isActive()) {
            SocketHandler.sIoSession.write(IoBuffer.wrap(command));
        }
    }

    /**
     * 按数据区状态依次获取设备数据
     *
     * @param path 上一数据区数据保存的文件路径
     */
    void getDataFromDevice(String path) {
        // Each call reports the state as it stands on entry, before advancing it. Status 3
        // therefore shows listeners 3, then 2, then 4 across three calls.
        if (DeviceListenerManager.sDeviceDataListeners != null) {
            for (final DeviceDataListener listener : DeviceListenerManager.sDeviceDataListeners) {
                MainThreadHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataStatus(dataAreaStatus);
                    }
                });
            }
        }
        SDKLog.i(TAG, "getDataFromDevice:dataAreaStatus=" + dataAreaStatus + ",dataPath:" + dataPath + ",path=" + path);
        //保存路径到数据库
        if (dataPath == 1 && !TextUtils.isEmpty(path)) {
            DeviceDataDao.getInstance().updatePath(path, deviceData1.getDeviceId(), deviceData1.getDeviceDataId());
        } else if (dataPath == 2 && !TextUtils.isEmpty(path)) {
            DeviceDataDao.getInstance().updatePath(path, deviceData2.getDeviceId(), deviceData2.getDeviceDataId());
        }

        // State 0 means there is nothing to download, so the firmware check runs straight away,
        // and no erase follows.
        if (dataAreaStatus == 0) {
            FirmwareUtil.checkFirmwareUpdate(deviceInfo);
        } else if (dataAreaStatus == 1) {
            // The request for segment 0 covers pages 11136 to 11136 + validPages1 − 1. For
            // example, 5 pages give 11136 to 11140. The state then becomes 4, so the next call
            // finishes the sync.
            if (validPages1 > 0) {
                SDKLog.i(TAG, "发送获取数据区1数据指令");
                dataPath = 1;
                sendCommand(Command.acquireDataSegmentCommand(0, 11136, 11136 + validPages1 - 1));
                Log.i("tag", "发送获取数据区1数据指令:"+ Command.bytesToHexString(Command.acquireDataSegmentCommand(0, 11136, 11136 + validPages1 - 1)));
                dataAreaStatus = 4;
            } else {
                // With no pages, the method moves to state 4 and recurses immediately, without
                // waiting for data.
                dataAreaStatus = 4;
                getDataFromDevice(null);
            }
        } else if (dataAreaStatus == 2) {
            if (validPages2 > 0) {
                SDKLog.i(TAG, "发送获取数据区2数据指令");
                dataPath = 2;
                // The processor is given area 2's id before the request, replacing the area 1 id
                // set in analysisDataStatePacket.
                dataPacket.setDateId(String.valueOf(deviceData2.getDeviceDataId()));
                // Area 2 is read from segment 1, starting at page 38336. For example, 6 pages give
                // 38336 to 38341.
                sendCommand(Command.acquireDataSegmentCommand(1, 38336, 38336 + validPages2 - 1));
                Log.i("tag", "发送获取数据区2数据指令:"+ Command.bytesToHexString(Command.acquireDataSegmentCommand(1, 38336, 38336 + validPages2 - 1)));
                dataAreaStatus = 4;
            } else {
                dataAreaStatus = 4;
                getDataFromDevice(null);
            }
        } else if (dataAreaStatus == 3) {
            // This sends the same area 1 request as state 1, but the next state is 2, so area 2 is
            // requested on the following call. For example, with 4 and 6 pages, the calls go 3,
            // then 2 (saving area 1's path), then 4 (saving area 2's path).
            if (validPages1 > 0) {
                dataPath = 1;
                sendCommand(Command.acquireDataSegmentCommand(0, 11136, 11136 + validPages1 - 1));
                Log.i("tag", "发送获取数据区1,2数据指令:"+Command.bytesToHexString(Command.acquireDataSegmentCommand(0, 11136, 11136 + validPages1 - 1)));
                dataAreaStatus = 2;
            } else {
                // If area 1 is empty, the method recurses into state 2 at once. If both areas are
                // empty, it reaches state 4 within this same call.
                dataAreaStatus = 2;
                getDataFromDevice(null);
            }
        } else if (dataAreaStatus == 4) {
            SDKLog.i(TAG, "设备数据同步到本地完成");
            // Device data is erased only when checkFirmwareUpdate returns false. The state stays
            // at 4, so any further call repeats this check.
            if (!FirmwareUtil.checkFirmwareUpdate(deviceInfo)) {
                SDKLog.i(TAG, "发送擦除数据命令");
                sendCommand(Command.eraseDataCommand());
            }
        }
    }

}
