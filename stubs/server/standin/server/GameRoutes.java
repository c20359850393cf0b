/*
 * Stand-in API server: the game paths (game/, the club game writes of club/, user/upload_contents,
 * social/get_rank_list, social/get_rank, general/baidu_map_api) and the coach path data/personal_get_eventinfo.
 * Tables: games (pickup games) {gameid, gametype (0 freedom, 1 fight), gamestatus ("open" | "confirmed"), official,
 * creatorid, createtime, gamecontact, gameoption, locationcost, introduction, gamelocationid,
 * gametime{plan, start, end}, teams{red, blue: {teaminfo{leader (0 = none), teamname, logo}, players}},
 * gameresult{red, blue: {coststatus (-1 = no cost table), score, scorer[{playerid, score, scoretype}]}},
 * requests [{userid, team}], costs{red, blue: GameCost}}; clubgames (row shape in ClubRoutes); gamelocations;
 * comments {commentid, gameid, parentcommentid, userid, content, timestamp, replycount};
 * contents {contentid, userid, gameid (0 until submitted), contenttype, contenturl, contentthumb};
 * ranks {rankid, rankname, icon1, typelabel, label, unit, source ("general_data" with label | "goals" | "games")};
 * mapplaces {name, address, city, district, lat, lng}; coachevents {eventid, userid, is_coach, mode, starttime,
 * endtime, local_team_name, other_team_name, local_score, other_score, local_team_icon, other_team_icon}.
 * Game ids are shared by games, clubgames and cancelledgames {gameid}. An open pickup game reads "timeout" a day
 * after its planned start.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class GameRoutes {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String[] SIDES = {"red", "blue"};

    static void register(ApiServer server) {
        State s = server.state;

        // ---- pickup games ----
        server.on("game/create_game", req -> {
            int me = req.myId();
            int type = req.getInt("gametype", -1);
            if (type != 0 && type != 1) {
                throw new ApiError(40080, "比赛类型错误");
            }
            JsonObject location = location(s, req.get("gamelocationid"));
            long plan = future14(req.get("gametimestamp"));
            String option = payOption(req.get("gameoption"));
            if (req.get("gamecontact").trim().isEmpty()) {
                throw new ApiError(40081, "请填写联系方式");
            }
            JsonObject g = new JsonObject();
            g.addProperty("gameid", nextGameId(s));
            g.addProperty("gametype", type);
            g.addProperty("gamestatus", "open");
            g.addProperty("private", req.getInt("private", 0));
            g.addProperty("official", 0);
            g.addProperty("creatorid", me);
            g.addProperty("createtime", State.now14());
            g.addProperty("gamecontact", req.get("gamecontact").trim());
            g.addProperty("gameoption", option);
            g.addProperty("locationcost", nonNegative(req, "locationcost"));
            g.addProperty("introduction", req.get("introduction"));
            g.add("gamelocationid", location.get("gamelocationid"));
            JsonObject time = new JsonObject();
            time.addProperty("plan", plan);
            time.addProperty("start", 0);
            time.addProperty("end", 0);
            g.add("gametime", time);
            JsonObject teams = new JsonObject();
            teams.add("red", newTeam(me, "红队"));
            teams.add("blue", newTeam(0, "蓝队"));
            g.add("teams", teams);
            JsonObject result = new JsonObject();
            for (String side : SIDES) {
                JsonObject r = new JsonObject();
                r.addProperty("coststatus", -1);
                r.addProperty("score", 0);
                r.add("scorer", new JsonArray());
                result.add(side, r);
            }
            g.add("gameresult", result);
            g.add("requests", new JsonArray());
            g.add("costs", new JsonObject());
            s.table("games").add(g);
            return AccountRoutes.obj("gameid", g.get("gameid"));
        });
        server.on("game/get_game_list", req -> {
            int me = req.myId();
            String filterText = req.get("filter").trim();
            JsonObject filter = filterText.isEmpty() ? new JsonObject() : new JsonParser().parse(filterText).getAsJsonObject();
            String timeargs = req.get("timeargs");
            List<JsonObject> found = new ArrayList<>();
            JsonArray list = new JsonArray();
            if (filter.has("userid")) {
                // Mine: the pickup and club games the user plays in, latest first.
                int userid = filter.get("userid").getAsInt();
                for (JsonObject g : s.rows("games")) {
                    if (sideOf(g, userid) != null) {
                        found.add(g);
                    }
                }
                for (JsonObject g : s.rows("clubgames")) {
                    if (g.get("gameid").getAsInt() > 0 && has(g.getAsJsonArray("players"), userid)) {
                        found.add(g);
                    }
                }
                found.sort((a, b) -> Long.compare(plan(b), plan(a)));
                for (JsonObject g : page(found, req.getInt("page", 1), req.getInt("pagesize", 10))) {
                    boolean club = g.has("club");
                    JsonObject bean = club ? ClubRoutes.gameBean(s, g, me) : gameBean(s, g, me);
                    boolean in = club ? has(g.getAsJsonArray("players"), userid) : sideOf(g, userid) != null;
                    // With timeargs (the time of a data record), only games of that day can take the data.
                    bean.addProperty("optional", in && (timeargs.isEmpty() || sameDay(plan(g), timeargs)) ? 1 : 0);
                    list.add(bean);
                }
                return AccountRoutes.obj("gamelist", list);
            }
            // Find: open pickup games still to come, by area, options, time and order.
            JsonObject loc = filter.has("location") ? filter.getAsJsonObject("location") : new JsonObject();
            String area = str(loc, "area");
            String district = str(loc, "district");
            List<String> options = new ArrayList<>();
            if (filter.has("option")) {
                for (JsonElement e : filter.getAsJsonArray("option")) {
                    options.add(e.getAsString());
                }
            }
            String timeFilter = str(filter, "time");
            long now = State.now14();
            for (JsonObject g : s.rows("games")) {
                JsonObject l = s.find("gamelocations", "gamelocationid", g.get("gamelocationid"));
                if (!"open".equals(status(g)) || plan(g) < now || l == null
                        || !area.isEmpty() && !area.equals(l.get("gamelocationarea").getAsString())
                        || !district.isEmpty() && !district.equals(l.get("gamelocationdistrict").getAsString())
                        || !matchesOptions(s, g, options) || !withinTime(plan(g), timeFilter)) {
                    continue;
                }
                found.add(g);
            }
            int order = filter.has("order") ? filter.get("order").getAsInt() : 0;
            if (order == 1) {
                found.sort((a, b) -> Long.compare(plan(a), plan(b)));
            } else if (order == 2) {
                double lat = number(str(loc, "lat"));
                double lng = number(str(loc, "lng"));
                found.sort((a, b) -> Double.compare(distance(s, a, lat, lng), distance(s, b, lat, lng)));
            } else {
                found.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
            }
            for (JsonObject g : page(found, req.getInt("page", 1), req.getInt("pagesize", 10))) {
                list.add(gameBean(s, g, me));
            }
            return AccountRoutes.obj("gamelist", list);
        });
        server.on("game/query_game_info", req ->
                AccountRoutes.obj("gameinfo", gameBean(s, pickup(s, req.get("gameid")), req.myId())));
        server.on("game/join_game", req -> {
            JsonObject me = req.me();
            int myId = req.myId();
            JsonObject club = s.find("clubgames", "gameid", req.get("gameid"));
            if (club != null) {
                if (!"open".equals(club.get("gamestatus").getAsString())) {
                    throw new ApiError(40082, "比赛已结束，不能报名");
                }
                if (has(club.getAsJsonArray("players"), myId) || has(club.getAsJsonArray("applicants"), myId)) {
                    throw new ApiError(40083, "你已报名该比赛");
                }
                if (clubRole(s, redClubId(club), myId) <= 0) {
                    throw new ApiError(40084, "只有本队队员可以报名");
                }
                club.getAsJsonArray("applicants").add(myId);
                JsonObject ext = gameExt(club, myId);
                s.addMessage(clubLeader(s, club), 37, nick(me) + " 申请参加比赛", ext);
                return null;
            }
            JsonObject g = pickup(s, req.get("gameid"));
            int team = req.getInt("team", -1);
            if (team != 0 && (team != 1 || g.get("gametype").getAsInt() != 1)) {
                throw new ApiError(40085, "请选择队伍");
            }
            if (!"open".equals(status(g))) {
                throw new ApiError(40082, "比赛已结束，不能报名");
            }
            if (sideOf(g, myId) != null || request(g, myId) != null) {
                throw new ApiError(40083, "你已报名该比赛");
            }
            JsonObject r = new JsonObject();
            r.addProperty("userid", myId);
            r.addProperty("team", team);
            g.getAsJsonArray("requests").add(r);
            String side = SIDES[team];
            s.addMessage(approver(g, side), 11, nick(me) + " 申请加入" + teamInfo(g, side).get("teamname").getAsString(),
                    gameExt(g, myId));
            return null;
        });
        server.on("game/player_manage", req -> {
            int me = req.myId();
            int action = req.getInt("action", 0);
            int player = req.getInt("playerid", -1);
            JsonObject club = s.find("clubgames", "gameid", req.get("gameid"));
            if (club != null) {
                manageClubGame(s, club, me, action, player);
            } else {
                managePickup(s, pickup(s, req.get("gameid")), me, action, player);
            }
            return null;
        });
        server.on("game/modify_team_name", req -> {
            JsonObject g = pickup(s, req.get("gameid"));
            String side = side(req.getInt("team", -1));
            if (teamInfo(g, side).get("leader").getAsInt() != req.myId()) {
                throw new ApiError(40086, "只有队长可以修改队名");
            }
            String name = req.get("teamname").trim();
            if (name.isEmpty()) {
                throw new ApiError(40087, "请填写队名");
            }
            teamInfo(g, side).addProperty("teamname", name);
            return null;
        });
        server.on("game/set_result", req -> {
            JsonObject g = pickup(s, req.get("gameid"));
            if (teamInfo(g, "red").get("leader").getAsInt() != req.myId()) {
                throw new ApiError(40088, "只有发起人可以填写比赛结果");
            }
            if ("confirmed".equals(status(g))) {
                throw new ApiError(40089, "比赛结果已填写");
            }
            long start = time14(req.get("starttime"));
            long end = time14(req.get("endtime"));
            if (end <= start) {
                throw new ApiError(40090, "结束时间必须晚于开始时间");
            }
            JsonObject result = g.getAsJsonObject("gameresult");
            if (!req.get("score").isEmpty()) {
                String[] score = req.get("score").split(",");
                if (score.length != 2) {
                    throw new ApiError(40091, "比分格式错误");
                }
                int[] goals = {count(score[0]), count(score[1])};
                JsonArray[] scorers = {new JsonArray(), new JsonArray()};
                int[] credited = {0, 0};
                for (String entry : req.get("scorer").isEmpty() ? new String[0] : req.get("scorer").split(",")) {
                    // playerid|n|G or OG|team of the player; an own goal counts for the other team.
                    String[] p = entry.split("\\|");
                    if (p.length != 4 || !("G".equals(p[2]) || "OG".equals(p[2]))) {
                        throw new ApiError(40091, "进球记录格式错误");
                    }
                    int team = Integer.parseInt(p[3].trim());
                    int playerid = Integer.parseInt(p[0].trim());
                    int n = count(p[1]);
                    if (!side(team).equals(sideOf(g, playerid))) {
                        throw new ApiError(40092, "进球队员不在该队");
                    }
                    if (n == 0) {
                        continue;
                    }
                    int credit = "G".equals(p[2]) ? team : 1 - team;
                    credited[credit] += n;
                    JsonObject sc = new JsonObject();
                    sc.addProperty("playerid", playerid);
                    sc.addProperty("score", n);
                    sc.addProperty("scoretype", p[2]);
                    scorers[credit].add(sc);
                }
                for (int t = 0; t < 2; t++) {
                    if (credited[t] > goals[t]) {
                        throw new ApiError(40093, "进球数之和超过了比分");
                    }
                    result.getAsJsonObject(SIDES[t]).addProperty("score", goals[t]);
                    result.getAsJsonObject(SIDES[t]).add("scorer", scorers[t]);
                }
            }
            g.getAsJsonObject("gametime").addProperty("start", start);
            g.getAsJsonObject("gametime").addProperty("end", end);
            g.addProperty("gamestatus", "confirmed");
            return null;
        });
        server.on("game/get_gamecost_details", req -> {
            JsonObject g = pickup(s, req.get("gameid"));
            String side = side(req.getInt("team", -1));
            if (!side.equals(sideOf(g, req.myId()))) {
                throw new ApiError(40094, "只能查看本队的费用表");
            }
            JsonObject cost = g.getAsJsonObject("costs").getAsJsonObject(side);
            if (cost == null) {
                throw new ApiError(40095, "费用表还未生成");
            }
            return cost;
        });
        server.on("game/save_gamecost_details", req -> {
            JsonObject g = pickup(s, req.get("gameid"));
            String side = side(req.getInt("team", -1));
            if (teamInfo(g, side).get("leader").getAsInt() != req.myId()) {
                throw new ApiError(40096, "只有队长可以生成费用表");
            }
            JsonObject cost = new JsonParser().parse(req.get("gamecostdetails")).getAsJsonObject();
            JsonObject items = cost.getAsJsonObject("costitems");
            JsonObject players = cost.getAsJsonObject("players");
            if (items == null || players == null || items.get("locationcost").getAsInt() < 0) {
                throw new ApiError(40097, "请填写场地费");
            }
            int shares = 0;
            for (JsonElement e : players.getAsJsonArray("appuser")) {
                if (!side.equals(sideOf(g, e.getAsJsonObject().get("id").getAsInt()))) {
                    throw new ApiError(40092, "费用表中的队员不在该队");
                }
                shares += e.getAsJsonObject().get("count").getAsInt();
            }
            for (JsonElement e : players.getAsJsonArray("otheruser")) {
                if (str(e.getAsJsonObject(), "name").trim().isEmpty()) {
                    throw new ApiError(40098, "请填写球员姓名");
                }
                shares += e.getAsJsonObject().get("count").getAsInt();
            }
            if (shares <= 0) {
                throw new ApiError(40099, "至少要有一人分摊费用");
            }
            g.getAsJsonObject("costs").add(side, cost);
            g.getAsJsonObject("gameresult").getAsJsonObject(side).addProperty("coststatus", 1);
            return null;
        });
        server.on("game/get_comment_list", req -> {
            String gameid = existingGame(s, req.get("gameid"));
            int parent = req.getInt("parentcommentid", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.rows("comments")) {
                if (c.get("gameid").getAsString().equals(gameid) && c.get("parentcommentid").getAsInt() == parent) {
                    found.add(c);
                }
            }
            found.sort((a, b) -> b.get("commentid").getAsInt() - a.get("commentid").getAsInt());
            JsonArray list = new JsonArray();
            // Comment pages are 0-based.
            for (JsonObject c : page(found, req.getInt("page", 0) + 1, req.getInt("pagesize", 10))) {
                JsonObject o = new JsonObject();
                o.add("commentid", c.get("commentid"));
                o.add("userinfo", userInfo(s, c.get("userid").getAsInt()));
                o.add("timestamp", c.get("timestamp"));
                o.add("replycount", c.get("replycount"));
                o.add("content", c.get("content"));
                list.add(o);
            }
            return AccountRoutes.obj("comments", list);
        });
        server.on("game/submit_comment", req -> {
            int me = req.myId();
            String gameid = existingGame(s, req.get("gameid"));
            String text = req.get("commentcontent").trim();
            if (text.isEmpty()) {
                throw new ApiError(40100, "评论内容不能为空");
            }
            int parent = req.getInt("parentcommentid", 0);
            if (parent != 0) {
                JsonObject p = s.find("comments", "commentid", parent);
                if (p == null || !p.get("gameid").getAsString().equals(gameid)) {
                    throw new ApiError(40101, "评论不存在");
                }
                p.addProperty("replycount", p.get("replycount").getAsInt() + 1);
            }
            JsonObject c = new JsonObject();
            c.addProperty("commentid", s.nextId("comments", "commentid"));
            c.addProperty("gameid", Long.parseLong(gameid));
            c.addProperty("parentcommentid", parent);
            c.addProperty("userid", me);
            c.addProperty("content", text);
            c.addProperty("timestamp", State.now14());
            c.addProperty("replycount", 0);
            s.table("comments").add(c);
            return null;
        });
        server.on("game/get_content_list", req -> {
            String gameid = existingGame(s, req.get("gameid"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.rows("contents")) {
                if (c.get("gameid").getAsString().equals(gameid)) {
                    found.add(c);
                }
            }
            found.sort((a, b) -> b.get("contentid").getAsInt() - a.get("contentid").getAsInt());
            JsonArray list = new JsonArray();
            // Content pages are 0-based.
            for (JsonObject c : page(found, req.getInt("page", 0) + 1, req.getInt("pagesize", 10))) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"contentid", "contentthumb", "contenttype", "contenturl"}) {
                    o.add(key, c.get(key));
                }
                list.add(o);
            }
            return AccountRoutes.obj("contentitems", list);
        });
        server.on("game/submit_contents", req -> {
            int me = req.myId();
            String gameid = existingGame(s, req.get("gameid"));
            JsonArray ids = new JsonParser().parse(req.get("contentids")).getAsJsonArray();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject c = s.find("contents", "contentid", id.getAsString());
                if (c == null || c.get("userid").getAsInt() != me || c.get("gameid").getAsLong() != 0) {
                    throw new ApiError(40102, "图片不存在");
                }
                found.add(c);
            }
            for (JsonObject c : found) {
                c.addProperty("gameid", Long.parseLong(gameid));
            }
            return null;
        });
        server.on("user/upload_contents", req -> {
            int me = req.myId();
            int count = req.getInt("count", -1);
            if (count <= 0) {
                throw new ApiError(40020, "没有上传内容");
            }
            JsonArray ids = new JsonArray();
            for (int i = 0; i < count; i++) {
                byte[] content = req.files.get("content" + i);
                if (content == null) {
                    throw new ApiError(40020, "缺少第" + (i + 1) + "张图片");
                }
                int id = s.nextId("contents", "contentid");
                String url = s.putFile("titbit_" + id + ".jpg", content);
                JsonObject c = new JsonObject();
                c.addProperty("contentid", id);
                c.addProperty("userid", me);
                c.addProperty("gameid", 0);
                c.addProperty("contenttype", 1);
                c.addProperty("contenturl", url);
                c.addProperty("contentthumb", url);
                s.table("contents").add(c);
                ids.add(id);
            }
            return AccountRoutes.obj("contentids", ids);
        });

        // ---- fields and the map ----
        server.on("game/query_gamelocation_list", req -> {
            req.me();
            String area = req.get("area").trim();
            String keyword = req.get("keyword").trim();
            JsonArray list = new JsonArray();
            for (JsonObject l : s.rows("gamelocations")) {
                // area is a city or a district code.
                boolean inArea = area.isEmpty() || area.equals(l.get("gamelocationarea").getAsString())
                        || area.equals(l.get("gamelocationdistrict").getAsString());
                if (inArea && l.get("gamelocationname").getAsString().contains(keyword)) {
                    list.add(l);
                }
            }
            return AccountRoutes.obj("locations", list);
        });
        server.on("game/new_gamelocation", req -> {
            req.me();
            String name = req.get("location_name").trim();
            if (name.isEmpty()) {
                throw new ApiError(40103, "请填写场地名称");
            }
            String city = req.get("location_area");
            String district = req.get("location_district");
            if (!city.matches("[0-9]{6}") || !district.matches("[0-9]{6}")
                    || !district.substring(0, 4).equals(city.substring(0, 4))) {
                throw new ApiError(40104, "场地所在区域错误");
            }
            for (JsonObject l : s.rows("gamelocations")) {
                if (l.get("gamelocationname").getAsString().equals(name)
                        && l.get("gamelocationdistrict").getAsString().equals(district)) {
                    throw new ApiError(40105, "该场地已存在");
                }
            }
            JsonObject l = new JsonObject();
            l.addProperty("gamelocationid", s.nextId("gamelocations", "gamelocationid"));
            l.addProperty("gamelocationname", name);
            l.addProperty("gamelocationcountry", req.get("location_country"));
            l.addProperty("gamelocationarea", city);
            l.addProperty("gamelocationdistrict", district);
            l.addProperty("gamelocationlat", String.valueOf(number(req.get("location_geo_lat"))));
            l.addProperty("gamelocationlng", String.valueOf(number(req.get("location_geo_lng"))));
            l.addProperty("gamelocationtype", req.getInt("location_type", 0));
            l.addProperty("gamelocationcost", req.getInt("location_cost", 0));
            l.addProperty("gamelocationaddress", req.get("location_address"));
            s.table("gamelocations").add(l);
            return AccountRoutes.obj("locationid", l.get("gamelocationid"));
        });
        server.on("general/baidu_map_api", req -> {
            String keyword = req.get("keywords").trim();
            String city = req.get("city").trim();
            JsonArray list = new JsonArray();
            // Results come only from the seeded mapplaces rows. A place matches when its name or
            // address contains the keyword, within the given city, or in any city when city is
            // empty. An empty keyword returns an empty list. Baidu's map service, by contrast,
            // searches its own place data.
            for (JsonObject p : s.rows("mapplaces")) {
                if (!keyword.isEmpty() && (city.isEmpty() || city.equals(p.get("city").getAsString()))
                        && (p.get("name").getAsString().contains(keyword) || p.get("address").getAsString().contains(keyword))) {
                    JsonObject o = new JsonObject();
                    o.add("name", p.get("name"));
                    o.add("city", p.get("city"));
                    o.add("district", p.get("district"));
                    JsonObject at = new JsonObject();
                    at.add("lat", p.get("lat"));
                    at.add("lng", p.get("lng"));
                    o.add("location", at);
                    list.add(o);
                }
            }
            return AccountRoutes.obj("result", list);
        });

        // ---- club games ----
        server.on("club/create_game", req -> {
            int me = req.myId();
            JsonObject red = s.find("clubs", "clubid", req.get("clubid"));
            if (red == null || clubRole(s, red.get("clubid").getAsString(), me) != 2) {
                throw new ApiError(40106, "只有队长可以创建球队比赛");
            }
            JsonObject g = new JsonObject();
            g.addProperty("gameid", nextGameId(s));
            g.addProperty("gamestatus", "open");
            JsonObject sides = new JsonObject();
            sides.add("red", clubSide(red));
            sides.add("blue", blueSide(s, red, req.get("blueclubid"), req.get("bluename")));
            g.add("club", sides);
            long start = future14(req.get("gametimestamp"));
            JsonObject time = new JsonObject();
            time.addProperty("plan", start);
            time.addProperty("start", start);
            time.addProperty("end", 0);
            time.addProperty("duration", 0);
            g.add("gametime", time);
            g.addProperty("gametype", clubGameType(req.getInt("gametype", 0)));
            g.addProperty("rule", rule(req.getInt("rule", 0)));
            g.addProperty("gameoption", payOption(req.get("gameoption")));
            g.addProperty("locationcost", nonNegative(req, "locationcost"));
            g.addProperty("introduction", req.get("introduction"));
            g.add("gamelocation", location(s, req.get("gamelocationid")).deepCopy());
            g.add("players", members(s, red.get("clubid").getAsString(), req.get("players")));
            g.add("applicants", new JsonArray());
            g.add("performance", new JsonArray());
            g.add("rawdataids", new JsonObject());
            s.table("clubgames").add(g);
            return AccountRoutes.obj("gameid", g.get("gameid"));
        });
        server.on("club/get_club_game_candidate", req -> {
            JsonObject g = managedClubGame(s, req.get("gameid"), req.myId());
            String clubid = req.get("clubid");
            if (!clubid.equals(redClubId(g))) {
                throw new ApiError(40107, "球队与比赛不符");
            }
            JsonArray list = new JsonArray();
            for (JsonObject m : s.rows("clubmembers")) {
                if (m.get("clubid").getAsString().equals(clubid) && m.get("role").getAsInt() > 0) {
                    JsonObject u = s.user(m.get("userid").getAsInt());
                    JsonObject o = new JsonObject();
                    o.add("playerid", m.get("userid"));
                    o.add("nick", u.getAsJsonObject("userinfo").get("nick"));
                    o.add("icon", u.getAsJsonObject("userinfo").get("icon"));
                    o.add("numberinclub", m.get("numberinclub"));
                    o.add("position", m.get("position"));
                    o.add("role", m.get("role"));
                    o.addProperty("attend", has(g.getAsJsonArray("players"), m.get("userid").getAsInt()) ? 1 : 0);
                    list.add(o);
                }
            }
            return AccountRoutes.obj("candidatelist", list);
        });
        server.on("club/set_club_game_result", req -> {
            JsonObject g = managedClubGame(s, req.get("gameid"), req.myId());
            JsonArray score = new JsonParser().parse(req.get("score")).getAsJsonArray();
            if (score.size() != 2) {
                throw new ApiError(40091, "比分格式错误");
            }
            int redScore = count(score.get(0).getAsString());
            int blueScore = count(score.get(1).getAsString());
            int duration = req.getInt("duration", -1);
            if (duration < 0) {
                throw new ApiError(40108, "比赛时长错误");
            }
            new JsonParser().parse(req.get("blueperformance")).getAsJsonArray();
            String clubid = redClubId(g);
            JsonArray performance = new JsonArray();
            List<Integer> attending = new ArrayList<>();
            int goals = 0;
            for (JsonElement e : new JsonParser().parse(req.get("redperformance")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                int playerid = p.get("playerid").getAsInt();
                if (playerid != -1 && clubRole(s, clubid, playerid) <= 0) {
                    throw new ApiError(40092, "队员不在该球队");
                }
                JsonObject row = new JsonObject();
                row.addProperty("playerid", playerid);
                row.addProperty("nickname", str(p, "nickname"));
                row.addProperty("icon", str(p, "icon"));
                row.addProperty("numberinclub", p.has("numberinclub") ? p.get("numberinclub").getAsInt() : 0);
                row.addProperty("attendance", p.has("attendance") && p.get("attendance").getAsInt() == 1 ? 1 : 0);
                for (String key : new String[]{"score", "assist", "save"}) {
                    row.addProperty(key, count(p.has(key) ? p.get(key).getAsString() : "0"));
                }
                if (row.get("attendance").getAsInt() == 1) {
                    goals += row.get("score").getAsInt();
                    if (playerid != -1) {
                        attending.add(playerid);
                    }
                }
                performance.add(row);
            }
            if (goals > redScore) {
                throw new ApiError(40093, "队员进球数之和超过了本队比分");
            }
            for (int id : attending) {
                if (!has(g.getAsJsonArray("players"), id)) {
                    g.getAsJsonArray("players").add(id);
                }
            }
            g.add("performance", performance);
            g.getAsJsonObject("club").getAsJsonObject("red").addProperty("score", redScore);
            g.getAsJsonObject("club").getAsJsonObject("blue").addProperty("score", blueScore);
            JsonObject time = g.getAsJsonObject("gametime");
            time.addProperty("duration", duration);
            time.addProperty("end", plus14(time.get("start").getAsLong(), duration));
            g.addProperty("gamestatus", "confirmed");
            return null;
        });
        server.on("club/update_club_game_member", req -> {
            JsonObject g = managedClubGame(s, req.get("gameid"), req.myId());
            if (!req.get("clubid").equals(redClubId(g))) {
                throw new ApiError(40107, "球队与比赛不符");
            }
            if (!"open".equals(g.get("gamestatus").getAsString())) {
                throw new ApiError(40082, "比赛已结束");
            }
            JsonArray players = members(s, redClubId(g), req.get("players"));
            JsonArray applicants = new JsonArray();
            for (JsonElement id : g.getAsJsonArray("applicants")) {
                if (!has(players, id.getAsInt())) {
                    applicants.add(id);
                }
            }
            g.add("players", players);
            g.add("applicants", applicants);
            return null;
        });
        server.on("club/update_club_game_info", req -> {
            JsonObject g = managedClubGame(s, req.get("gameid"), req.myId());
            if (!req.get("clubid").equals(redClubId(g))) {
                throw new ApiError(40107, "球队与比赛不符");
            }
            if ("confirmed".equals(g.get("gamestatus").getAsString())) {
                throw new ApiError(40089, "比赛结果已填写，不能修改比赛信息");
            }
            JsonObject info = new JsonParser().parse(req.get("gameinfo")).getAsJsonObject();
            JsonObject red = s.find("clubs", "clubid", redClubId(g));
            JsonObject blue = blueSide(s, red, str(info, "blueclubid"), str(info, "blueteamname"));
            long start = time14(str(info, "starttime"));
            int type = clubGameType(info.get("gametype").getAsInt());
            int rule = rule(info.get("rule").getAsInt());
            JsonObject location = location(s, str(info, "gamelocationid")).deepCopy();
            g.getAsJsonObject("club").add("blue", blue);
            g.getAsJsonObject("gametime").addProperty("plan", start);
            g.getAsJsonObject("gametime").addProperty("start", start);
            g.addProperty("gametype", type);
            g.addProperty("rule", rule);
            g.add("gamelocation", location);
            g.addProperty("introduction", str(info, "introduction"));
            return null;
        });

        // ---- rankings ----
        server.on("social/get_rank_list", req -> {
            req.me();
            JsonArray list = new JsonArray();
            for (JsonObject r : s.rows("ranks")) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"rankid", "rankname", "icon1", "typelabel"}) {
                    o.add(key, r.get(key));
                }
                list.add(o);
            }
            return AccountRoutes.obj("rank_list", list);
        });
        server.on("social/get_rank", req -> {
            int me = req.myId();
            JsonObject rank = s.find("ranks", "rankid", req.get("rankid"));
            if (rank == null) {
                throw new ApiError(40109, "排行榜不存在");
            }
            List<Integer> friends = AccountRoutes.friends(s, me);
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject u : s.rows("users")) {
                int id = u.get("userid").getAsInt();
                if (req.getInt("private", 0) == 1 && id != me && !friends.contains(id)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("userid", String.valueOf(id));
                o.add("nick", u.getAsJsonObject("userinfo").get("nick"));
                o.add("icon", u.getAsJsonObject("userinfo").get("icon"));
                o.addProperty("value", rankValue(s, rank, u));
                ranked.add(o);
            }
            ranked.sort((a, b) -> Double.compare(b.get("value").getAsDouble(), a.get("value").getAsDouble()));
            JsonObject mine = new JsonObject();
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).get("userid").getAsInt() == me) {
                    mine.addProperty("rank", i + 1);
                    mine.addProperty("value", ranked.get(i).get("value").getAsString());
                }
            }
            JsonArray others = new JsonArray();
            for (JsonObject o : page(ranked, req.getInt("page", 1), req.getInt("pagesize", 100))) {
                others.add(o);
            }
            JsonObject labelUnit = new JsonObject();
            labelUnit.add("label", rank.get("label"));
            labelUnit.add("unit", rank.get("unit"));
            JsonObject o = new JsonObject();
            o.add("label_unit", labelUnit);
            o.add("me", mine);
            o.add("others", others);
            return o;
        });

        // ---- the coach server's events (called through ROkHttp, unsigned) ----
        server.on("data/personal_get_eventinfo", req -> {
            String userid = req.get("userid");
            String rawDataTime = req.get("rawDataTime");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : s.rows("coachevents")) {
                if (e.get("userid").getAsString().equals(userid)) {
                    found.add(e);
                }
            }
            found.sort((a, b) -> Long.compare(b.get("starttime").getAsLong(), a.get("starttime").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject e : found) {
                JsonObject o = e.deepCopy();
                o.remove("userid");
                // Data can be marked to an event of the same day.
                o.addProperty("markable", !rawDataTime.isEmpty() && sameDay(e.get("starttime").getAsLong(), rawDataTime) ? 1 : 0);
                list.add(o);
            }
            return list;
        });
    }

    // ---- player_manage ----

    /** 1 approve, 2 quit / cancel (red leader) / remove (a leader) / withdraw a request, 3 reject. */
    private static void managePickup(State s, JsonObject g, int me, int action, int player) {
        if ("confirmed".equals(status(g))) {
            throw new ApiError(40089, "比赛已结束");
        }
        String mySide = sideOf(g, me);
        JsonObject r = request(g, player);
        switch (action) {
            case 1:
            case 3: {
                if (r == null) {
                    throw new ApiError(40110, "没有该报名申请");
                }
                String side = SIDES[r.get("team").getAsInt()];
                if (approver(g, side) != me) {
                    throw new ApiError(40111, "只有队长可以处理报名");
                }
                g.getAsJsonArray("requests").remove(r);
                if (action == 3) {
                    s.addMessage(player, 12, "你的报名未通过", gameExt(g, player));
                    return;
                }
                JsonObject team = g.getAsJsonObject("teams").getAsJsonObject(side);
                team.getAsJsonArray("players").add(player);
                // The first player approved to the blue side leads it.
                if (team.getAsJsonObject("teaminfo").get("leader").getAsInt() == 0) {
                    team.getAsJsonObject("teaminfo").addProperty("leader", player);
                }
                s.addMessage(player, 2, "你已成功报名比赛", gameExt(g, player));
                return;
            }
            case 2:
                if (player == me) {
                    if (mySide == null) {
                        if (r == null) {
                            throw new ApiError(40112, "你不在该比赛中");
                        }
                        g.getAsJsonArray("requests").remove(r);
                    } else if (teamInfo(g, "red").get("leader").getAsInt() == me) {
                        cancelPickup(s, g, me);
                    } else {
                        removePlayer(g, mySide, me);
                    }
                    return;
                }
                String side = sideOf(g, player);
                boolean redLeader = teamInfo(g, "red").get("leader").getAsInt() == me;
                boolean sideLeader = side != null && teamInfo(g, side).get("leader").getAsInt() == me;
                if (side == null) {
                    throw new ApiError(40112, "该队员不在比赛中");
                }
                if (!redLeader && !sideLeader || teamInfo(g, "red").get("leader").getAsInt() == player) {
                    throw new ApiError(40113, "没有权限移除该队员");
                }
                removePlayer(g, side, player);
                s.addMessage(player, 12, "你已被移出比赛", gameExt(g, player));
                return;
            default:
                throw new ApiError(40052, "未知操作");
        }
    }

    /** 1 approve, 3 reject (manager), 4 quit, or cancel when the manager sends it for himself. */
    private static void manageClubGame(State s, JsonObject g, int me, int action, int player) {
        boolean manager = clubLeader(s, g) == me;
        JsonArray players = g.getAsJsonArray("players");
        JsonArray applicants = g.getAsJsonArray("applicants");
        switch (action) {
            case 1:
            case 3:
                if (!manager) {
                    throw new ApiError(40111, "只有队长可以处理报名");
                }
                if (!remove(applicants, player)) {
                    throw new ApiError(40110, "没有该报名申请");
                }
                if (action == 1) {
                    players.add(player);
                    s.addMessage(player, 38, "你已成功报名球队比赛", gameExt(g, player));
                } else {
                    s.addMessage(player, 12, "你的球队比赛报名未通过", gameExt(g, player));
                }
                return;
            case 4:
                if (player != me) {
                    throw new ApiError(40113, "没有权限");
                }
                if (!"open".equals(g.get("gamestatus").getAsString())) {
                    throw new ApiError(40089, "比赛已结束");
                }
                if (manager) {
                    for (JsonElement id : players) {
                        if (id.getAsInt() != me) {
                            s.addMessage(id.getAsInt(), 12, "球队比赛已取消", gameExt(g, id.getAsInt()));
                        }
                    }
                    s.table("clubgames").remove(g);
                    cancelled(s, g);
                } else if (!remove(players, me) && !remove(applicants, me)) {
                    throw new ApiError(40112, "你不在该比赛中");
                }
                return;
            default:
                throw new ApiError(40052, "未知操作");
        }
    }

    private static void cancelPickup(State s, JsonObject g, int me) {
        for (String side : SIDES) {
            for (JsonElement id : team(g, side).getAsJsonArray("players")) {
                if (id.getAsInt() != me) {
                    s.addMessage(id.getAsInt(), 12, "比赛已取消", gameExt(g, id.getAsInt()));
                }
            }
        }
        s.table("games").remove(g);
        cancelled(s, g);
    }

    /** Takes a player off a side; a leaving blue leader hands the side to the next player. */
    private static void removePlayer(JsonObject g, String side, int player) {
        JsonObject team = team(g, side);
        remove(team.getAsJsonArray("players"), player);
        JsonObject info = team.getAsJsonObject("teaminfo");
        if (info.get("leader").getAsInt() == player) {
            JsonArray rest = team.getAsJsonArray("players");
            info.addProperty("leader", rest.size() > 0 ? rest.get(0).getAsInt() : 0);
        }
    }

    // ---- rows to answers ----

    /** A pickup game as GameList.GameBean / GameInfoResult.GameinfoBean for the caller. */
    static JsonObject gameBean(State s, JsonObject g, int me) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"gameid", "gametype", "creatorid", "gamecontact", "gameoption", "locationcost",
                "introduction", "gametime", "teams", "gameresult"}) {
            o.add(key, g.get(key).deepCopy());
        }
        o.addProperty("gamestatus", status(g));
        JsonObject location = s.find("gamelocations", "gamelocationid", g.get("gamelocationid"));
        o.add("gamelocation", location == null ? new JsonObject() : location);
        JsonObject creator = new JsonObject();
        JsonObject u = s.user(g.get("creatorid").getAsInt());
        if (u != null) {
            for (String key : new String[]{"nick", "icon", "sex", "age", "height", "weight"}) {
                creator.add(key, u.getAsJsonObject("userinfo").get(key));
            }
            creator.add("mobile", u.get("mobile"));
        }
        o.add("gamecreator", creator);
        JsonObject result = g.getAsJsonObject("gameresult");
        o.add("redscore", result.getAsJsonObject("red").get("score"));
        o.add("bluescore", result.getAsJsonObject("blue").get("score"));
        o.add("redteamname", teamInfo(g, "red").get("teamname"));
        o.add("blueteamname", teamInfo(g, "blue").get("teamname"));
        List<Integer> friends = AccountRoutes.friends(s, me);
        int friendCount = 0;
        for (String side : SIDES) {
            for (JsonElement id : team(g, side).getAsJsonArray("players")) {
                if (friends.contains(id.getAsInt())) {
                    friendCount++;
                }
            }
        }
        o.addProperty("friendcount", friendCount);
        int replies = 0;
        for (JsonObject c : s.rows("comments")) {
            if (c.get("gameid").getAsString().equals(g.get("gameid").getAsString()) && c.get("parentcommentid").getAsInt() == 0) {
                replies++;
            }
        }
        o.addProperty("replycount", replies);
        int contents = 0;
        for (JsonObject c : s.rows("contents")) {
            if (c.get("gameid").getAsString().equals(g.get("gameid").getAsString())) {
                contents++;
            }
        }
        o.addProperty("contentcount", contents);
        o.addProperty("optional", sideOf(g, me) != null ? 1 : 0);
        return o;
    }

    private static String rankValue(State s, JsonObject rank, JsonObject u) {
        int id = u.get("userid").getAsInt();
        switch (rank.get("source").getAsString()) {
            case "general_data":
                for (JsonElement e : u.getAsJsonArray("general_data")) {
                    if (e.getAsJsonObject().get("label").getAsString().equals(rank.get("label").getAsString())) {
                        return e.getAsJsonObject().get("value").getAsString();
                    }
                }
                return "0";
            case "goals": {
                // Goals in confirmed pickup games (own goals not counted) and in club game results.
                int goals = 0;
                for (JsonObject g : s.rows("games")) {
                    if ("confirmed".equals(g.get("gamestatus").getAsString())) {
                        for (String side : SIDES) {
                            for (JsonElement e : g.getAsJsonObject("gameresult").getAsJsonObject(side).getAsJsonArray("scorer")) {
                                JsonObject sc = e.getAsJsonObject();
                                if (sc.get("playerid").getAsInt() == id && "G".equals(sc.get("scoretype").getAsString())) {
                                    goals += sc.get("score").getAsInt();
                                }
                            }
                        }
                    }
                }
                for (JsonObject g : s.rows("clubgames")) {
                    if (g.get("gameid").getAsInt() > 0) {
                        for (JsonElement e : g.getAsJsonArray("performance")) {
                            JsonObject p = e.getAsJsonObject();
                            if (p.get("playerid").getAsInt() == id && p.get("attendance").getAsInt() == 1) {
                                goals += p.get("score").getAsInt();
                            }
                        }
                    }
                }
                return String.valueOf(goals);
            }
            case "games": {
                // Confirmed games played: pickup sides and club games attended.
                int games = 0;
                for (JsonObject g : s.rows("games")) {
                    if ("confirmed".equals(g.get("gamestatus").getAsString()) && sideOf(g, id) != null) {
                        games++;
                    }
                }
                for (JsonObject g : s.rows("clubgames")) {
                    if (g.get("gameid").getAsInt() > 0 && "confirmed".equals(g.get("gamestatus").getAsString())
                            && has(g.getAsJsonArray("players"), id)) {
                        games++;
                    }
                }
                return String.valueOf(games);
            }
            default:
                throw new ApiError(40109, "排行榜不存在");
        }
    }

    // ---- pickup game helpers ----

    private static JsonObject pickup(State s, String gameid) {
        JsonObject g = s.find("games", "gameid", gameid);
        if (g == null) {
            throw new ApiError(40078, "比赛不存在");
        }
        return g;
    }

    /** The id of a pickup or club game, or 40078. */
    private static String existingGame(State s, String gameid) {
        if (s.find("games", "gameid", gameid) == null && s.find("clubgames", "gameid", gameid) == null) {
            throw new ApiError(40078, "比赛不存在");
        }
        return gameid;
    }

    /** Open until the result is in; an open game reads "timeout" a day after its planned start. */
    private static String status(JsonObject g) {
        String status = g.get("gamestatus").getAsString();
        if ("open".equals(status) && parse14(plan(g)).getTime() + DAY_MS < System.currentTimeMillis()) {
            return "timeout";
        }
        return status;
    }

    private static JsonObject newTeam(int leader, String name) {
        JsonObject info = new JsonObject();
        info.addProperty("leader", leader);
        info.addProperty("teamname", name);
        info.addProperty("logo", "");
        JsonObject team = new JsonObject();
        team.add("teaminfo", info);
        JsonArray players = new JsonArray();
        if (leader != 0) {
            players.add(leader);
        }
        team.add("players", players);
        return team;
    }

    private static JsonObject team(JsonObject g, String side) {
        return g.getAsJsonObject("teams").getAsJsonObject(side);
    }

    private static JsonObject teamInfo(JsonObject g, String side) {
        return team(g, side).getAsJsonObject("teaminfo");
    }

    /** "red" or "blue" for a player of the game, else null. */
    private static String sideOf(JsonObject g, int userid) {
        for (String side : SIDES) {
            if (has(team(g, side).getAsJsonArray("players"), userid)) {
                return side;
            }
        }
        return null;
    }

    private static String side(int team) {
        if (team != 0 && team != 1) {
            throw new ApiError(40085, "请选择队伍");
        }
        return SIDES[team];
    }

    private static JsonObject request(JsonObject g, int userid) {
        for (JsonElement e : g.getAsJsonArray("requests")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == userid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Who answers a request to a side: its leader, or the red leader while the side has none. */
    private static int approver(JsonObject g, String side) {
        int leader = teamInfo(g, side).get("leader").getAsInt();
        return leader != 0 ? leader : teamInfo(g, "red").get("leader").getAsInt();
    }

    private static boolean matchesOptions(State s, JsonObject g, List<String> options) {
        if (options.contains("official") && g.get("official").getAsInt() != 1) {
            return false;
        }
        if (options.contains("b100")) {
            JsonObject creator = s.user(g.get("creatorid").getAsInt());
            if (creator == null || creator.get("points").getAsInt() < 100) {
                return false;
            }
        }
        // The pay options are alternatives.
        boolean free = options.contains("free");
        boolean aa = options.contains("aa");
        String option = g.get("gameoption").getAsString();
        return !free && !aa || free && "free".equals(option) || aa && "aa".equals(option);
    }

    /** t0 today, t3 within three days, tw within a week, tm within 30 days (from today's start). */
    private static boolean withinTime(long plan, String time) {
        int days;
        if ("t0".equals(time)) {
            days = 1;
        } else if ("t3".equals(time)) {
            days = 3;
        } else if ("tw".equals(time)) {
            days = 7;
        } else if ("tm".equals(time)) {
            days = 30;
        } else {
            return true;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return plan < Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime()));
    }

    private static double distance(State s, JsonObject g, double lat, double lng) {
        JsonObject l = s.find("gamelocations", "gamelocationid", g.get("gamelocationid"));
        double dLat = Math.toRadians(number(l.get("gamelocationlat").getAsString()) - lat);
        double dLng = Math.toRadians(number(l.get("gamelocationlng").getAsString()) - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(number(l.get("gamelocationlat").getAsString()))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- club game helpers ----

    private static String redClubId(JsonObject g) {
        return g.getAsJsonObject("club").getAsJsonObject("red").get("clubid").getAsString();
    }

    /** The leader of the game's red club, who manages the game. */
    private static int clubLeader(State s, JsonObject g) {
        JsonObject club = s.find("clubs", "clubid", redClubId(g));
        return club == null ? 0 : club.get("leaderid").getAsInt();
    }

    private static JsonObject managedClubGame(State s, String gameid, int me) {
        JsonObject g = s.find("clubgames", "gameid", gameid);
        if (g == null || g.get("gameid").getAsInt() <= 0) {
            throw new ApiError(40078, "比赛不存在");
        }
        if (clubLeader(s, g) != me) {
            throw new ApiError(40106, "只有队长可以管理球队比赛");
        }
        return g;
    }

    /** 2 leader, 1 member, 0 pending, -1 not a member (as in ClubRoutes). */
    private static int clubRole(State s, String clubid, int userid) {
        for (JsonObject m : s.rows("clubmembers")) {
            if (m.get("clubid").getAsString().equals(clubid) && m.get("userid").getAsInt() == userid) {
                return m.get("role").getAsInt();
            }
        }
        return -1;
    }

    private static JsonObject clubSide(JsonObject club) {
        JsonObject side = new JsonObject();
        side.add("clubid", club.get("clubid"));
        side.add("clubname", club.get("clubname"));
        side.add("logo", club.get("logo"));
        side.add("leaderid", club.get("leaderid"));
        side.addProperty("score", 0);
        return side;
    }

    /** The opponent: a club here when its id is given, else a team known only by name. */
    private static JsonObject blueSide(State s, JsonObject red, String blueclubid, String bluename) {
        if (!blueclubid.isEmpty() && !"0".equals(blueclubid)) {
            JsonObject blue = s.find("clubs", "clubid", blueclubid);
            if (blue == null || blue == red) {
                throw new ApiError(40114, "对手球队不存在");
            }
            return clubSide(blue);
        }
        if (bluename.trim().isEmpty()) {
            throw new ApiError(40115, "请选择对手");
        }
        JsonObject side = new JsonObject();
        side.addProperty("clubid", 0);
        side.addProperty("clubname", bluename.trim());
        side.addProperty("logo", "");
        side.addProperty("leaderid", "");
        side.addProperty("score", 0);
        return side;
    }

    /** The "[ids]" players, each a member of the club. */
    private static JsonArray members(State s, String clubid, String ids) {
        JsonArray players = new JsonArray();
        for (JsonElement id : new JsonParser().parse(ids.isEmpty() ? "[]" : ids).getAsJsonArray()) {
            if (clubRole(s, clubid, id.getAsInt()) <= 0) {
                throw new ApiError(40092, "队员不在该球队");
            }
            if (!has(players, id.getAsInt())) {
                players.add(id.getAsInt());
            }
        }
        if (players.size() == 0) {
            throw new ApiError(40116, "请选择参赛队员");
        }
        return players;
    }

    private static int clubGameType(int type) {
        if (type < 5 || type > 7) {
            throw new ApiError(40080, "比赛类型错误");
        }
        return type;
    }

    private static int rule(int rule) {
        if (rule < 3 || rule > 11) {
            throw new ApiError(40117, "赛制错误");
        }
        return rule;
    }

    // ---- shared helpers ----

    /** Ids of cancelled games stay used (table cancelledgames), so old messages never reach a new game. */
    private static int nextGameId(State s) {
        return Math.max(Math.max(s.nextId("games", "gameid"), s.nextId("clubgames", "gameid")),
                s.nextId("cancelledgames", "gameid"));
    }

    private static void cancelled(State s, JsonObject g) {
        JsonObject row = new JsonObject();
        row.add("gameid", g.get("gameid"));
        s.table("cancelledgames").add(row);
    }

    private static JsonObject location(State s, String id) {
        JsonObject l = s.find("gamelocations", "gamelocationid", id);
        if (l == null) {
            throw new ApiError(40118, "请选择场地");
        }
        return l;
    }

    private static String payOption(String option) {
        if (!"aa".equals(option) && !"free".equals(option)) {
            throw new ApiError(40119, "请选择付费方式");
        }
        return option;
    }

    private static int nonNegative(Req req, String key) {
        int v = req.getInt(key, -1);
        if (v < 0) {
            throw new ApiError(40120, "费用错误");
        }
        return v;
    }

    /** A count sent as text: a whole number, not negative. */
    private static int count(String text) {
        try {
            int n = Integer.parseInt(text.trim());
            if (n >= 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(40091, "数值错误: " + text);
    }

    private static JsonObject gameExt(JsonObject g, int userid) {
        JsonObject ext = new JsonObject();
        ext.add("gameid", g.get("gameid"));
        ext.addProperty("userid", userid);
        return ext;
    }

    private static JsonObject userInfo(State s, int userid) {
        JsonObject u = s.user(userid);
        JsonObject o = new JsonObject();
        o.add("nick", u == null ? null : u.getAsJsonObject("userinfo").get("nick"));
        o.add("icon", u == null ? null : u.getAsJsonObject("userinfo").get("icon"));
        return o;
    }

    private static String nick(JsonObject user) {
        return user.getAsJsonObject("userinfo").get("nick").getAsString();
    }

    private static long plan(JsonObject g) {
        return g.getAsJsonObject("gametime").get("plan").getAsLong();
    }

    private static boolean sameDay(long time14, String other14) {
        return other14.length() >= 8 && String.valueOf(time14).startsWith(other14.substring(0, 8));
    }

    private static Date parse14(long time) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            f.setLenient(false);
            return f.parse(String.valueOf(time));
        } catch (ParseException e) {
            throw new ApiError(40121, "时间格式错误");
        }
    }

    /** A 14-digit yyyyMMddHHmmss time sent as text. */
    private static long time14(String text) {
        if (!text.trim().matches("[0-9]{14}")) {
            throw new ApiError(40121, "时间格式错误");
        }
        long time = Long.parseLong(text.trim());
        parse14(time);
        return time;
    }

    private static long future14(String text) {
        long time = time14(text);
        if (time < State.now14()) {
            throw new ApiError(40122, "比赛时间不能早于当前时间");
        }
        return time;
    }

    private static long plus14(long time, int minutes) {
        Date d = new Date(parse14(time).getTime() + minutes * 60000L);
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(d));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean has(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    private static boolean remove(JsonArray ids, int id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(String.valueOf(id))) {
                ids.remove(i);
                return true;
            }
        }
        return false;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }
}
