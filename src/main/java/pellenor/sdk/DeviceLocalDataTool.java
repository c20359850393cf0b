/*
 * Splits a device's raw data file into slice records stored through DeviceDataSliceDao and returns
 * the slices still waiting for upload. getDeviceDataSlice splits only when the database holds no
 * slices for the record. Files longer than SLICE_LENGTH are copied in 307200-byte pieces into a
 * slice folder beside the raw file, while shorter files become one slice that points at the raw
 * file itself. uploadAllData walks the unuploaded DeviceData records, gets their slices this way,
 * and marks each slice and then the record as uploaded. It skips records whose raw file has
 * disappeared.
 */
package pellenor.sdk;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import pellenor.sdk.bean.DeviceData;
import pellenor.sdk.bean.DeviceDataSlice;
import pellenor.sdk.db.DeviceDataDao;
import pellenor.sdk.db.DeviceDataSliceDao;
import pellenor.sdk.util.MD5;

/**
 * 设备本地数据工具类
 */
public class DeviceLocalDataTool {

    // 数据块大小
    private static final int SLICE_LENGTH = 300 * 1024;

    /**
     * 将设备本地数据标记为已上传
     */
    public static void uploadAllData(){

        // 获取未上传的设备数据记录
        List<DeviceData> deviceDataList = DeviceDataDao.getInstance().getUnUploadData();

        // 依次遍历未上传的设备数据记录
        for (DeviceData deviceData : deviceDataList){

            // 分包 数据块存储到/slice/deviceDataId-blockNumber.txt
            List<DeviceDataSlice> dataSlices = getDeviceDataSlice(deviceData);
            // 原始文件已不存在 记录已被删除
            if (dataSlices == null) {
                // A null result means the raw file was missing and the record has already been
                // deleted, so there is nothing to mark.
                continue;
            }

            // Only the slices that getDeviceDataSlice reports as unuploaded are marked; the parent
            // record is marked afterwards even when that list is empty.
            for (DeviceDataSlice dataSlice : dataSlices){

                // 将数据块标记为已上传
                DeviceDataSliceDao.getInstance().markToUploaded(dataSlice.getSlicesDataId());
            }

            // 将总记录修改为已上传
            DeviceDataDao.getInstance().markToUploaded(deviceData.getDeviceId(), deviceData.getDeviceDataId());
        }
    }

    /**
     * 获取未上传的设备数据
     * @return
     */
    public static List<DeviceData> getUnUploadDeviceData(){
        // Reads records only; unlike uploadAllData it splits nothing and marks nothing.
        return DeviceDataDao.getInstance().getUnUploadData();
    }

    /**
     * 获取未上传的数据分块
     * @param deviceDataId
     * @return
     */
    public static List<DeviceDataSlice> getUnUploadDeviceDataSlice(int deviceDataId){
        // Returns only slice rows already stored for this id; it does not split the raw file.
        return DeviceDataSliceDao.getInstance().getUnUpload(deviceDataId);
    }

