/*
 * Declares general Retrofit endpoints: common dimensions, device-name length limits, the newest
 * app version, updatable firmware and usable hotspot SSIDs. Each returns an RxJava Observable of
 * the server's HttpResult wrapper. The methods without parameters carry no @FormUrlEncoded,
 * because Retrofit rejects a form-encoded method that has no @Field.
 */
package zenlabex.football.amateur.mvp.data.remote.api;

import com.pellenor.library.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import zenlabex.football.amateur.bean.Firmware;
import zenlabex.football.amateur.bean.Version;
import zenlabex.football.amateur.bean.result.CharacterSets;
import zenlabex.football.amateur.bean.result.Dimensions;
import zenlabex.football.amateur.bean.result.SsIdResult;

public interface ApiService {
    /**
     * Same value as the base address in the other service interfaces of this package.
     */
    String BASE_URL = "https://apps.sportdata.example/v1.6.0/";

    /**
     * 获取通用维度
     */
    @POST("general/check_dimensions")
    Observable<HttpResult<Dimensions>> check_dimensions();

    /**
     * 获取设备名称最小最大字符数
     */
    @POST("general/check_character_sets")
    Observable<HttpResult<CharacterSets>> check_character_sets();

    /**
     * 获取APP最新版本
     *
     * @param version app此时使用的版本
     */
    @FormUrlEncoded
    @POST("general/check_android_version")
    Observable<HttpResult<Version>> check_android_version(@Field("version") String version);

    /**
     * 获取可更新的固件
     *
     * @param deviceType 设备类型
     * @param firmwareId 固件ID
     * @param platform   平台
     */
    @FormUrlEncoded
    @POST("device/get_firmware")
    Observable<HttpResult<Firmware>> get_firmware(@Field("devicetype") String deviceType,
                                                  @Field("firmwareid") String firmwareId,
                                                  @Field("platform") String platform);

    /**
     * 获取所有可用的设备热点名称
     */
    @POST("device/get_router_ssid")
    Observable<HttpResult<SsIdResult>> get_router_ssid();


}
