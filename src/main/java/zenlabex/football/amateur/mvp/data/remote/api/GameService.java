/*
 * Declares the match endpoints as a Retrofit interface. Every method POSTs a form-encoded body to
 * a path under BASE_URL and returns an RxJava Observable of the server's HttpResult wrapper. That
 * wrapper is typed with a result bean, or with Object where callers only need success or failure.
 * Calling a method sends nothing; the request goes out when the Observable is subscribed.
 * Game-scoped calls name the game by a long gameid, and the comment, content and game lists page
 * with page and pagesize.
 */
package zenlabex.football.amateur.mvp.data.remote.api;

import com.pellenor.library.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import zenlabex.football.amateur.bean.GameCost;
import zenlabex.football.amateur.bean.result.CreateFootballFieldResult;
import zenlabex.football.amateur.bean.result.CreateGameResult;
import zenlabex.football.amateur.bean.result.GameCommentResult;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.bean.result.GameList;
import zenlabex.football.amateur.bean.result.GameLocationList;
import zenlabex.football.amateur.bean.result.GameTitbitResult;

public interface GameService {
    String BASE_URL = "https://apps.kickoffapp.example/v1.6.0/";

    /**
     * The Java parameter gameprivate is sent under the form key private, since private is a
     * reserved word. The ints go out as decimal text, while gametimestamp is passed as a String,
     * unlike set_result whose times are longs.
     */
    @FormUrlEncoded
    @POST("game/create_game")
    Observable<HttpResult<CreateGameResult>> create_game(@Field("gamelocationid") long gamelocationid,
                                                         @Field("gametype") int gametype,
                                                         @Field("private") int gameprivate,
                                                         @Field("gameoption") String gameoption,
                                                         @Field("gamecontact") String gamecontact,
                                                         @Field("locationcost") int locationcost,
                                                         @Field("introduction") String introduction,
                                                         @Field("gametimestamp") String gametimestamp);

    /**
     * parentcommentid uses the same key that submit_comment sends, so a listing and a posted reply
     * line up on one int id while gameid stays a long.
     */
    @FormUrlEncoded
    @POST("game/get_comment_list")
    Observable<HttpResult<GameCommentResult>> get_comment_list(@Field("gameid") long gameid,
                                                               @Field("parentcommentid") int parentcommentid,
                                                               @Field("page") int page,
                                                               @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("game/get_content_list")
    Observable<HttpResult<GameTitbitResult>> get_content_list(@Field("gameid") long gameid,
                                                              @Field("page") int page,
                                                              @Field("pagesize") int pagesize);

    /**
     * filter and timeargs pass through as opaque strings. Fields enter the body in parameter
     * order, so page 2 with pagesize 20 yields filter=...&page=2&pagesize=20&timeargs=... after
     * URL-encoding.
     */
    @FormUrlEncoded
    @POST("game/get_game_list")
    Observable<HttpResult<GameList>> get_game_list(@Field("filter") String filter,
                                                   @Field("page") int page,
                                                   @Field("pagesize") int pagesize,
                                                   @Field("timeargs") String timeargs);

    /**
     * Reads one team's cost breakdown; save_gamecost_details writes back for the same gameid and
     * team pair, carrying the details as one string.
     */
    @FormUrlEncoded
    @POST("game/get_gamecost_details")
    Observable<HttpResult<GameCost>> get_gamecost_details(@Field("gameid") long gameid,
                                                          @Field("team") int team);

    @FormUrlEncoded
    @POST("game/join_game")
    Observable<HttpResult<Object>> join_game(@Field("gameid") long gameid,
                                             @Field("team") int team);

    @FormUrlEncoded
    @POST("game/modify_team_name")
    Observable<HttpResult<Object>> modify_team_name(@Field("gameid") long gameid,
                                                    @Field("team") int team,
                                                    @Field("teamname") String teamname);

    /**
     * Keys here use underscores, unlike the other game calls. The doubles go out through
     * Double.toString, so a latitude of 22.5 is sent as 22.5, but a tiny value such as 0.0001
     * becomes 1.0E-4 in exponent form.
     */
    @FormUrlEncoded
    @POST("game/new_gamelocation")
    Observable<HttpResult<CreateFootballFieldResult>> new_gamelocation(@Field("location_name") String location_name,
                                                                       @Field("location_country") String location_country,
                                                                       @Field("location_area") String location_area,
                                                                       @Field("location_district") String location_district,
                                                                       @Field("location_type") int location_type,
                                                                       @Field("location_cost") int location_cost,
                                                                       @Field("location_geo_lat") double location_geo_lat,
                                                                       @Field("location_geo_lng") double location_geo_lng,
                                                                       @Field("location_address") String location_address);

    /**
     * action is a bare int code with no named constants here; playerid is an int while gameid is a
     * long.
     */
    @FormUrlEncoded
    @POST("game/player_manage")
    Observable<HttpResult<Object>> player_manage(@Field("gameid") long gameid,
                                                 @Field("action") int action,
                                                 @Field("playerid") int playerid);

    @FormUrlEncoded
    @POST("game/query_game_info")
    Observable<HttpResult<GameInfoResult>> query_game_info(@Field("gameid") long gameid);

    /**
     * Unlike the other list calls, this one sends no page or pagesize.
     */
    @FormUrlEncoded
    @POST("game/query_gamelocation_list")
    Observable<HttpResult<GameLocationList>> query_gamelocation_list(@Field("area") String area,
                                                                     @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("game/save_gamecost_details")
    Observable<HttpResult<Object>> save_gamecost_details(@Field("gameid") long gameid,
                                                         @Field("team") int team,
                                                         @Field("gamecostdetails") String gamecostdetails);

    /**
     * starttime and endtime are longs sent as plain digits, so 5400 goes out as starttime=5400;
     * their unit is not fixed by this interface.
     */
    @FormUrlEncoded
    @POST("game/set_result")
    Observable<HttpResult<Object>> set_result(@Field("gameid") long gameid,
                                              @Field("score") String score,
                                              @Field("scorer") String scorer,
                                              @Field("starttime") long starttime,
                                              @Field("endtime") long endtime);

    @FormUrlEncoded
    @POST("game/submit_comment")
    Observable<HttpResult<Object>> submit_comment(@Field("gameid") long gameid,
                                                  @Field("parentcommentid") int parentcommentid,
                                                  @Field("commentcontent") String commentcontent);

    /**
     * contentids is a single String, so several ids must be joined into one value before the call.
     */
    @FormUrlEncoded
    @POST("game/submit_contents")
    Observable<HttpResult<Object>> submit_contents(@Field("gameid") long gameid,
                                                   @Field("contentids") String contentids);
}