    /**
     * 根据一个数据文件返回数据数据片
     * @param deviceData
     * @return 未上传的数据块，原始文件不存在时返回null
     */
    public static List<DeviceDataSlice> getDeviceDataSlice(DeviceData deviceData){

        // 查询deviceDataId数据分块 是否分包
        List<DeviceDataSlice> deviceDataSlices = DeviceDataSliceDao.getInstance().getList(deviceData.getDeviceDataId());
        // Stored slice rows mean the file was split earlier, so splitting is skipped and the
        // method falls through to the final query without checking the raw file.
        if (deviceDataSlices != null && deviceDataSlices.size() > 0){

            // 分包了 需要上传的块
        }else {

            // 没有分包
            File rawFile = new File(deviceData.getDataPath());
            // The missing-file check happens only when no slices exist yet; the record is removed
            // from the database and null tells callers to skip it.
            if (!rawFile.exists()){
                // 如果之前存的文件 没有了 直接删除Datadao
                DeviceDataDao.getInstance().delete(deviceData);
                Log.i("tag","删除DeviceDataDao");
                return null;
            }

            // Declared outside the try so the finally block can close whatever is still open when
            // an exception interrupts the split.
            RandomAccessFile randomAccessFile = null;
            FileOutputStream fileOutputStream = null;

            // 存储分包数据集合
            List<DeviceDataSlice> tempSlices = new ArrayList<>();
            try {
                randomAccessFile = new RandomAccessFile(rawFile, "rw");
                // The length picks the branch: above 307200 bytes the file is copied into slices,
                // at or below it the whole file stays one slice.
                long rawFileLength = randomAccessFile.length();
                //长度如果大于这个块大小
                if (rawFileLength > SLICE_LENGTH){
                    //几个块
                    int sliceCount = (int)(rawFileLength / SLICE_LENGTH);
                    // Bytes left after the full slices: for 700000 bytes, sliceCount is 2 (614400
                    // bytes) and the remainder is 85600, so a third, shorter slice follows.
                    long lastSliceCount = rawFileLength % SLICE_LENGTH;

                    // 根据大小分块
                    for(int i = 0; i < sliceCount; i++){

                        // A new buffer for each full slice, read from offset SLICE_LENGTH * i, so
                        // slice 1 starts at 0 and slice 2 at 307200.
                        byte[] b = new byte[SLICE_LENGTH];

                        // 指针指向块开始位置
                        randomAccessFile.seek(SLICE_LENGTH * i);
                        // 数据读取到b中
                        randomAccessFile.read(b);

                        // 写到指定文件
                        File targetFile = new File(rawFile.getParentFile().getPath() + "/slice/" + deviceData.getDeviceDataId() + "-" + (i + 1) + ".txt");
                        // Slice files are named <deviceDataId>-<blockNumber>.txt in the slice
                        // folder; if the file is not created here, opening the FileOutputStream
                        // below creates it once the folder exists.
                        if (!targetFile.exists() && targetFile.getParentFile().mkdirs()){
                            targetFile.createNewFile();
                        }
                        Log.i("tag","存储地址11："+targetFile.getAbsolutePath()+"/"+targetFile.getPath());

                        // Opening the stream truncates any older file of the same name, so a
                        // repeated split overwrites earlier slice files.
                        fileOutputStream = new FileOutputStream(targetFile);
                        fileOutputStream.write(b);
                        fileOutputStream.close();

                        // Each slice row copies the parent's device id, record id, firmware and
                        // timestamp so it can later be found by deviceDataId.
                        DeviceDataSlice deviceDataSlice = new DeviceDataSlice();
                        // 固件版本
                        deviceDataSlice.setFirmware(deviceData.getFirmware());
                        // 将分块数据存储的本地路径
                        deviceDataSlice.setBlockDataPath(targetFile.getPath());
                        // 块数据的MD5
                        deviceDataSlice.setBlockHash(MD5.md5(targetFile));
                        // 开始时间
                        deviceDataSlice.setStartTime(deviceData.getDeviceTimeStamp());
                        // 该块的编号
                        deviceDataSlice.setBlockNumber(i+1);
                        // 总块数
                        if (lastSliceCount > 0) {
                            // The total includes the shorter trailing slice when there is a
                            // remainder, so 700000 bytes gives 3.
                            deviceDataSlice.setCounts(sliceCount + 1);
                        }else {
                            // An exact multiple has no trailing slice, so 614400 bytes gives 2.
                            deviceDataSlice.setCounts(sliceCount);
                        }
                        // 设备id
                        deviceDataSlice.setDeviceId(deviceData.getDeviceId());
                        deviceDataSlice.setDeviceDataId(deviceData.getDeviceDataId());

                        // 初始状态为0
                        deviceDataSlice.setStatus(0);

                        // 加入集合
                        tempSlices.add(deviceDataSlice);
                    }
                    //最后一块
                    if(lastSliceCount > 0) {
                        // Buffer sized to the remainder, so the last slice file holds only the
                        // leftover bytes.
                        byte[] b = new byte[(int)lastSliceCount];
                        // Starts right after the last full slice, at 614400 in the 700000-byte
                        // example.
                        randomAccessFile.seek((sliceCount)*SLICE_LENGTH);
                        randomAccessFile.read(b);
                        //新建一个文件保存最后部分数据
                        File targetFile = new File(rawFile.getParentFile().getPath() + "/slice/" + deviceData.getDeviceDataId() + "-" + (sliceCount + 1) + ".txt");
                        if (!targetFile.exists() && targetFile.getParentFile().mkdirs()){
                            targetFile.createNewFile();
                        }
                        fileOutputStream = new FileOutputStream(targetFile);
                        fileOutputStream.write(b);
                        fileOutputStream.close();

                        //新建一个完整数据块返回
                        DeviceDataSlice deviceDataSlice = new DeviceDataSlice();
                        // 将分块数据存储的本地路径
                        deviceDataSlice.setBlockDataPath(targetFile.getPath());
                        // 块数据的MD5
                        deviceDataSlice.setBlockHash(MD5.md5(targetFile));
                        // 固件版本
                        deviceDataSlice.setFirmware(deviceData.getFirmware());
                        // 开始时间
                        deviceDataSlice.setStartTime(deviceData.getDeviceTimeStamp());
                        // 该块的编号
                        deviceDataSlice.setBlockNumber(sliceCount+1);
                        // 总块数
                        deviceDataSlice.setCounts(sliceCount+1);
                        // 设备id
                        deviceDataSlice.setDeviceId(deviceData.getDeviceId());
                        deviceDataSlice.setDeviceDataId(deviceData.getDeviceDataId());
                        // 初始状态为0
                        deviceDataSlice.setStatus(0);
                        // 加入集合
                        tempSlices.add(deviceDataSlice);
                    }

                }else{
                    // 只有一块的情况
                    DeviceDataSlice deviceDataSlice = new DeviceDataSlice();
                    // 将分块数据存储的本地路径
                    deviceDataSlice.setBlockDataPath(deviceData.getDataPath());
                    // 块数据的MD5
                    deviceDataSlice.setBlockHash(MD5.md5(rawFile));
                    // 开始时间
                    deviceDataSlice.setStartTime(deviceData.getDeviceTimeStamp());
                    // 固件版本号
                    deviceDataSlice.setFirmware(deviceData.getFirmware());
                    // 该块的编号
                    deviceDataSlice.setBlockNumber(1);
                    // 总块数
                    deviceDataSlice.setCounts(1);
                    // 设备id
                    deviceDataSlice.setDeviceId(deviceData.getDeviceId());
                    deviceDataSlice.setDeviceDataId(deviceData.getDeviceDataId());
                    // 初始状态为0
                    deviceDataSlice.setStatus(0);
                    // 加入集合
                    tempSlices.add(deviceDataSlice);
                }

                // 循环将分块存入数据库
                for (DeviceDataSlice enntity : tempSlices)
                    DeviceDataSliceDao.getInstance().add(enntity);

            } catch (FileNotFoundException e) {
                // The add loop runs only after every slice file is written, so an I/O failure
                // stores no slice rows. Files already written stay on disk, and the final query
                // still runs.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the last slice stream again and the raw file; a failure to close is only
                // printed.
                try {
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                    if (randomAccessFile != null)
                        randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 返回数据库中 数据库分块
        return DeviceDataSliceDao.getInstance().getUnUpload(deviceData.getDeviceDataId());
    }
}
