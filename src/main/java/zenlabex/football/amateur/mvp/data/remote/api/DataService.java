/*
 * Declares the motion-data endpoints: chunked upload of raw sensor blocks, linking or deleting
 * recorded data, listing data, reading dimension values over a range or for one date, club group
 * and personal analysis reports, sample reports, and relabelling. All of them return an RxJava
 * Observable of HttpResult. blockupload is the one multipart call: the block goes as a file part,
 * and each piece of metadata goes as its own named RequestBody part. The rest are form posts,
 * except sample_group_report, which has no fields.
 */
package zenlabex.football.amateur.mvp.data.remote.api;

import com.pellenor.library.http.HttpResult;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import zenlabex.football.amateur.bean.result.ClubGameReportResult;
import zenlabex.football.amateur.bean.result.DayDataValues;
import zenlabex.football.amateur.bean.result.DimentionData;
import zenlabex.football.amateur.bean.result.MotionData;
import zenlabex.football.amateur.bean.result.PersonReportResult;

/**
 * Several parameters go out under other names: raworderid is sent as rawdataid, blocknum as
 * blocknumber, firmwareid as firmware, and offsetdimension as count. data_mapping takes an int
 * game id, while get_group_report takes a long. chart_result forwards every map entry as a field,
 * and Retrofit rejects a null key or value in that map.
 */
public interface DataService {
    /**
     * Same base address as the package's other service interfaces.
     */
    String BASE_URL = "https://apps.sportdata.example/v1.6.0/";

    /**
     * 分片数据上传
     *
     * @param block      分片
     * @param starttime  开始时间
     * @param deviceid   设备id
     * @param blockhash  区块hash
     * @param blocknum   区块号码
     * @param counts     数据个数
     * @param firmwareid 固件id
     */
    @Multipart
    @POST("data/blockupload")
    Observable<HttpResult<Object>> blockupload(@Part MultipartBody.Part block,
                                               @Part("starttime") RequestBody starttime,
                                               @Part("deviceid") RequestBody deviceid,
                                               @Part("blockhash") RequestBody blockhash,
                                               @Part("blocknumber") RequestBody blocknum,
                                               @Part("counts") RequestBody counts,
                                               @Part("firmware") RequestBody firmwareid);

    /**
     * 数据标记
     * <p>
     * 将数据标记到指定比赛中
     *
     * @param gameid     比赛id
     * @param raworderid 数据id
     */
    @FormUrlEncoded
    @POST("data/data_mapping")
    Observable<HttpResult<Object>> data_mapping(@Field("gameid") int gameid,
                                                @Field("rawdataid") String raworderid);

    /**
     * 删除指定比赛或训练中的数据
     *
     * @param raworderid 数据id
     */
    @FormUrlEncoded
    @POST("data/delete_data")
    Observable<HttpResult<Object>> delete_data(@Field("rawdataid") String raworderid);

    /**
     * 获取数据列表
     *
     * @param raworderid 数据id
     * @param count      数量
     * @param timeargs   时间参数
     */
    @FormUrlEncoded
    @POST("data/get_data_list")
    Observable<HttpResult<MotionData>> get_data_list(@Field("rawdataid") String raworderid,
                                                     @Field("count") int count,
                                                     @Field("timeargs") String timeargs);

    /**
     * 获取指定用户最新或者指定一些指标
     *
     * @param dimensionids    指标ID
     * @param timedimension   时间范围
     * @param offset          从何指标取起
     * @param offsetdimension 截取指标数量
     */

    @FormUrlEncoded
    @POST("data/get_dimension_data")
    Observable<HttpResult<DimentionData>> get_dimension_data(@Field("dimensionids") String dimensionids,
                                                             @Field("timedimension") int timedimension,
                                                             @Field("offset") int offset,
                                                             @Field("count") int offsetdimension);


    /**
     * 获取指定指标某天的数据
     *
     * @param dimensionid 指标ID
     * @param date        日期
     */
    @FormUrlEncoded
    @POST("data/get_dimension_data_by_date")
    Observable<HttpResult<DayDataValues>> get_dimension_data_by_date(@Field("date") String date,
                                                                     @Field("dimensionid") long dimensionid);


    /**
     * 获取俱乐部游戏分析报告
     *
     * @param gameid 游戏id
     * @param team   队伍
     */

    @FormUrlEncoded
    @POST("data/get_group_report")
    Observable<HttpResult<ClubGameReportResult>> get_group_report(@Field("gameid") long gameid,
                                                                  @Field("team") int team);

    /**
     * 获取用户分析结果
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("data/chart_result")
    Observable<HttpResult<PersonReportResult>> chart_result(@FieldMap HashMap<String, String> map);

    /**
     * 获取模拟用户分析结果
     *
     * @param index 序号
     */
    @FormUrlEncoded
    @POST("data/sample_chart_result")
    Observable<HttpResult<PersonReportResult>> sample_chart_result(@Field("index") int index);

    /**
     * 获取模拟集团分析结果
     */
    @POST("data/sample_group_report")
    Observable<HttpResult<ClubGameReportResult>> sample_group_report();

    /**
     * Sets the label text of one recorded data item, chosen by its rawdataid. The result type is
     * Object, so callers get no typed payload.
     */
    @FormUrlEncoded
    @POST("data/update_data_label")
    Observable<HttpResult<Object>> update_data_label(@Field("rawdataid") String rawdataid,
                                                     @Field("label") String label);


}
