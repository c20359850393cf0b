/*
 * Stand-in API server: the team paths (club/ and general/check_club_logos).
 * Tables: clubs {clubid, clubname, logo, introduction, clubtype (2 = joining needs approval, 1 = open), category,
 * province, city, district (numeric area codes as strings), leaderid, verified}; clubmembers {clubid, userid,
 * role (2 leader, 1 member, 0 pending), numberinclub (string), position (code)}; checkins {clubid, userid, time};
 * clubgames, shared with the club game paths: {gameid, gamestatus, gametype, rule, gameoption, locationcost,
 * introduction, gametime{plan, start, end, duration}, gamelocation{...}, club{red, blue: {clubid (0 = a team
 * without a club), clubname, logo, leaderid, score}}, players [red userids], applicants [userids],
 * performance [the GamePlayersInfo rows of the result; playerid -1 = a player without an account],
 * rawdataids {"<userid>": "<rawdataid>"}}. Game 0 is the sample game of the sample report.
 * A caller's role in a club is 2, 1 or 0 as above, -1 when not a member.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ClubRoutes {

    /** Labels of the position codes TeamPositionSelectActivity sends. */
    private static final Map<String, String> POSITIONS = new HashMap<>();

    static {
        POSITIONS.put("CF", "中锋");
        POSITIONS.put("LWF", "左边锋");
        POSITIONS.put("RWF", "右边锋");
        POSITIONS.put("AMF", "前腰");
        POSITIONS.put("DMF", "后腰");
        POSITIONS.put("LB", "左后卫");
        POSITIONS.put("CB", "中后卫");
        POSITIONS.put("RB", "右后卫");
        POSITIONS.put("GK", "门将");
    }

    static void register(ApiServer server) {
        State s = server.state;
        server.on("general/check_club_logos", req -> AccountRoutes.obj("clublogos", s.table("clublogos")));
        server.on("club/my_club_list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject club : s.rows("clubs")) {
                if (role(s, club, req.myId()) > 0) {
                    list.add(clubInfo(s, club, req.myId()));
                }
            }
            return AccountRoutes.obj("clublist", list);
        });
        server.on("club/query_club_list", req -> {
            int me = req.myId();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject club : s.rows("clubs")) {
                if (matches(club, "province", req.get("province")) && matches(club, "city", req.get("city"))
                        && matches(club, "district", req.get("district"))
                        && club.get("clubname").getAsString().contains(req.get("keyword").trim())) {
                    found.add(club);
                }
            }
            JsonArray page = new JsonArray();
            for (JsonObject club : page(found, req.getInt("page", 1), req.getInt("pagesize", 10))) {
                page.add(clubInfo(s, club, me));
            }
            return AccountRoutes.obj("clublist", page);
        });
        server.on("club/get_club_info", req -> {
            JsonObject club = s.find("clubs", "clubid", req.get("clubid"));
            // A club that is gone answers without clubinfo; the team screens then close.
            return club == null ? new JsonObject() : AccountRoutes.obj("clubinfo", clubInfo(s, club, req.myId()));
        });
        server.on("club/join_club", req -> {
            JsonObject me = req.me();
            JsonObject club = club(s, req.get("clubid"));
            int role = role(s, club, req.myId());
            JsonObject result = new JsonObject();
            if (role > 0) {
                result.addProperty("status", 0);
                result.addProperty("msg", "你已经是该球队的成员");
                return result;
            }
            if (role == 0) {
                result.addProperty("status", 1);
                result.addProperty("msg", "已提交申请，请等待队长审核");
                return result;
            }
            boolean approval = club.get("clubtype").getAsInt() == 2;
            addMember(s, club, req.myId(), approval ? 0 : 1);
            if (approval) {
                JsonObject ext = clubExt(club);
                ext.addProperty("userid", req.myId());
                s.addMessage(club.get("leaderid").getAsInt(), 30, nick(me) + " 申请加入球队 "
                        + club.get("clubname").getAsString(), ext);
                result.addProperty("status", 1);
                result.addProperty("msg", "已提交申请，请等待队长审核");
            } else {
                result.addProperty("status", 0);
                result.addProperty("msg", "加入球队成功");
            }
            return result;
        });
        server.on("club/get_club_member_list", req -> {
            JsonObject club = club(s, req.get("clubid"));
            JsonObject game = req.get("gameid").isEmpty() ? null : game(s, req.get("gameid"));
            JsonArray list = new JsonArray();
            for (JsonObject m : members(s, club)) {
                if (m.get("role").getAsInt() == 0) {
                    continue;
                }
                JsonObject u = s.user(m.get("userid").getAsInt());
                JsonObject row = new JsonObject();
                row.add("playerid", m.get("userid"));
                row.add("nick", u.getAsJsonObject("userinfo").get("nick"));
                row.add("icon", u.getAsJsonObject("userinfo").get("icon"));
                row.add("numberinclub", m.get("numberinclub"));
                row.add("position", m.get("position"));
                String label = POSITIONS.get(m.get("position").getAsString());
                row.addProperty("positionlabel", label == null ? "" : label);
                row.add("role", m.get("role"));
                row.addProperty("attend", game != null && has(game.getAsJsonArray("players"), m.get("userid").getAsInt()) ? 1 : 0);
                list.add(row);
            }
            return AccountRoutes.obj("memberlist", list);
        });
        server.on("club/club_checkin", req -> {
            JsonObject club = club(s, req.get("clubid"));
            if (role(s, club, req.myId()) <= 0) {
                throw new ApiError(40072, "请先加入球队");
            }
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            for (JsonObject c : s.rows("checkins")) {
                if (same(c.get("clubid"), club.get("clubid")) && c.get("userid").getAsInt() == req.myId()
                        && c.get("time").getAsString().startsWith(today)) {
                    throw new ApiError(40073, "今天已经签到过了");
                }
            }
            JsonObject c = new JsonObject();
            c.add("clubid", club.get("clubid"));
            c.addProperty("userid", req.myId());
            c.addProperty("time", State.now14());
            s.table("checkins").add(c);
            return null;
        });
        server.on("club/update_member_info", req -> {
            JsonObject club = club(s, req.get("clubid"));
            int player = req.getInt("playerid", -1);
            if (player != req.myId() && role(s, club, req.myId()) != 2) {
                throw new ApiError(40070, "只有队长可以修改其他队员");
            }
            JsonObject m = member(s, club, player);
            if (m == null || m.get("role").getAsInt() == 0) {
                throw new ApiError(40071, "该队员不在球队中");
            }
            if (req.form.containsKey("numberinclub")) {
                m.addProperty("numberinclub", req.get("numberinclub"));
            }
            if (req.form.containsKey("position")) {
                if (!POSITIONS.containsKey(req.get("position"))) {
                    throw new ApiError(40074, "未知的场上位置");
                }
                m.addProperty("position", req.get("position"));
            }
            return null;
        });
        server.on("club/member_manage", req -> {
            JsonObject club = club(s, req.get("clubid"));
            int me = req.myId();
            int action = req.getInt("action", 0);
            if (action == 3) {
                if (role(s, club, me) == 2) {
                    // The leader quitting disbands the team (the edit screen's disband sends the same code).
                    for (JsonObject m : members(s, club)) {
                        if (m.get("userid").getAsInt() != me && m.get("role").getAsInt() > 0) {
                            s.addMessage(m.get("userid").getAsInt(), 35, "球队 " + club.get("clubname").getAsString()
                                    + " 已解散", clubExt(club));
                        }
                        s.table("clubmembers").remove(m);
                    }
                    s.table("clubs").remove(club);
                } else {
                    JsonObject m = member(s, club, me);
                    if (m == null) {
                        throw new ApiError(40071, "你不在该球队中");
                    }
                    s.table("clubmembers").remove(m);
                }
                return null;
            }
            if (role(s, club, me) != 2) {
                throw new ApiError(40070, "只有队长可以管理队员");
            }
            JsonObject m = member(s, club, req.getInt("memberid", -1));
            String name = club.get("clubname").getAsString();
            switch (action) {
                case 1:
                    if (m == null || m.get("role").getAsInt() != 0) {
                        throw new ApiError(40075, "没有该入队申请");
                    }
                    m.addProperty("role", 1);
                    s.addMessage(m.get("userid").getAsInt(), 31, "你已加入球队 " + name, clubExt(club));
                    return null;
                case 2:
                    if (m == null || m.get("role").getAsInt() != 0) {
                        throw new ApiError(40075, "没有该入队申请");
                    }
                    s.table("clubmembers").remove(m);
                    s.addMessage(m.get("userid").getAsInt(), 32, "球队 " + name + " 拒绝了你的入队申请", clubExt(club));
                    return null;
                case 4:
                    if (m == null || m.get("role").getAsInt() != 1) {
                        throw new ApiError(40071, "该队员不在球队中");
                    }
                    s.table("clubmembers").remove(m);
                    s.addMessage(m.get("userid").getAsInt(), 34, "你已被移出球队 " + name, clubExt(club));
                    return null;
                default:
                    throw new ApiError(40052, "未知操作");
            }
        });
        server.on("club/create_club", req -> {
            JsonObject club = new JsonObject();
            club.addProperty("clubid", s.nextId("clubs", "clubid"));
            club.addProperty("leaderid", req.myId());
            club.addProperty("verified", 0);
            setClubFields(req, club);
            s.table("clubs").add(club);
            addMember(s, club, req.myId(), 2);
            return AccountRoutes.obj("clubid", club.get("clubid"));
        });
        server.on("club/update_club_info", req -> {
            JsonObject club = club(s, req.get("clubid"));
            if (role(s, club, req.myId()) != 2) {
                throw new ApiError(40070, "只有队长可以编辑球队");
            }
            setClubFields(req, club);
            return null;
        });
        server.on("club/get_club_game_list", req -> {
            int me = req.myId();
            String clubid = req.get("clubid");
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject g : s.rows("clubgames")) {
                JsonObject sides = g.getAsJsonObject("club");
                if (!"0".equals(clubid) && (clubid.equals(sides.getAsJsonObject("red").get("clubid").getAsString())
                        || clubid.equals(sides.getAsJsonObject("blue").get("clubid").getAsString()))) {
                    games.add(g);
                }
            }
            games.sort((a, b) -> Long.compare(plan(b), plan(a)));
            JsonArray list = new JsonArray();
            for (JsonObject g : page(games, req.getInt("page", 1), req.getInt("pagesize", 10))) {
                list.add(gameBean(s, g, me));
            }
            return AccountRoutes.obj("gamelist", list);
        });
        server.on("club/get_club_game_info", req ->
                AccountRoutes.obj("clubgameinfo", clubGameInfo(s, game(s, req.get("gameid")), req.myId())));
        server.on("club/get_game_players_info", req -> {
            JsonObject g = game(s, req.get("gameid"));
            JsonArray list = new JsonArray();
            if (g.getAsJsonArray("performance").size() > 0) {
                for (JsonElement e : g.getAsJsonArray("performance")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    JsonObject u = s.user(p.get("playerid").getAsInt());
                    if (u != null) {
                        p.add("nickname", u.getAsJsonObject("userinfo").get("nick"));
                        p.add("icon", u.getAsJsonObject("userinfo").get("icon"));
                    }
                    list.add(p);
                }
            } else {
                // Before the result is set: every signed-up player, present, with no stats yet.
                for (JsonElement id : g.getAsJsonArray("players")) {
                    JsonObject u = s.user(id.getAsInt());
                    JsonObject p = new JsonObject();
                    p.add("playerid", id);
                    p.add("nickname", u.getAsJsonObject("userinfo").get("nick"));
                    p.add("icon", u.getAsJsonObject("userinfo").get("icon"));
                    p.addProperty("numberinclub", number(s, g, id.getAsInt()));
                    p.addProperty("attendance", 1);
                    p.addProperty("score", 0);
                    p.addProperty("assist", 0);
                    p.addProperty("save", 0);
                    list.add(p);
                }
            }
            return AccountRoutes.obj("gameplayersinfo", list);
        });
    }

    /** 2 when the user leads a club, 1 when only a member of one, else 0 (UserInfo.clubstatus). */
    static int clubStatus(State s, int userid) {
        int status = 0;
        for (JsonObject m : s.rows("clubmembers")) {
            if (m.get("userid").getAsInt() == userid) {
                status = Math.max(status, m.get("role").getAsInt());
            }
        }
        return status;
    }

    /** The ClubInfo the app reads, with the caller's role and the latest played game. */
    static JsonObject clubInfo(State s, JsonObject club, int me) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"clubid", "clubname", "logo", "introduction", "clubtype", "category",
                "province", "city", "district", "leaderid", "verified"}) {
            o.add(key, club.get(key));
        }
        JsonObject leader = s.user(club.get("leaderid").getAsInt());
        o.add("leadername", leader.getAsJsonObject("userinfo").get("nick"));
        int count = 0;
        for (JsonObject m : members(s, club)) {
            if (m.get("role").getAsInt() > 0) {
                count++;
            }
        }
        o.addProperty("membercount", count);
        o.addProperty("role", role(s, club, me));
        JsonObject latest = null;
        for (JsonObject g : s.rows("clubgames")) {
            if ("confirmed".equals(g.get("gamestatus").getAsString()) && g.get("gameid").getAsInt() > 0
                    && same(club.get("clubid"), g.getAsJsonObject("club").getAsJsonObject("red").get("clubid"))
                    && (latest == null || plan(g) > plan(latest))) {
                latest = g;
            }
        }
        o.addProperty("gameid", latest == null ? "" : latest.get("gameid").getAsString());
        return o;
    }

    /** ClubGameInfo for the caller: status.leader 1 for the red club's leader; status.type 0 none, 1 pending, 2 in. */
    static JsonObject clubGameInfo(State s, JsonObject g, int me) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"gameid", "gamestatus", "gametype", "rule", "gameoption", "locationcost",
                "introduction", "gametime", "gamelocation"}) {
            o.add(key, g.get(key));
        }
        o.add("club", sides(s, g));
        boolean in = has(g.getAsJsonArray("players"), me);
        JsonObject status = new JsonObject();
        status.addProperty("leader", isRedLeader(s, g, me) ? 1 : 0);
        status.addProperty("type", in ? 2 : has(g.getAsJsonArray("applicants"), me) ? 1 : 0);
        o.add("status", status);
        o.addProperty("summember", g.getAsJsonArray("players").size());
        o.addProperty("attend", in ? 1 : 0);
        JsonElement raw = g.getAsJsonObject("rawdataids").get(String.valueOf(me));
        o.addProperty("tagged", raw == null ? 0 : 1);
        o.addProperty("rawdataid", raw == null ? "" : raw.getAsString());
        return o;
    }

    /** A club game as a GameList.GameBean row. */
    static JsonObject gameBean(State s, JsonObject g, int me) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"gameid", "gamestatus", "gametype", "gameoption", "locationcost",
                "introduction", "gametime", "gamelocation"}) {
            o.add(key, g.get(key));
        }
        JsonObject sides = sides(s, g);
        JsonObject red = sides.getAsJsonObject("red");
        JsonObject blue = sides.getAsJsonObject("blue");
        o.add("clubid", red.get("clubid"));
        o.add("redscore", red.get("score"));
        o.add("bluescore", blue.get("score"));
        o.add("redteamname", red.get("clubname"));
        o.add("blueteamname", blue.get("clubname"));
        JsonObject teams = new JsonObject();
        teams.add("red", team(red, g.getAsJsonArray("players")));
        teams.add("blue", team(blue, new JsonArray()));
        o.add("teams", teams);
        o.addProperty("optional", has(g.getAsJsonArray("players"), me) ? 1 : 0);
        return o;
    }

    private static JsonObject team(JsonObject side, JsonArray players) {
        JsonObject info = new JsonObject();
        info.add("teamname", side.get("clubname"));
        info.add("logo", side.get("logo"));
        info.add("leader", side.get("leaderid"));
        JsonObject team = new JsonObject();
        team.add("teaminfo", info);
        team.add("players", players);
        return team;
    }

    /** The game's two sides, with the current name and logo of a side that is a club here. */
    private static JsonObject sides(State s, JsonObject g) {
        JsonObject sides = g.getAsJsonObject("club").deepCopy();
        for (String side : new String[]{"red", "blue"}) {
            JsonObject o = sides.getAsJsonObject(side);
            JsonObject club = o.get("clubid").getAsInt() > 0 ? s.find("clubs", "clubid", o.get("clubid")) : null;
            if (club != null) {
                o.add("clubname", club.get("clubname"));
                o.add("logo", club.get("logo"));
                o.add("leaderid", club.get("leaderid"));
            }
        }
        return sides;
    }

    private static boolean isRedLeader(State s, JsonObject g, int me) {
        JsonElement leader = sides(s, g).getAsJsonObject("red").get("leaderid");
        return leader.isJsonPrimitive() && !leader.getAsString().isEmpty() && leader.getAsInt() == me;
    }

    /** The player's shirt number in the red club, 0 when none. */
    private static int number(State s, JsonObject g, int userid) {
        JsonElement clubid = g.getAsJsonObject("club").getAsJsonObject("red").get("clubid");
        for (JsonObject m : s.rows("clubmembers")) {
            if (same(m.get("clubid"), clubid) && m.get("userid").getAsInt() == userid) {
                String n = m.get("numberinclub").getAsString();
                return n.isEmpty() ? 0 : Integer.parseInt(n);
            }
        }
        return 0;
    }

    private static void setClubFields(Req req, JsonObject club) {
        String name = req.get("clubname").trim();
        if (name.isEmpty()) {
            throw new ApiError(40076, "请填写球队名称");
        }
        club.addProperty("clubname", name);
        club.addProperty("logo", req.get("clublogo"));
        club.addProperty("introduction", req.get("intro"));
        club.addProperty("clubtype", req.getInt("type", 1));
        club.addProperty("category", req.getInt("category", 0));
        club.addProperty("province", req.get("province"));
        club.addProperty("city", req.get("city"));
        club.addProperty("district", req.get("district"));
    }

    private static void addMember(State s, JsonObject club, int userid, int role) {
        JsonObject m = new JsonObject();
        m.add("clubid", club.get("clubid"));
        m.addProperty("userid", userid);
        m.addProperty("role", role);
        m.addProperty("numberinclub", "");
        m.addProperty("position", "");
        s.table("clubmembers").add(m);
    }

    private static JsonObject club(State s, String clubid) {
        JsonObject club = s.find("clubs", "clubid", clubid);
        if (club == null) {
            throw new ApiError(40077, "球队不存在");
        }
        return club;
    }

    private static JsonObject game(State s, String gameid) {
        JsonObject g = s.find("clubgames", "gameid", gameid.isEmpty() ? "0" : gameid);
        if (g == null) {
            throw new ApiError(40078, "比赛不存在");
        }
        return g;
    }

    private static List<JsonObject> members(State s, JsonObject club) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.rows("clubmembers")) {
            if (same(m.get("clubid"), club.get("clubid"))) {
                list.add(m);
            }
        }
        return list;
    }

    private static JsonObject member(State s, JsonObject club, int userid) {
        for (JsonObject m : members(s, club)) {
            if (m.get("userid").getAsInt() == userid) {
                return m;
            }
        }
        return null;
    }

    private static int role(State s, JsonObject club, int userid) {
        JsonObject m = member(s, club, userid);
        return m == null ? -1 : m.get("role").getAsInt();
    }

    private static JsonObject clubExt(JsonObject club) {
        JsonObject ext = new JsonObject();
        ext.add("clubid", club.get("clubid"));
        ext.add("clubname", club.get("clubname"));
        return ext;
    }

    private static String nick(JsonObject user) {
        return user.getAsJsonObject("userinfo").get("nick").getAsString();
    }

    /** Ids compared as text, whether a table holds them as numbers or strings. */
    private static boolean same(JsonElement a, JsonElement b) {
        return a.getAsString().equals(b.getAsString());
    }

    private static boolean has(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject club, String key, String code) {
        return code.isEmpty() || code.equals(club.get(key).getAsString());
    }

    private static long plan(JsonObject g) {
        return g.getAsJsonObject("gametime").get("plan").getAsLong();
    }

    /** Page n (1-based) of a list. */
    private static List<JsonObject> page(List<JsonObject> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }
}
