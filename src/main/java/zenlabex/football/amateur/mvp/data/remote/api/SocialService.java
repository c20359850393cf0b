/*
 * Declares the social endpoints for connections, ranks and user lookup as Retrofit POSTs returning
 * RxJava Observables of the server's HttpResult wrapper. Only get_rank_list sends no body fields.
 */
package zenlabex.football.amateur.mvp.data.remote.api;

import com.pellenor.library.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import zenlabex.football.amateur.bean.result.Friends;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.bean.result.RankListResult;
import zenlabex.football.amateur.bean.result.RankResult;

public interface SocialService {
    String BASE_URL = "https://apps.kickoffapp.example/v1.6.0/";

    @FormUrlEncoded
    @POST("social/connection_manage")
    Observable<HttpResult<Object>> connection_manage(@Field("connectionid") String connectionid,
                                                     @Field("action") int action);

    @FormUrlEncoded
    @POST("social/get_connections")
    Observable<HttpResult<Friends>> get_connections(@Field("userid") String userid);

    /**
     * rankprivate goes out under the key private, a Java reserved word; page and pagesize page
     * through the chosen rankid.
     */
    @FormUrlEncoded
    @POST("social/get_rank")
    Observable<HttpResult<RankResult>> get_rank(@Field("private") int rankprivate,
                                                @Field("rankid") int rankid,
                                                @Field("page") int page,
                                                @Field("pagesize") int pagesize);

    @POST("social/get_rank_list")
    Observable<HttpResult<RankListResult>> get_rank_list();

    /**
     * playerids is one String, so several players must be joined into a single value by the
     * caller.
     */
    @FormUrlEncoded
    @POST("social/query_user")
    Observable<HttpResult<OtherPeopleInfoResult>> query_user(@Field("playerids") String playerids);
}
