/*
 * Declares the account endpoints as Retrofit POSTs returning RxJava Observables of HttpResult:
 * login, profile, messages, points, character items, coach-student binding and content upload.
 * Several Java methods share one server path and differ only in which form keys they send. Methods
 * with no parameters omit @FormUrlEncoded, and the two upload calls use multipart bodies.
 */
package zenlabex.football.amateur.mvp.data.remote.api;

import com.pellenor.library.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import zenlabex.football.amateur.bean.UploadContent;
import zenlabex.football.amateur.bean.UploadContents;
import zenlabex.football.amateur.bean.result.CoachStudentListResult;
import zenlabex.football.amateur.bean.result.GetQrCodeResult;
import zenlabex.football.amateur.bean.result.HomeDataResult;
import zenlabex.football.amateur.bean.result.MessageCount;
import zenlabex.football.amateur.bean.result.MessageResult;
import zenlabex.football.amateur.bean.result.MyCharacters;
import zenlabex.football.amateur.bean.result.MyIntegralResult;
import zenlabex.football.amateur.bean.result.UserInfo;

public interface UserService {
    String BASE_URL = "https://apps.kickoffapp.example/v1.6.0/";

    @FormUrlEncoded
    @POST("user/bind_coach_student")
    Observable<HttpResult<Object>> bind_coach_student(@Field("bindingcode") String bindingcode);

    /**
     * This is the only call here under web/ rather than user/, though it still resolves against
     * the same BASE_URL.
     */
    @FormUrlEncoded
    @POST("web/complain")
    Observable<HttpResult<Object>> complain(@Field("complaint") String complaint);

    @POST("user/get_coach_student_list")
    Observable<HttpResult<CoachStudentListResult>> get_coach_student_list();

    @POST("user/get_homepage_data")
    Observable<HttpResult<HomeDataResult>> get_homepage_data();

    @POST("user/get_new_message_count")
    Observable<HttpResult<MessageCount>> get_new_message_count();

    @POST("user/get_qrcode")
    Observable<HttpResult<GetQrCodeResult>> get_qrcode();

    /**
     * Two overloads hit user/get_user_character. This one sends an empty body and is the one
     * CharacterEditPresenter calls, while the next adds otheruserid.
     */
    @POST("user/get_user_character")
    Observable<HttpResult<MyCharacters>> get_user_character();

    @FormUrlEncoded
    @POST("user/get_user_character")
    Observable<HttpResult<MyCharacters>> get_user_character(@Field("otheruserid") String otheruserid);

    /**
     * Passes sessionid as an HTTP request header named sessionid, not as a form field, so each
     * caller must supply it per call.
     */
    @FormUrlEncoded
    @POST("user/mobile_login")
    Observable<HttpResult<UserInfo>> mobile_login(@Header("sessionid") String sessionid,
                                                  @Field("mobile") String mobile,
                                                  @Field("verification") String verification,
                                                  @Field("version") String version);

    /**
     * Posts to the same user/mobile_login path as mobile_login, but sends password instead of
     * verification and no sessionid header, so the two requests differ only in those keys.
     */
    @FormUrlEncoded
    @POST("user/mobile_login")
    Observable<HttpResult<UserInfo>> password_login(@Field("mobile") String mobile,
                                                    @Field("password") String password,
                                                    @Field("version") String version);

    @POST("user/points_change_list")
    Observable<HttpResult<MyIntegralResult>> points_change_list();

    @POST("user/query_info")
    Observable<HttpResult<UserInfo>> query_info();

    /**
     * messageid is a String here but an int in update_message below.
     */
    @FormUrlEncoded
    @POST("user/query_message")
    Observable<HttpResult<MessageResult>> query_message(@Field("messageid") String messageid,
                                                        @Field("count") int count);

    @FormUrlEncoded
    @POST("user/redeem")
    Observable<HttpResult<Object>> redeem(@Field("itemid") String itemid);

    /**
     * The two sns_login overloads share one path; the second adds a mobile field in front, and
     * only the keys of the overload called are sent.
     */
    @FormUrlEncoded
    @POST("user/sns_login")
    Observable<HttpResult<UserInfo>> sns_login(@Field("platform") String platform,
                                               @Field("access_token") String access_token,
                                               @Field("version") String version);

    @FormUrlEncoded
    @POST("user/sns_login")
    Observable<HttpResult<UserInfo>> sns_login(@Field("mobile") String mobile,
                                               @Field("platform") String platform,
                                               @Field("access_token") String access_token,
                                               @Field("version") String version);

    @FormUrlEncoded
    @POST("user/unbind_coach_student")
    Observable<HttpResult<Object>> unbind_coach_student(@Field("studentid") String studentid);

    @FormUrlEncoded
    @POST("user/update_info")
    Observable<HttpResult<Object>> update_info(@Field("userinfo") String userinfo);

    @FormUrlEncoded
    @POST("user/update_message")
    Observable<HttpResult<Object>> update_message(@Field("messageid") int messageid,
                                                  @Field("newstatus") String newstatus);

    @FormUrlEncoded
    @POST("user/update_mobile")
    Observable<HttpResult<Object>> update_mobile(@Field("mobile") String mobile,
                                                 @Field("verification") String verification);

    @FormUrlEncoded
    @POST("user/update_user_character")
    Observable<HttpResult<Object>> update_user_character(@Field("itemid") String itemid);

    /**
     * Each upload sends a multipart body. The single Part, or each element of the list, becomes
     * its own part, named by the Part itself since the annotation gives no name.
     */
    @Multipart
    @POST("user/upload_content")
    Observable<HttpResult<UploadContent>> upload_content(@Part MultipartBody.Part content);

    @Multipart
    @POST("user/upload_contents")
    Observable<HttpResult<UploadContents>> upload_contents(@Part List<MultipartBody.Part> contents);
}
