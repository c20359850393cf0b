/*
 * Reassembles the device's data stream into fixed-length frames and writes their payloads to a
 * region file. analysisDataPacket appends incoming chunks to the static buffer data until dataLong
 * bytes are collected. It passes each full frame to analysisDatasPacket and carries leftover bytes
 * over through analysisDataRecursion. Valid frame 0 opens a new file, frames with consecutive
 * numbers append to it, and a frame flagged last closes it and passes its path to the socket
 * handler's processor. Callers set dataLong, allocate data, and set dataSum and dateId before
 * chunks arrive; progress goes to data listeners on the main thread.
 */
package pellenor.sdk.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import pellenor.sdk.SDKLog;
import pellenor.sdk.bean.DeviceInfo;
import pellenor.sdk.listener.DeviceDataListener;
import pellenor.sdk.util.ZenlabexXSDKUtil;

// 数据包处理
class DeviceDataPacketProcessor {

    private static String TAG = "DeviceDataPacketProcessor";

    /**
     * Holds the frame being assembled; its length must be at least dataLong.
     */
    public static byte[] data;//临时存储有效数据

    public int dataLong;// 有效数据长度

    /**
     * Bytes of the current partial frame already in data; reset to 0 after a valid frame.
     */
    public int dataNum = 0;// 当前已存储数据量

    public int pageDataNmu;

    private int dataUpload = 0;//已经上传的数据量

    private int dataSum = 0;//总数据量

    public void setDataSum(int data) {
        this.dataSum = data;
    }

    /**
     * Number of the last frame written to the current file; the next frame accepted must be
     * dataIndex + 1.
     */
    private int dataIndex = 0;//数据索引

    private boolean isContinued;//是否数据包编号连续

    /**
     * dateId
     */
    private String dateId;
    /**
     * DeviceData路径
     */
    private String deviceDataPath = "";
    /**
     * DeviceData输出流
     */
    private FileOutputStream deviceDataStream;

    public void setDateId(String dateId) {
        this.dateId = dateId;
    }

