/*
 * Uploads locally recorded device data to the server while a user is logged in and the device tool
 * reports no connection. A 3-second timer started by start() loads records not yet uploaded.
 * deal() either passes each remaining slice to upload(), or, once none remain, marks the record
 * uploaded and has getDeviceDataId() fetch the server's data ids. getDeviceDataId() then re-sends,
 * as one whole-file slice, any local .txt record whose id the server lacks. The static listMap
 * holds the block hashes in flight so repeated ticks don't send a slice twice, and progress and
 * completion go out as DeviceDataUploadEvent on RxBus.
 */
package zenlabex.football.amateur.mvp.data.remote;

import android.os.Handler;
import android.util.Log;

import com.pellenor.library.http.ServiceFactory;
import com.pellenor.library.util.NetworkUtil;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.HttpResultObserver;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.event.DeviceDataUploadEvent;
import zenlabex.football.amateur.mvp.data.remote.api.DataService;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.platform.data.BaseItem;
import zenlabex.football.amateur.platform.model.DataIdResult;
import zenlabex.football.amateur.platform.okhttp.ROkHttp;
import zenlabex.football.amateur.platform.okhttp.ROkHttpException;
import zenlabex.football.amateur.platform.okhttp.request.PostFormRequest;
import zenlabex.football.amateur.platform.okhttp.response.StringResponse;

import pellenor.sdk.DeviceLocalDataTool;
import pellenor.sdk.bean.DeviceData;
import pellenor.sdk.bean.DeviceDataSlice;
import pellenor.sdk.db.DeviceDataDao;
import pellenor.sdk.db.DeviceDataSliceDao;
import pellenor.sdk.device.PelleNorDeviceTool;
import pellenor.sdk.util.MD5;
import pellenor.sdk.util.MainThreadHandler;
import pellenor.sdk.util.ZenlabexXSDKUtil;

