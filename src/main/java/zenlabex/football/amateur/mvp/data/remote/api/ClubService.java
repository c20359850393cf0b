/*
 * Declares the club endpoints: club search, creation, info and check-in, membership requests and
 * management, and club games from creation through players, candidates and results. Every call is
 * a POST that returns an RxJava Observable of HttpResult. Arguments become form fields, with int
 * and long values sent as decimal text. Several paths are shared. create_game and
 * get_club_member_list each have two overloads, and update_member_number and
 * update_member_position both post to update_member_info, each sending a different subset of
 * fields.
 */
package zenlabex.football.amateur.mvp.data.remote.api;

import com.pellenor.library.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import zenlabex.football.amateur.bean.JoinTeamResult;
import zenlabex.football.amateur.bean.result.CandidatePlayerResult;
import zenlabex.football.amateur.bean.result.ClubGameInfoResult;
import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;
import zenlabex.football.amateur.bean.result.ClubInfoResult;
import zenlabex.football.amateur.bean.result.ClubListResult;
import zenlabex.football.amateur.bean.result.CreateGameResult;
import zenlabex.football.amateur.bean.result.GameList;
import zenlabex.football.amateur.bean.result.TeamMemberList;

public interface ClubService {
    /**
     * Identical to the base address in the package's other service interfaces.
     */
    String BASE_URL = "https://apps.sportdata.example/v1.6.0/";

    /**
     * 获取俱乐部游戏中所有在场球运动员信息
     *
     * @param gameid 游戏id
     */
    @FormUrlEncoded
    @POST("club/get_game_players_info")
    Observable<HttpResult<ClubGamePlaysInfoResult>> get_game_players_info(@Field("gameid") long gameid);

    /**
     * 会员管理
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("club/member_manage")
    Observable<HttpResult<Object>> member_manage(@FieldMap Map<String, String> map);

    /**
     * 申请加入俱乐部
     *
     * @param clubid 俱乐部id
     */
    @FormUrlEncoded
    @POST("club/join_club")
    Observable<HttpResult<JoinTeamResult>> join_club(@Field("clubid") long clubid);

    /**
     * 获取候选运动员列表
     *
     * @param clubid 俱乐部id
     * @param gameid 游戏id
     */
    @FormUrlEncoded
    @POST("club/get_club_game_candidate")
    Observable<HttpResult<CandidatePlayerResult>> get_club_game_candidate(@Field("clubid") long clubid, @Field("gameid") long gameid);


    /**
     * 获取游戏信息
     *
     * @param gameid 游戏id
     */
    @FormUrlEncoded
    @POST("club/get_club_game_info")
    Observable<HttpResult<ClubGameInfoResult>> get_club_game_info(@Field("gameid") long gameid);

    /**
     * 创建游戏
     *
     * @param clubid         俱乐部id
     * @param blueclubid     蓝队俱乐部id
     * @param blueleaderid   蓝队队长id
     * @param bluename       蓝队名称
     * @param players        红队成员
     * @param gametimestamp  游戏时间
     * @param gametype       游戏形式
     * @param gameoption     游戏类型
     * @param gamelocationid 场地id
     * @param rule           规则
     * @param locationcost   游戏费用
     * @param introduction   游戏介绍
     */
    @FormUrlEncoded
    @POST("club/create_game")
    Observable<HttpResult<CreateGameResult>> create_game(
            @Field("clubid") long clubid,
            @Field("blueclubid") long blueclubid,
            @Field("blueleaderid") int blueleaderid,
            @Field("bluename") String bluename,
            @Field("players") String players,
            @Field("gametimestamp") String gametimestamp,
            @Field("gametype") int gametype,
            @Field("gameoption") String gameoption,
            @Field("gamelocationid") int gamelocationid,
            @Field("rule") int rule,
            @Field("locationcost") int locationcost,
            @Field("introduction") String introduction
    );

    /**
     * Overload of create_game without the blueclubid and blueleaderid fields, so the opposing team
     * is given only by bluename. The other parameters mean the same as in the full version above.
     * Both overloads post to the same path and differ only in which fields the form carries.
     */
    @FormUrlEncoded
    @POST("club/create_game")
    Observable<HttpResult<CreateGameResult>> create_game(
            @Field("clubid") long clubid,
            @Field("bluename") String bluename,
            @Field("players") String players,
            @Field("gametimestamp") String gametimestamp,
            @Field("gametype") int gametype,
            @Field("gameoption") String gameoption,
            @Field("gamelocationid") int gamelocationid,
            @Field("rule") int rule,
            @Field("locationcost") int locationcost,
            @Field("introduction") String introduction
    );

    /**
     * 获取游戏列表
     *
     * @param clubid   俱乐部id
     * @param page     第几页
     * @param pagrsize 要取的数量
     */
    @FormUrlEncoded
    @POST("club/get_club_game_list")
    Observable<HttpResult<GameList>> get_club_game_list(@Field("clubid") long clubid,
                                                        @Field("page") int page,
                                                        @Field("pagesize") int pagrsize);

