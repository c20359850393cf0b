/*
 * Declares general-purpose endpoints as Retrofit POSTs returning RxJava Observables of HttpResult.
 * They cover a map search by keywords and city, a club logo check, salt lookup and verification
 * requests keyed by mobile number, and a multipart debug upload.
 */
package zenlabex.football.amateur.mvp.data.remote.api;

import com.pellenor.library.http.HttpResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import zenlabex.football.amateur.bean.result.ClubLogoResult;
import zenlabex.football.amateur.bean.result.MapLocationResult;
import zenlabex.football.amateur.bean.result.Salt;

public interface GeneralService {
    String BASE_URL = "https://apps.kickoffapp.example/v1.6.0/";

    @FormUrlEncoded
    @POST("general/baidu_map_api")
    Observable<HttpResult<MapLocationResult>> baidu_map_api(@Field("keywords") String keywords,
                                                            @Field("city") String city);

    @POST("general/check_club_logos")
    Observable<HttpResult<ClubLogoResult>> check_club_logos();

    @FormUrlEncoded
    @POST("general/get_salt")
    Observable<HttpResult<Salt>> get_salt(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("general/mobile_verification")
    Observable<HttpResult<Object>> mobile_verification(@Field("mobile") String mobile);

    /**
     * The unnamed MultipartBody.Part carries its own name and data, while version and platform go
     * out as named text parts.
     */
    @Multipart
    @POST("general/upload_debugmsg")
    Observable<HttpResult<Object>> upload_debugmsg(@Part MultipartBody.Part debugmsg,
                                                   @Part("version") RequestBody version,
                                                   @Part("platform") RequestBody platform);
}