    /**
     * 分析数据包
     *
     * @param dataBlock 数据包
     * @param dataSize  数据包长度
     */
    public void analysisDataPacket(byte[] dataBlock, int dataSize) {
        try {
            // Using strictly less sends a chunk that exactly completes a frame to the else branch,
            // where the frame is analysed at once with zero surplus.
            if (dataNum + dataSize < dataLong) {
                //加入数据包
                System.arraycopy(dataBlock, 0, data, dataNum, dataSize);
                dataNum = dataNum + dataSize;
            } else {
                //拼凑完整数据
                System.arraycopy(dataBlock, 0, data, dataNum, dataLong - dataNum);
                //剩余数据量
                int surplusSize = dataNum + dataSize - dataLong;
                analysisDatasPacket(data);
                //循环分析数据包
                analysisDataRecursion(dataBlock, surplusSize, dataSize);
            }
            dataUpload = dataUpload + dataSize;
            // Counts all received bytes, whether framed or not, against dataSum. Values above 1
            // are capped, so the reported progress never passes 100.
            double progress = dataUpload * 1.0f / dataSum;
            if (progress > 1) {
                progress = 1;
            }
            // Listeners are notified only when the whole-number percentage changes, each through
            // its own post to the main looper.
            if (DeviceListenerManager.sDeviceDataListeners != null && (int) (progress * 100) != lastSendProgress) {
                lastSendProgress = (int) (progress * 100);
                for (final DeviceDataListener listener : DeviceListenerManager.sDeviceDataListeners) {
                    final int finalProgress = (int) (progress * 100);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(finalProgress);
                        }
                    });


                }
            }
            SDKLog.i(TAG, "dataSize:" + dataSize, false);
            SDKLog.i(TAG, "dataUpload:" + dataUpload, false);
            SDKLog.i(TAG, "progress:" + dataUpload * 1.0f / dataSum, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int lastSendProgress = 0;

    /**
     * 分析有效数据集
     *
     * @param data 数据包
     */
    private void analysisDatasPacket(byte[] data) {
        try {

            // A frame is accepted only with header 0xAA 0xAB 0x03 and 0xCE in its last byte.
            // Layout: frame number from bytes 8 and 9, payload length L from bytes 10 and 11,
            // last-frame flag in byte 12, payload in bytes 13..12+L.
            if (data[0] == (byte) 0xAA && data[1] == (byte) 0xAB && data[2] == (byte) 0x03 && data[dataLong - 1] == (byte) 0xCE) {
                if (ZenlabexXSDKUtil.byteCombinedToInt(data[8], data[9]) == 0) {
                    //第一包
                    closeRegionFile();
                    deviceDataPath = updateRegionFile();
                    SDKLog.i(TAG, "数据包有效长度：" +
                            ZenlabexXSDKUtil.byteCombinedToInt(data[10], data[11])
                            + ",总长度：" + data.length
                    );
                    deviceDataStream.write(Arrays.copyOfRange(data, 13, ZenlabexXSDKUtil.byteCombinedToInt(data[10], data[11]) + 13));
                    //初始化数据索引
                    dataIndex = 0;
                    isContinued = true;
                } else if (ZenlabexXSDKUtil.byteCombinedToInt(data[8], data[9]) == dataIndex + 1) {
                    // After a break in the numbering, isContinued stays false, so later frames are
                    // not written until a new frame 0 opens another file.
                    if (isContinued) {
                        dataIndex++;
                        deviceDataStream.write(Arrays.copyOfRange(data, 13, ZenlabexXSDKUtil.byteCombinedToInt(data[10], data[11]) + 13));
                    }
                } else {
                    // Reached when a frame number is neither 0 nor dataIndex + 1; the file is
                    // closed and writing stops.
                    SDKLog.i(TAG, "DATA_INDEX_NOW: " + dataIndex
                            + ", GET_COMBINED = " + ZenlabexXSDKUtil.byteCombinedToInt(data[8], data[9]));
                    //数据包编号不连续
                    isContinued = false;
                    closeRegionFile();
                }
                // Checked for every valid frame, including out-of-sequence ones; the path passed
                // on is that of the most recently opened file.
                if (data[12] == 1) {
                    //最后一包
                    closeRegionFile();
                    dataIndex = 0;
                    DeviceConnector.sSocketHandler.getProcessor().getDataFromDevice(deviceDataPath);
                }
                dataNum = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 循环分析数据包
     *
     * @param dataBlock  数据包
     * @param surplus    剩余数据量
     * @param surplusNub 数据包长度
     */
    private void analysisDataRecursion(byte[] dataBlock, int surplus, int surplusNub) {

        // Offset in dataBlock where the unconsumed bytes begin, since the surplus is always the
        // tail of the chunk.
        int miniBridges = surplusNub - surplus;

        // Example: with dataLong 100, a chunk of length 270 and a surplus of 250, the frames at
        // offsets 20 and 120 are analysed. The 50 bytes from offset 220 then start a partial
        // frame, with dataNum 50.
        if (surplus > dataLong) {
            System.arraycopy(dataBlock, miniBridges, data, 0, dataLong);
            int surplusAdd = surplus - dataLong;
            analysisDatasPacket(data);
            analysisDataRecursion(dataBlock, surplusAdd, surplusNub);
        } else if (surplus == dataLong) {
            System.arraycopy(dataBlock, miniBridges, data, 0, dataLong);
            analysisDatasPacket(data);
        } else if (surplus > 0) {
            System.arraycopy(dataBlock, miniBridges, data, 0, surplus);
            dataNum = surplus;
        }

    }

    /**
     * 创建新的数据分区文件
     */
    private String updateRegionFile() {
        String deviceDataPaths;
        String nowTimeStamp = ZenlabexXSDKUtil.getTimeStamp();

        DeviceInfo deviceInfo = DeviceConnector.sSocketHandler.getProcessor().getDeviceInfo();
        File deviceDir = null;
        // A per-device subdirectory is used only for a bound device with a non-empty id whose
        // canonical path stays inside the data directory. Otherwise the file goes into the data
        // directory itself.
        if (deviceInfo != null && deviceInfo.getMyBindStatus() && !TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            File candidate = new File(ZenlabexXSDKUtil.getDeviceDataDirPath() + File.separator + deviceInfo.getDeviceId());
            if (isInsideDir(new File(ZenlabexXSDKUtil.getDeviceDataDirPath() + File.separator), candidate)) {
                deviceDir = candidate;
            }
        }
        if (deviceDir != null) {
            File f = deviceDir;
            if (!f.exists()) {
                SDKLog.i(TAG, "创建文件A: " + f.getAbsolutePath());
                f.mkdirs();
            }
            deviceDataPaths = f.getAbsolutePath() + File.separator + "region_" + nowTimeStamp + "_" + dateId;
            SDKLog.i(TAG, "deviceDataPaths2：" + deviceDataPaths);
        } else {
            File f = new File(ZenlabexXSDKUtil.getDeviceDataDirPath());
            if (!f.exists()) {
                SDKLog.i(TAG, "创建文件A: " + ZenlabexXSDKUtil.getDeviceDataDirPath());
                f.mkdirs();
            }
            deviceDataPaths = ZenlabexXSDKUtil.getDeviceDataDirPath() + File.separator + "region_" + nowTimeStamp + "_" + dateId;
            SDKLog.i(TAG, "deviceDataPaths3：" + deviceDataPaths);
        }

        String deviceDataPath = deviceDataPaths + ".txt";

        //创建文件
        File dataFile = new File(deviceDataPath);

        // If the name already exists, "2" is added before the extension.
        if (dataFile.exists()) {
            deviceDataPath = deviceDataPaths + "2.txt";
            dataFile = new File(deviceDataPath);
        }

        SDKLog.i(TAG, "updateRegionFile1: " + deviceDataPath);
        // 创建FileOutputStream对象
        try {
            // On IOException the error is logged, and the path is still returned.
            dataFile.createNewFile();
            dataFile.setWritable(true);
            deviceDataStream = new FileOutputStream(deviceDataPath);
        } catch (IOException e) {
            e.printStackTrace();
            SDKLog.e(TAG, "file cannot be created");

        }
        return deviceDataPath;
    }

    /**
     * Canonical paths resolve ".." and links, and the appended separator stops a sibling such as
     * /data2 from matching /data. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File child) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return child.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 关闭数据分区文件
     */
    private void closeRegionFile() {
        try {
            //关闭数据流
            if (deviceDataStream != null) {
                deviceDataStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