    /**
     * 获取会员列表
     *
     * @param clubid 俱乐部id
     */
    @FormUrlEncoded
    @POST("club/get_club_member_list")
    Observable<HttpResult<TeamMemberList>> get_club_member_list(@Field("clubid") long clubid);

    /**
     * 获取游戏参与人员列表
     * <p>
     * 传俱乐部id和游戏id
     *
     * @param clubid 俱乐部id
     * @param gameid 游戏id
     */
    @FormUrlEncoded
    @POST("club/get_club_member_list")
    Observable<HttpResult<TeamMemberList>> get_club_member_list(@Field("clubid") long clubid,
                                                                @Field("gameid") long gameid);

    /**
     * 获取俱乐部列表
     *
     * @param province 省名
     * @param city     城市名
     * @param district 区域名
     * @param keyword  搜索名字
     * @param page     第几页
     * @param pagesize 一页容量
     */
    @FormUrlEncoded
    @POST("club/query_club_list")
    Observable<HttpResult<ClubListResult>> query_club_list(@Field("province") String province,
                                                           @Field("city") String city,
                                                           @Field("district") String district,
                                                           @Field("keyword") String keyword,
                                                           @Field("page") int page,
                                                           @Field("pagesize") int pagesize);

    /**
     * 俱乐部签到
     *
     * @param clubid 俱乐部id
     */
    @FormUrlEncoded
    @POST("club/club_checkin")
    Observable<HttpResult<Object>> club_checkin(@Field("clubid") long clubid);

    /**
     * 获取我的俱乐部列表
     */
    @POST("club/my_club_list")
    Observable<HttpResult<ClubListResult>> my_club_list();

    /**
     * 获取俱乐部信息
     *
     * @param clubid 俱乐部id
     */
    @FormUrlEncoded
    @POST("club/get_club_info")
    Observable<HttpResult<ClubInfoResult>> get_club_info(@Field("clubid") long clubid);

    /**
     * 更新游戏信息
     *
     * @param gameid   游戏id
     * @param clubid   俱乐部id
     * @param gameinfo 游戏信息json
     */
    @FormUrlEncoded
    @POST("club/update_club_game_info")
    Observable<HttpResult<Object>> update_club_game_info(@Field("gameid") long gameid,
                                                         @Field("clubid") long clubid,
                                                         @Field("gameinfo") String gameinfo);


    /**
     * 更新游戏成员信息
     *
     * @param gameid  游戏id
     * @param clubid  俱乐部id
     * @param players 游戏成员
     */
    @FormUrlEncoded
    @POST("club/update_club_game_member")
    Observable<HttpResult<Object>> update_club_game_member(@Field("gameid") long gameid,
                                                           @Field("clubid") long clubid,
                                                           @Field("players") String players);

    /**
     * 更新俱乐部信息
     */
    @FormUrlEncoded
    @POST("club/update_club_info")
    Observable<HttpResult<Object>> update_club_info(@Field("clubid") long clubid,
                                                    @Field("clubname") String clubname,
                                                    @Field("clublogo") String clublogo,
                                                    @Field("intro") String intro,
                                                    @Field("type") int type,
                                                    @Field("category") int category,
                                                    @Field("province") int province,
                                                    @Field("city") int city,
                                                    @Field("district") int district);

    /**
     * 创建俱乐部
     */
    @FormUrlEncoded
    @POST("club/create_club")
    Observable<HttpResult<Object>> create_club(@Field("clubname") String clubname,
                                               @Field("clublogo") String clublogo,
                                               @Field("intro") String intro,
                                               @Field("type") int type,
                                               @Field("category") int category,
                                               @Field("province") int province,
                                               @Field("city") int city,
                                               @Field("district") int district);

    /**
     * 更新会员号码
     *
     * @param clubid 俱乐部id
     * @param pid    运动员id
     * @param number 号码
     */
    @FormUrlEncoded
    @POST("club/update_member_info")
    Observable<HttpResult<Object>> update_member_number(@Field("clubid") long clubid,
                                                        @Field("playerid") int pid,
                                                        @Field("numberinclub") int number);

    /**
     * 更新会员位置
     *
     * @param clubid   俱乐部id
     * @param pid      运动员id
     * @param position 位置
     */
    @FormUrlEncoded
    @POST("club/update_member_info")
    Observable<HttpResult<Object>> update_member_position(@Field("clubid") long clubid,
                                                          @Field("playerid") int pid,
                                                          @Field("position") String position);

    /**
     * 设置游戏结果
     *
     * @param gameid          游戏id
     * @param redperformance  红队表现
     * @param blueperformance 蓝队表现
     * @param score           比分
     * @param duration        时长
     */
    @FormUrlEncoded
    @POST("club/set_club_game_result")
    Observable<HttpResult<Object>> set_club_game_result(@Field("gameid") long gameid,
                                                        @Field("redperformance") String redperformance,
                                                        @Field("blueperformance") String blueperformance,
                                                        @Field("score") String score,
                                                        @Field("duration") int duration);
}