public class DataUploadManager {
    private static final String TAG = "DataUploadManager";
    /**
     * Maps the block hash of each slice whose request is in flight to that slice. upload() adds
     * the key before sending and both callbacks remove it, so a slice picked up again by a later
     * tick while its request is pending is skipped. It is concurrent because io-thread calls add
     * keys while main-thread callbacks remove them.
     */
    private static ConcurrentSkipListMap<String, DeviceDataSlice> listMap
            = new ConcurrentSkipListMap<>();
    /**
     * Starts an endless polling loop; the subscription isn't kept, so nothing here ever stops it.
     * Each tick passes only with a login and no connected device, then loads unuploaded records,
     * and deal() receives them on an io thread. retry() resubscribes after any error in the chain,
     * which restarts the timer instead of ending polling.
     */
    public static void start(){
        //每3秒执行一次
        Observable.interval(3, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long aLong) throws Exception {
                        //用户处于登录状态且设备没在连接中
                        return Auth.isLogin() && !PelleNorDeviceTool.isConnected();
                    }
                })
                .map(new Function<Long, List<DeviceData>>() {
                    @Override
                    public List<DeviceData> apply(@NonNull Long aLong) throws Exception {
                        //查询未上传的设备数据
                        return DeviceLocalDataTool.getUnUploadDeviceData();
                    }
                })
                .filter(new Predicate<List<DeviceData>>() {
                    @Override
                    public boolean test(@NonNull List<DeviceData> deviceDatas) throws Exception {
                        // Only the first record's user id is compared with the logged-in id;
                        // Integer.parseInt throws on a null or non-numeric id, and retry() below
                        // turns that into a restart.
                        if (deviceDatas != null && deviceDatas.size() > 0) {
                            TLog.i(TAG, "用户id: " + deviceDatas.get(0).getUserId());
                        }
                        //有未上传数据且用户id匹配
                        return deviceDatas!=null && deviceDatas.size() > 0 && Auth.getUId() == Integer.parseInt(deviceDatas.get(0).getUserId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retry()
                .subscribe(new Consumer<List<DeviceData>>() {
                    @Override
                    public void accept(List<DeviceData> deviceDatas) throws Exception {
                        deal(deviceDatas);
                    }
                });
    }

    /**
     * Shifts date by count months (negative moves back) and formats the result as yyyyMMdd.
     * Calendar clamps the day to the target month's length, so day 31 moved back one month into a
     * 30-day month becomes day 30. A new formatter is made per call because SimpleDateFormat can't
     * be shared between threads.
     */
    public static String getTimeAgo(Date date, int count) {
        SimpleDateFormat simpleDateFormat  =   new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, count);
        String monthAgo = simpleDateFormat.format(calendar.getTime());
        return monthAgo;
    }
    /**
     * Runs on every tick for each unuploaded record. getDeviceDataSlice returns the slices still
     * to send. An empty list means every slice went up, so the record is marked uploaded and the
     * server check starts. A non-empty list publishes progress and hands each slice to upload(). A
     * record stays in the non-empty branch across many ticks until its last slice succeeds.
     */
    private static void deal(List<DeviceData> deviceDataList){
        /**
         * 1，设备数据是否切片
         * 2，如果有切片就获取切片进行循环上传，如果没有切片数据就先切片
         */
        if(deviceDataList!=null && deviceDataList.size() > 0){
            TLog.i(TAG, "还有 " + deviceDataList.size() + " 条数据未成功上传");
            // Diagnostic logging only; each iteration queries the DAO again for the unuploaded
            // list.
            for (int i = 0; i < DeviceDataDao.getInstance().getUnUploadData().size(); i++) {
                TLog.i(TAG, "切片数据状态3： " + DeviceDataDao.getInstance().getUnUploadData().get(i).getStatus()+"/"+DeviceDataDao.getInstance().getUnUploadData().size());
            }
            for (final DeviceData deviceData:deviceDataList) {
                TLog.i(TAG, "存储地址1： " + deviceData.getDataPath());
                List<DeviceDataSlice> dataSlices1 = DeviceDataSliceDao.getInstance().getList(deviceData.getDeviceDataId());
                TLog.i(TAG, "切片数据数量11： " + dataSlices1.size());
                for (DeviceDataSlice dataSlice:dataSlices1){
                    TLog.i(TAG, "切片数据状态11： " + dataSlice.getStatus());
                    TLog.i(TAG, "存储地址2： " + dataSlice.getBlockDataPath());
                }

                //未被切片就先切片
                final List<DeviceDataSlice> dataSlices = DeviceLocalDataTool.getDeviceDataSlice(deviceData);
                TLog.i(TAG, "切片数据状态1： " + deviceData.getStatus());
                TLog.i(TAG, "未切片数据数量： " + dataSlices.size());

                //如果被切片了，切片上传完了就改为上传完成
                if(dataSlices != null && dataSlices.size() == 0){
                    // Reached when no slice is left to send. markToUploaded updates the record by
                    // device id and data id, so the next query for unuploaded data no longer
                    // returns it.
                    TLog.i(TAG, deviceData.getDeviceDataId()+"上传成功");
                    TLog.i(TAG, "未切片数据数量1： " + DeviceDataDao.getInstance().getUnUploadData().size());
                    DeviceDataDao.getInstance().markToUploaded(deviceData.getDeviceId(),deviceData.getDeviceDataId());
                    TLog.i(TAG, "未切片数据数量2： " + DeviceDataDao.getInstance().getUnUploadData().size());
                    TLog.i(TAG, "切片数据状态2： " + deviceData.getStatus());
                    // Date range for the server check runs from three months before today
                    // (getTimeAgo with -3) to tomorrow, one day past today, both as yyyyMMdd.
                    SimpleDateFormat sf= new SimpleDateFormat("yyyyMMdd");
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, 1);
                   getDeviceDataId(deviceData.getDeviceId(),getTimeAgo(new Date(),-3),sf.format(c.getTime()));
                    Log.i("tag","getDeviceId："+deviceData.getDeviceId()+"time开始："+getTimeAgo(new Date(),-3)+" 结束："+sf.format(c.getTime()));
                    MainActivity.startData(PelleNorApp.app(),0);
                    // The success toast and event are delayed by 1 second. new Handler() binds to
                    // the Looper of the thread that creates it, and deal runs on an io thread, so
                    // the handler is created inside the Runnable posted through MainThreadHandler.
                    MainThreadHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.success(PelleNorApp.app(),PelleNorApp.app().getString(R.string.device_data_upload_cloud_success));
                                    RxBus.getInstance().send(DeviceDataUploadEvent.newSuccessEvent());
                                }
                            },1000);
                        }
                    });

                }else if(dataSlices!=null && dataSlices.size()>0){ //如果被切片了，判断切片是否上传
                    TLog.i(TAG, "存储地址3： " + dataSlices.get(0).getBlockDataPath());
                    // counts is the record's slice total, so uploaded-so-far is counts minus the
                    // slices still pending: with counts 10 and 4 pending, the log shows 6/10.
                    int totalCount = dataSlices.get(0).getCounts();
                    TLog.i(TAG, deviceData.getDeviceDataId()+"上传进度："+ (totalCount-dataSlices.size())+"/"+totalCount);
                    // sendUploadProgress is posted to the main-thread handler, the same thread on
                    // which the upload callbacks also call it.
                    MainThreadHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            sendUploadProgress(dataSlices.get(0));
                        }
                    });

                    // Every pending slice is requested in the same pass. upload() ignores them
                    // without network and skips those already in listMap, so slices still in
                    // flight from an earlier tick are not sent twice.
                    for (DeviceDataSlice dataSlice : dataSlices) {
                        upload(dataSlice);
                    }
                }
            }
        }
    }
    /**
     * 删除设备数据文件和切片文件
     * @param deviceData
     */
    private static void deleteDeviceDataFile(DeviceData deviceData){
        TLog.i(TAG, "开始删除设备数据文件" + deviceData.getDeviceDataId());
        try {
            File tempFile = new File(deviceData.getDataPath());
            tempFile.delete();
            //删除切片文件
            List<DeviceDataSlice> dataSlices = DeviceDataSliceDao.getInstance().getList(deviceData.getDeviceDataId());
            for (DeviceDataSlice dataSlice : dataSlices) {
                File tempFile2 = new File(dataSlice.getBlockDataPath());
                tempFile2.delete();
            }
            TLog.i(TAG, "删除设备数据文件成功" + deviceData.getDeviceDataId());
        } catch (Exception e) {
            TLog.i(TAG, "删除设备数据文件失败" + deviceData.getDeviceDataId() +e.getMessage());
        }

    }
    /**
     * Sends one slice as a multipart request. The file goes under part name blockdata, and start
     * time, device id, block hash, block number, total count and firmware go as text/plain parts.
     * Without a network connection it returns at once, and the slice stays unuploaded for a later
     * tick. The callbacks run on the main thread.
     */
    public static void upload(final DeviceDataSlice deviceDataSlice){
        if(NetworkUtil.isConnected(PelleNorApp.app())){ //有网络连接才上传
            // putIfAbsent returns the existing slice when this hash is already in flight, so the
            // duplicate request is dropped; only the success or failure callback frees the key.
            if(listMap.putIfAbsent(deviceDataSlice.getBlockHash(), deviceDataSlice) != null){
                TLog.w(TAG, "deviceId:" + deviceDataSlice.getDeviceId() + ",blockNumber:" + deviceDataSlice.getBlockNumber() + " 已经在上传中", false);
                return;
            }
            listMap.put(deviceDataSlice.getBlockHash(), deviceDataSlice);
            Log.i("tag","upload：DeviceId："+deviceDataSlice.getDeviceId()+"/BlockDataPath："+deviceDataSlice.getBlockDataPath()+"/BlockHash:"+deviceDataSlice.getBlockHash()+"/BlockNumber:"+deviceDataSlice.getBlockNumber()+"/Counts:"+deviceDataSlice.getCounts()+"/Firmware:"+deviceDataSlice.getFirmware());
            // The file's bytes are read when the request body is written, not here, so a missing
            // path surfaces during the request rather than at this line.
            File file = new File(deviceDataSlice.getBlockDataPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("blockdata", file.getName(), requestFile);

            RequestBody starttime = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(deviceDataSlice.getStartTime()));
            RequestBody deviceid = RequestBody.create(MediaType.parse("text/plain"), deviceDataSlice.getDeviceId());
            RequestBody blockhash = RequestBody.create(MediaType.parse("text/plain"), deviceDataSlice.getBlockHash());
            RequestBody blocknumber = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(deviceDataSlice.getBlockNumber()));
            RequestBody counts = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(deviceDataSlice.getCounts()));
            RequestBody firmware = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(deviceDataSlice.getFirmware()));
            ServiceFactory.getInstance()
                    .createService(DataService.class)
                    .blockupload(body,starttime,deviceid,blockhash,blocknumber,counts,firmware)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpResultObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) {
                            TLog.i(TAG, "deviceId:" + deviceDataSlice.getDeviceId() + ",deviceDataId:" + deviceDataSlice.getDeviceDataId() + ",blockNumber:" + deviceDataSlice.getBlockNumber() + "上传成功");
                            // Marking the slice uploaded comes before removal; the callbacks run
                            // on the main thread.
                            DeviceDataSliceDao.getInstance().markToUploaded(deviceDataSlice.getSlicesDataId());
                            // Removing the hash before the mark would leave a moment when the next
                            // tick on the io thread sees the slice as neither uploaded nor in
                            // flight, and sends it again.
                            listMap.remove(deviceDataSlice.getBlockHash());

                            // Progress is recomputed from the DAO after the mark, so it already
                            // counts this slice as done.
                            sendUploadProgress(deviceDataSlice);
                        }

                        @Override
                        protected void onFailed(Throwable e) {
                            TLog.e(TAG, "deviceId:" + deviceDataSlice.getDeviceId() + ",deviceDataId:" + deviceDataSlice.getDeviceDataId() + ",blockNumber:" + deviceDataSlice.getBlockNumber() + "上传失败" + e.getMessage());
                            // Only the in-flight key is dropped and the slice stays unuploaded, so
                            // the next 3-second tick sends it again; a failing slice keeps being
                            // retried until it succeeds.
                            listMap.remove(deviceDataSlice.getBlockHash());
                        }
                    });

        }
    }
    /**
     * Publishes progress for the record that owns the given slice, derived from the slices still
     * unuploaded. When none remain nothing is sent; deal() reports completion instead.
     */
    private static void sendUploadProgress(DeviceDataSlice deviceDataSlice){
        //计算出上传进度

        List<DeviceDataSlice> dataSlices = DeviceLocalDataTool.getUnUploadDeviceDataSlice(deviceDataSlice.getDeviceDataId());
        if(dataSlices.size() > 0){
            int total = dataSlices.get(0).getCounts();
            // Gives the fraction done, from 0 to 1: with counts 8 and 2 still pending, (8 - 2) / 8
            // = 0.75. The 1.0f factor forces float division, since integer division would stay 0
            // until the end.
            float progress = (total-dataSlices.size())*1.0f/total;
            int deviceDataId = dataSlices.get(0).getDeviceDataId();
            RxBus.getInstance().send(DeviceDataUploadEvent.newUploadingEvent(deviceDataSlice.getDeviceId(),deviceDataId, progress));
        }

    }
    /**
     * Asks the server which data ids it holds for this user and device between date_from and
     * date_to (yyyyMMdd), then checks the record files on disk against that list. Each local
     * record whose id the server lacks is sent again as a single slice covering the whole file,
     * through the same in-flight guard as regular slices. Network errors are only logged.
     */
    public static void getDeviceDataId(final String device_id,String date_from,String date_to) {
        Log.i("tag","UserInfo:"+String.valueOf(Auth.getUId())+"/"+device_id);
        PostFormRequest communityApply = ROkHttp.getInstance().postFormRequest();
        communityApply.url("http://api.example/v1.6.0/data/get_device_data_list")
                .param("user_id",String.valueOf(Auth.getUId()))
                .param("device_id",device_id)
                .param("date_from",date_from)
                .param("date_to",date_to)
                .enqueue(new StringResponse() {
                    @Override
                    public void onSucceed(Call call, String result) {
                        Log.i("tag","getCoachMyGame:"+result);
                        BaseItem dataResult = new BaseItem();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BaseItem json = new BaseItem(jsonObject);

                        DataIdResult gameResult = new DataIdResult();
                        gameResult.errcode = json.getInt("errcode");
                        gameResult.errmsg = json.getString("errmsg");
                        // data is cast to a List and copied element by element; a missing data key
                        // leaves DataIdList empty, so the file check below is skipped.
                        List<Object> list = (List) json.get("data");
                        gameResult.DataIdList = new ArrayList<>();
                        if (list != null) {

                            for (Object o : list) {
                                gameResult.DataIdList.add(o);
                                Log.i("tag","DataIdList:"+o);
                            }

                        }
                        // Files are only checked when the request succeeded (errcode 0) and the
                        // server listed at least one id; with an empty server list, no local file
                        // is re-sent.
                        if (gameResult.errcode == 0&&gameResult.DataIdList.size()>0) {
                            for(int i=0;i<gameResult.DataIdList.size();i++){
                                Log.i("tag","DataIdList11:"+gameResult.DataIdList.get(i));
                            }
                            // Holds the absolute paths of the .txt files in this device's data
                            // folder. It is null when the folder can't be listed, which the loop
                            // condition treats as no files.
                            List<String> s = getFilesAllName(ZenlabexXSDKUtil.getDeviceDataDirPath()+ File.separator+device_id);
                            for(int i=0;s!=null&&i<s.size();i++){
                                //文件名形如 xxxx_yyyy_dataId.txt
                                String[] str = s.get(i).split("_");
                                Log.i("tag","dataId33:"+(str.length>1?str[1]:""));
                                // Paths with fewer than three underscore-separated parts are
                                // skipped. For a path whose only underscores are in a name like
                                // a_b_42.txt, part 2 is 42.txt and the id is 42. Integer.valueOf
                                // throws if that part isn't numeric.
                                if(str.length>2){
                                    String dataId = str[2].replace(".txt","");

                                    List<DeviceDataSlice> slices = DeviceDataSliceDao.getInstance().getLists(device_id,Integer.valueOf(dataId));

                                    for(DeviceDataSlice deviceDataSlice:slices){
                                        Log.i("tag","dataSlicePath11:"+deviceDataSlice.getBlockDataPath()+"/"+deviceDataSlice.getDataPath());
                                    }
                                    List<DeviceDataSlice> slices1 = DeviceDataSliceDao.getInstance().getList(Integer.valueOf(dataId));

                                    for(DeviceDataSlice deviceDataSlice:slices1){
                                        Log.i("tag","dataSlicePath22:"+deviceDataSlice.getBlockDataPath()+"/"+deviceDataSlice.getDataPath());
                                    }
                                    DeviceData deviceDatas = DeviceDataDao.getInstance().get(device_id,Integer.valueOf(dataId));
                                    Log.i("tag","deviceDataPath33:"+deviceDatas.getDataPath());

                                    Log.i("tag","dataId11:"+dataId);
                                    Log.i("tag","contains:"+gameResult.DataIdList.contains(Integer.valueOf(dataId)));

                                    //云端没有该数据就把整个文件作为单个切片上传
                                    if(!gameResult.DataIdList.contains(Integer.valueOf(dataId))){
                                       // contains compares against the elements as parsed from the
                                       // JSON, so a match needs an element equal to an Integer of
                                       // the same value.
                                       Log.i("tag","dataId44:"+dataId);
                                       DeviceData deviceData = DeviceDataDao.getInstance().get(device_id,Integer.valueOf(dataId));
                                       Log.i("tag","deviceDataPath:"+deviceData.getDataPath());
                                        // The whole record file becomes one slice, block 1 of 1,
                                        // hashed with MD5 over the file. Start time, firmware and
                                        // ids come from the DAO record, and status is 0. The slice
                                        // exists only in memory here and goes straight to
                                        // upload(), not through DeviceDataSliceDao.
                                        File file = new File(deviceData.getDataPath());
                                        DeviceDataSlice dataSlice = new DeviceDataSlice();
                                        dataSlice.setBlockDataPath(deviceData.getDataPath());
                                        try {
                                            dataSlice.setBlockHash(MD5.md5(file));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            // If the file can't be hashed, this record is skipped
                                            // and the loop moves on to the next file.
                                            continue;
                                        }
                                        dataSlice.setStartTime(deviceData.getDeviceTimeStamp());
                                        dataSlice.setFirmware(deviceData.getFirmware());
                                        dataSlice.setBlockNumber(1);
                                        dataSlice.setCounts(1);
                                        dataSlice.setDeviceId(deviceData.getDeviceId());
                                        dataSlice.setDeviceDataId(deviceData.getDeviceDataId());
                                        dataSlice.setStatus(0);
                                        upload(dataSlice);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetWork() {
                    }

                    @Override
                    public void onError(Call call, ROkHttpException error) {
                        Log.e("GetRequestActivity", "" + error);
                    }
                });


    }
    /**
     * Lists the absolute paths of the entries in path whose names end in .txt, in File.listFiles
     * order, which is unspecified. Subfolders are not searched. Returns null when listFiles does,
     * meaning path is not a directory or can't be read, and an empty list when the folder has no
     * .txt entry.
     */
    public static  List<String> getFilesAllName(String path){
        File file=new File(path);
        File[] tempList = file.listFiles();
        if(tempList==null){
            Log.i("tag","error:空目录");
            return null;
        }
        List<String> s = new ArrayList<>();
        for (int i = 0; i < tempList.length; i++) {

            if (tempList[i].getName().endsWith(".txt"))  {
                s.add(tempList[i].getAbsolutePath());
                Log.i("tag","DataPathListTxt:"+tempList[i].getAbsolutePath());
            }

            Log.i("tag","DataPathList:"+tempList[i].getAbsolutePath());

        }
        return s;
    }

}
