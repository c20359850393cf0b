/*
 * Declares the device endpoints that RemoteDeviceManager drives: bind, unbind, list and update,
 * each a POST that returns an Observable of HttpResult.
 */
package zenlabex.football.amateur.mvp.data.remote.api;

import com.pellenor.library.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import zenlabex.football.amateur.bean.result.DeviceList;

public interface DeviceService {
    String BASE_URL = "https://apps.sportdata.example/v1.6.0/";
    /**
     * 绑定设备
     *
     * @param deviceId   设备ID
     */
    @FormUrlEncoded
    @POST("device/bind_device")
    Observable<HttpResult<Object>> bind_device(@Field("deviceid") String deviceId,
                                               @Field("firmwareid") String firmwareInfo,
                                               @Field("calibration") String Calibration,
                                               @Field("devicename") String sSID);

    /**
     * Needs only the device id. RemoteDeviceManager deletes its local row after a successful
     * reply.
     */
    @FormUrlEncoded
    @POST("device/unbind_device")
    Observable<HttpResult<Object>> unbind_device(@Field("deviceid") String deviceId);

    @POST("device/get_device_list")
    Observable<HttpResult<DeviceList>> get_device_list();

    /**
     * Takes the whole record as one JSON string. RemoteDeviceManager.updateDevice builds it with
     * the keys deviceid, devicename, devicetype and firmwareid.
     */
    @FormUrlEncoded
    @POST("device/update_device")
    Observable<HttpResult<Object>> update_device(@Field("deviceinfo") String deviceinfoJsonString);
}
