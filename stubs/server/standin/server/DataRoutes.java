/*
 * Stand-in API server: the data, report, home and character paths (data/ except the upload, user/get_user_character,
 * update_user_character, redeem, get_homepage_data) and the coach paths data/get_personal_rawdata and
 * data/rawdata_mapping_2in1_mode (called through ROkHttp, unsigned).
 * Table rawdata (rows made by DeviceRoutes' upload, bytes in State.files[file]) gets here: gameid (a game or club game
 * the set is marked to, absent = none), coach {eventid, studentid, firmware}, deleted (true), sample (true = a set
 * of the sample game 0, in no user's data). Seeded rows carry no bytes: they are generated at start with the
 * sensor stand-in's SampleData.session(devicedataid, start, duration).
 * Table datametrics {dimensionid, metric, reference}: which measure below a dimension shows, and its full score.
 *
 * Derivation rule (the analysis is not rebuilt): a set is the sensor's samples (ax, ay, az in mg at samplerate Hz).
 * A set without the sensor header fails (tag 1), one shorter than 5 minutes fails as too short (tag 2). Per second:
 *   peak p = max of | |a| - 1000 | mg over it and the second before (a step or two); speed v = 0 when p < 300,
 *   else min(32, p / 100) km/h; distance += v / 3.6 m;
 *   a start / stop is a rise / drop of v by 8 km/h or more on the second before (acceleration = rise / 3.6 m/s²);
 *   a sprint is a run of seconds with v >= 20; high-speed distance is run at v >= 14;
 *   a touch is a second with a sample where |ax - 0.3 (az - 1000)| >= 130 mg, a pass a touch at v < 10, each touch
 *   2 s of ball control, dribbling the touches at v > 0; a turn is a second with |ay| >= 120 mg, its direction
 *   atan2(ay, ax) in 8 sectors of 45 degrees.
 * Charts cut the set into 10-minute slots. A measure scores min(100, 100 * value / reference), counts and distances
 * taken per 90 minutes; a dimension type scores the mean of its dimensions, the overall the mean of the six types.
 * A user's general_data is the mean of those over his last 10 analysed sets (unchanged while he has none; computed
 * at start and again by get_homepage_data, get_data_list and delete_data); a day or month value of a dimension is the
 * max / avg / sum (its caltype) of the day's or month's sets.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.device.SampleData;

class DataRoutes {

    /** Analyses by the md5 of the bytes. */
    private static final Map<String, Analysis> ANALYSES = new ConcurrentHashMap<>();

    static void register(ApiServer server) {
        State s = server.state;
        seedBytes(s);
        for (JsonObject r : s.rows("rawdata")) {
            if (r.has("gameid") && !isDeleted(r)) {
                JsonObject club = s.find("clubgames", "gameid", r.get("gameid"));
                if (club != null) {
                    club.getAsJsonObject("rawdataids").addProperty(r.get("userid").getAsString(), r.get("rawdataid").getAsString());
                }
            }
        }
        for (JsonObject u : s.rows("users")) {
            refreshGeneralData(s, u);
        }

        // ---- characters ----
        server.on("user/get_user_character", req -> {
            req.me();
            String other = req.get("otheruserid");
            JsonObject u = other.isEmpty() ? req.me() : s.find("users", "userid", other);
            if (u == null) {
                throw new ApiError(40050, "用户不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : owned(u)) {
                list.add(c);
            }
            return AccountRoutes.obj("character", list);
        });
        server.on("user/update_user_character", req -> {
            JsonObject me = req.me();
            JsonObject item = item(s, req.get("itemid"));
            JsonObject mine = null;
            for (JsonObject c : owned(me)) {
                if (c.get("itemid").getAsString().equals(item.get("itemid").getAsString())) {
                    mine = c;
                }
            }
            if (mine == null && item.get("isdefault").getAsInt() != 1) {
                throw new ApiError(40082, "尚未拥有该装扮");
            }
            JsonArray characters = me.getAsJsonArray("characters");
            if (mine == null) {
                mine = new JsonObject();
                mine.add("itemid", item.get("itemid"));
                mine.addProperty("expire", 0);
                characters.add(mine);
            }
            // one item in use per section
            for (JsonElement e : characters) {
                JsonObject c = e.getAsJsonObject();
                JsonObject other = s.find("charactersets", "itemid", c.get("itemid").getAsString());
                if (other != null && other.get("section").equals(item.get("section"))) {
                    c.addProperty("inuse", 0);
                }
            }
            mine.addProperty("inuse", 1);
            return null;
        });
        server.on("user/redeem", req -> {
            JsonObject me = req.me();
            JsonObject item = item(s, req.get("itemid"));
            for (JsonObject c : owned(me)) {
                if (c.get("itemid").getAsString().equals(item.get("itemid").getAsString())) {
                    throw new ApiError(40083, "已拥有该装扮");
                }
            }
            if (item.get("isdefault").getAsInt() == 1) {
                throw new ApiError(40084, "默认装扮无需兑换");
            }
            int price = item.get("price").getAsInt();
            int points = me.get("points").getAsInt();
            if (points < price) {
                throw new ApiError(40081, "积分不足，还差" + (price - points) + "积分");
            }
            me.addProperty("points", points - price);
            JsonObject history = new JsonObject();
            history.add("userid", me.get("userid"));
            history.addProperty("event", "兑换装扮 " + item.get("name").getAsString());
            history.addProperty("time", State.now14());
            history.addProperty("value", -price);
            s.table("pointhistory").add(history);
            JsonArray characters = me.getAsJsonArray("characters");
            for (JsonElement e : characters) {
                if (e.getAsJsonObject().get("itemid").equals(item.get("itemid"))) {
                    characters.remove(e);
                    break;
                }
            }
            JsonObject c = new JsonObject();
            c.add("itemid", item.get("itemid"));
            c.addProperty("inuse", 0);
            int days = item.get("expiredays").getAsInt();
            c.addProperty("expire", days > 0 ? plusDays(State.now14(), days) : 0);
            characters.add(c);
            return null;
        });

        // ---- home ----
        server.on("user/get_homepage_data", req -> {
            JsonObject me = req.me();
            int id = req.myId();
            refreshGeneralData(s, me);
            JsonObject o = new JsonObject();
            long now = State.now14();
            JsonObject next = null;
            JsonObject last = null;
            for (JsonObject g : myGames(s, id)) {
                long plan = g.getAsJsonObject("gametime").get("plan").getAsLong();
                String status = g.get("gamestatus").getAsString();
                if ("open".equals(status) && plan > now
                        && (next == null || plan < next.getAsJsonObject("gametime").get("plan").getAsLong())) {
                    next = g;
                }
                if ("confirmed".equals(status)
                        && (last == null || plan > last.getAsJsonObject("gametime").get("plan").getAsLong())) {
                    last = g;
                }
            }
            if (next != null) {
                JsonObject n = new JsonObject();
                n.addProperty("clubid", next.has("club") ? next.getAsJsonObject("club").getAsJsonObject("red").get("clubid").getAsInt() : 0);
                n.add("gameid", next.get("gameid"));
                n.addProperty("type", next.has("club") ? 1 : 0);
                n.add("plantime", next.getAsJsonObject("gametime").get("plan"));
                o.add("nextgameinfo", n);
            }
            if (last != null) {
                JsonObject l = new JsonObject();
                l.add("gameid", last.get("gameid"));
                int[] score = scores(last);
                l.addProperty("scores", score[0] + ":" + score[1]);
                o.add("lastgameresult", l);
            }
            List<JsonObject> sets = sets(s, id, "");
            if (!sets.isEmpty()) {
                JsonObject d = new JsonObject();
                d.add("rawdataid", sets.get(0).get("rawdataid"));
                d.addProperty("status", analysis(s, sets.get(0)).ok ? "success" : "failed");
                o.add("lastdata", d);
            }
            o.add("points", me.get("points"));
            o.add("generaldata", me.get("general_data"));
            return o;
        });

        // ---- data list ----
        server.on("data/get_data_list", req -> {
            int me = req.myId();
            refreshGeneralData(s, req.me());
            List<JsonObject> sets = sets(s, me, req.get("timeargs"));
            String cursor = req.get("rawdataid");
            int from = 0;
            if (!cursor.isEmpty()) {
                from = -1;
                for (int i = 0; i < sets.size(); i++) {
                    if (sets.get(i).get("rawdataid").getAsString().equals(cursor)) {
                        from = i + 1;
                    }
                }
                if (from < 0) {
                    // the cursor set was deleted meanwhile: go on after its place in the order
                    JsonObject gone = s.find("rawdata", "rawdataid", cursor);
                    from = sets.size();
                    for (int i = 0; gone != null && i < sets.size(); i++) {
                        if (newerFirst(sets.get(i), gone) > 0) {
                            from = i;
                            break;
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            int count = req.getInt("count", 10);
            for (int i = from; i < sets.size() && list.size() < count; i++) {
                list.add(dataInfo(s, sets.get(i), me));
            }
            JsonObject o = new JsonObject();
            o.addProperty("recalculate", 0);
            o.addProperty("reminder", "");
            o.add("datainfo", list);
            return o;
        });
        server.on("data/delete_data", req -> {
            JsonObject r = mySet(s, req.get("rawdataid"), req.myId());
            if (isLinked(s, r)) {
                throw new ApiError(40092, "该数据已标记到比赛，不能删除");
            }
            r.addProperty("deleted", true);
            s.files.remove(r.get("file").getAsString());
            refreshGeneralData(s, req.me());
            return null;
        });
        server.on("data/update_data_label", req -> {
            JsonObject r = mySet(s, req.get("rawdataid"), req.myId());
            r.addProperty("label", req.get("label").trim());
            return null;
        });
        server.on("data/data_mapping", req -> {
            int me = req.myId();
            JsonObject r = mySet(s, req.get("rawdataid"), me);
            if (!analysis(s, r).ok) {
                throw new ApiError(40093, "该数据未分析成功，不能标记");
            }
            String gameid = req.get("gameid");
            JsonObject club = s.find("clubgames", "gameid", gameid);
            JsonObject pickup = s.find("games", "gameid", gameid);
            if (club == null && pickup == null || "0".equals(gameid)) {
                throw new ApiError(40078, "比赛不存在");
            }
            if (!myGames(s, me).contains(club != null ? club : pickup)) {
                throw new ApiError(40096, "你没有参加这场比赛");
            }
            // one set per player and game: the set leaves its old game, the game's old set is unmarked
            unlink(s, r);
            for (JsonObject other : sets(s, me, "")) {
                if (other.has("gameid") && other.get("gameid").getAsString().equals(gameid)) {
                    unlink(s, other);
                }
            }
            r.addProperty("gameid", Integer.parseInt(gameid));
            if (club != null) {
                club.getAsJsonObject("rawdataids").addProperty(String.valueOf(me), r.get("rawdataid").getAsString());
            }
            return null;
        });

        // ---- dimensions ----
        server.on("data/get_dimension_data", req -> {
            int me = req.myId();
            int period = req.getInt("timedimension", 0);
            if (period != 1 && period != 2) {
                throw new ApiError(40110, "时间维度错误");
            }
            int offset = Math.max(0, req.getInt("offset", 0));
            int count = Math.max(0, req.getInt("count", 14));
            JsonArray result = new JsonArray();
            for (JsonElement e : new JsonParser().parse(req.get("dimensionids")).getAsJsonArray()) {
                JsonObject dim = s.find("dimensions", "dimensionid", e.getAsString());
                if (dim == null) {
                    continue;
                }
                // period (yyyyMMdd or yyyyMM) -> the values of its sets, newest period first
                TreeMap<Long, List<Double>> periods = new TreeMap<>((a, b) -> Long.compare(b, a));
                for (JsonObject r : analysedSets(s, me)) {
                    long t = r.get("timestamp").getAsLong() / (period == 1 ? 1000000L : 100000000L);
                    periods.computeIfAbsent(t, k -> new ArrayList<>()).add(dimensionValue(s, dim, analysis(s, r)));
                }
                List<Map.Entry<Long, List<Double>>> entries = new ArrayList<>(periods.entrySet());
                entries = entries.subList(Math.min(offset, entries.size()), Math.min(offset + count, entries.size()));
                JsonArray data = new JsonArray();
                double sum = 0;
                for (int i = entries.size() - 1; i >= 0; i--) {
                    double v = aggregate(dim.get("caltype").getAsString(), entries.get(i).getValue());
                    sum += v;
                    JsonObject value = new JsonObject();
                    value.addProperty("timestamp", entries.get(i).getKey());
                    value.addProperty("value", v);
                    data.add(value);
                }
                JsonObject o = new JsonObject();
                o.add("dimensionid", dim.get("dimensionid"));
                String level = "normal";
                if (data.size() > 1) {
                    double latest = data.get(data.size() - 1).getAsJsonObject().get("value").getAsDouble();
                    double mean = sum / data.size();
                    level = latest >= mean * 1.05 ? "good" : latest <= mean * 0.95 ? "bad" : "normal";
                }
                o.addProperty("level", level);
                o.add("data", data);
                result.add(o);
            }
            return AccountRoutes.obj("dimensiondatas", result);
        });
        server.on("data/get_dimension_data_by_date", req -> {
            int me = req.myId();
            String date = req.get("date");
            JsonObject dim = s.find("dimensions", "dimensionid", req.get("dimensionid"));
            if (dim == null || date.length() < 8) {
                throw new ApiError(40111, "参数错误");
            }
            JsonArray list = new JsonArray();
            List<JsonObject> sets = analysedSets(s, me);
            for (int i = sets.size() - 1; i >= 0; i--) {
                JsonObject r = sets.get(i);
                if (r.get("timestamp").getAsString().startsWith(date.substring(0, 8))) {
                    JsonObject value = new JsonObject();
                    value.add("timestamp", r.get("timestamp"));
                    value.addProperty("value", dimensionValue(s, dim, analysis(s, r)));
                    list.add(value);
                }
            }
            return AccountRoutes.obj("dimensiondata", list);
        });

        // ---- reports ----
        server.on("data/chart_result", req -> {
            int me = req.myId();
            String other = req.get("otheruserid");
            int owner = other.isEmpty() ? me : Integer.parseInt(other);
            JsonObject r = mySet(s, req.get("rawdataid"), owner);
            return personReport(s, r);
        });
        server.on("data/sample_chart_result", req -> {
            req.me();
            List<JsonObject> samples = new ArrayList<>();
            for (JsonObject r : s.rows("rawdata")) {
                if (isSample(r)) {
                    samples.add(r);
                }
            }
            int index = req.getInt("index", 0);
            if (index < 0 || index >= samples.size()) {
                throw new ApiError(40095, "没有该样例报告");
            }
            return personReport(s, samples.get(index));
        });
        server.on("data/get_group_report", req -> {
            req.me();
            JsonObject g = s.find("clubgames", "gameid", req.get("gameid").isEmpty() ? "0" : req.get("gameid"));
            if (g == null) {
                throw new ApiError(40078, "比赛不存在");
            }
            return groupReport(s, g);
        });

        // ---- the coach server (ROkHttp, unsigned: userid in the form) ----
        server.on("data/get_personal_rawdata", req -> {
            String userid = req.get("userid");
            JsonObject event = s.find("coachevents", "eventid", req.get("event_id"));
            if (event == null || !event.get("userid").getAsString().equals(userid)) {
                throw new ApiError(40100, "赛事不存在");
            }
            JsonObject r = s.find("rawdata", "rawdataid", req.get("rawdata_id"));
            if (r == null || isDeleted(r) || isSample(r) || !r.get("userid").getAsString().equals(userid)) {
                throw new ApiError(40101, "数据不存在");
            }
            JsonObject student = null;
            for (JsonObject st : s.rows("students")) {
                if (student == null && has(st.getAsJsonArray("boundto"), userid)) {
                    student = st;
                }
            }
            if (student == null) {
                throw new ApiError(40102, "尚未绑定机构学员");
            }
            JsonObject o = new JsonObject();
            o.add("deviceid", r.get("deviceid"));
            o.add("rawdataid", r.get("rawdataid"));
            o.add("studentid", student.get("studentid"));
            return o;
        });
        server.on("data/rawdata_mapping_2in1_mode", req -> {
            JsonObject student = s.find("students", "studentid", req.get("studentid"));
            JsonObject event = s.find("coachevents", "eventid", req.get("eventid"));
            JsonObject r = s.find("rawdata", "rawdataid", req.get("rawdataid"));
            if (student == null || event == null || r == null || isDeleted(r) || isSample(r)
                    || !event.get("userid").getAsString().equals(r.get("userid").getAsString())
                    || !has(student.getAsJsonArray("boundto"), r.get("userid").getAsString())) {
                throw new ApiError(40103, "学员、赛事或数据不存在");
            }
            if (!r.get("deviceid").getAsString().equals(req.get("deviceid")) || req.get("firmware").isEmpty()) {
                throw new ApiError(40104, "设备信息不符");
            }
            if (!r.get("timestamp").getAsString().startsWith(event.get("starttime").getAsString().substring(0, 8))) {
                throw new ApiError(40105, "数据与赛事不在同一天");
            }
            JsonObject coach = new JsonObject();
            coach.add("eventid", event.get("eventid"));
            coach.add("studentid", student.get("studentid"));
            coach.addProperty("firmware", req.get("firmware"));
            r.add("coach", coach);
            return null;
        });
    }

    // ---- characters ----

    private static JsonObject item(State s, String itemid) {
        JsonObject item = s.find("charactersets", "itemid", itemid);
        if (item == null) {
            throw new ApiError(40080, "装扮不存在");
        }
        return item;
    }

    /** A user's items not expired (expire 0 = never). */
    private static List<JsonObject> owned(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        long now = State.now14();
        for (JsonElement e : user.getAsJsonArray("characters")) {
            long expire = e.getAsJsonObject().get("expire").getAsLong();
            if (expire == 0 || expire > now) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    // ---- games ----

    /** The pickup and club games (not the sample) the user plays in. */
    private static List<JsonObject> myGames(State s, int userid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : s.rows("games")) {
            JsonObject teams = g.getAsJsonObject("teams");
            if (has(teams.getAsJsonObject("red").getAsJsonArray("players"), String.valueOf(userid))
                    || has(teams.getAsJsonObject("blue").getAsJsonArray("players"), String.valueOf(userid))) {
                list.add(g);
            }
        }
        for (JsonObject g : s.rows("clubgames")) {
            if (g.get("gameid").getAsInt() > 0 && has(g.getAsJsonArray("players"), String.valueOf(userid))) {
                list.add(g);
            }
        }
        return list;
    }

    /** Red and blue score of a game. */
    private static int[] scores(JsonObject g) {
        JsonObject sides = g.has("club") ? g.getAsJsonObject("club") : g.getAsJsonObject("gameresult");
        return new int[]{sides.getAsJsonObject("red").get("score").getAsInt(),
                sides.getAsJsonObject("blue").get("score").getAsInt()};
    }

    private static JsonObject gameOf(State s, JsonObject r) {
        if (!r.has("gameid")) {
            return null;
        }
        JsonObject club = s.find("clubgames", "gameid", r.get("gameid"));
        return club != null ? club : s.find("games", "gameid", r.get("gameid"));
    }

    private static void unlink(State s, JsonObject r) {
        JsonObject g = gameOf(s, r);
        if (g != null && g.has("club")) {
            g.getAsJsonObject("rawdataids").remove(r.get("userid").getAsString());
        }
        r.remove("gameid");
    }

    // ---- data sets ----

    private static boolean isDeleted(JsonObject r) {
        return r.has("deleted") && r.get("deleted").getAsBoolean();
    }

    private static boolean isSample(JsonObject r) {
        return r.has("sample") && r.get("sample").getAsBoolean();
    }

    /** Marked to a game that still exists, or to a coach event. */
    private static boolean isLinked(State s, JsonObject r) {
        return gameOf(s, r) != null || r.has("coach");
    }

    /** Newest first: by start time, then by id. */
    private static int newerFirst(JsonObject a, JsonObject b) {
        int c = Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong());
        return c != 0 ? c : Integer.compare(b.get("rawdataid").getAsInt(), a.get("rawdataid").getAsInt());
    }

    /** A user's sets, newest first; with timeargs only those of its day (yyyyMMdd...). */
    private static List<JsonObject> sets(State s, int userid, String timeargs) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : s.rows("rawdata")) {
            if (r.get("userid").getAsInt() == userid && !isDeleted(r) && !isSample(r)
                    && (timeargs.isEmpty() || r.get("timestamp").getAsString().startsWith(
                    timeargs.length() >= 8 ? timeargs.substring(0, 8) : timeargs + "#"))) {
                list.add(r);
            }
        }
        list.sort(DataRoutes::newerFirst);
        return list;
    }

    private static List<JsonObject> analysedSets(State s, int userid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : sets(s, userid, "")) {
            if (analysis(s, r).ok) {
                list.add(r);
            }
        }
        return list;
    }

    /** A set of the given owner, or 40090. */
    private static JsonObject mySet(State s, String rawdataid, int owner) {
        JsonObject r = s.find("rawdata", "rawdataid", rawdataid);
        if (r == null || isDeleted(r) || isSample(r) || r.get("userid").getAsInt() != owner) {
            throw new ApiError(40090, "数据不存在");
        }
        return r;
    }

    /** One MotionData.DatainfoBean. */
    private static JsonObject dataInfo(State s, JsonObject r, int me) {
        Analysis a = analysis(s, r);
        JsonObject o = new JsonObject();
        o.addProperty("rawdataid", r.get("rawdataid").getAsString());
        o.addProperty("timestamp", r.get("timestamp").getAsString());
        o.addProperty("analyzedstatus", a.ok ? "success" : "failed");
        o.addProperty("tag", a.ok ? (r.has("gameid") ? 2 : 1) : a.tag);
        o.addProperty("fightingpower", a.ok ? overall(s, a) : 0);
        o.addProperty("label", r.get("label").getAsString());
        o.addProperty("deldata", isLinked(s, r) ? 0 : 1);
        o.addProperty("optional", a.ok ? 1 : 0);
        JsonObject g = gameOf(s, r);
        o.addProperty("hasgameinfo", g == null ? 0 : 1);
        if (g != null) {
            boolean club = g.has("club");
            JsonObject sides = club ? ClubRoutes.clubGameInfo(s, g, me).getAsJsonObject("club") : null;
            JsonObject teams = club ? null : g.getAsJsonObject("teams");
            int[] score = scores(g);
            o.addProperty("type", club ? "1" : "0");
            o.addProperty("gametype", g.get("gametype").getAsString());
            o.addProperty("redteamname", club ? sides.getAsJsonObject("red").get("clubname").getAsString()
                    : teams.getAsJsonObject("red").getAsJsonObject("teaminfo").get("teamname").getAsString());
            o.addProperty("blueteamname", club ? sides.getAsJsonObject("blue").get("clubname").getAsString()
                    : teams.getAsJsonObject("blue").getAsJsonObject("teaminfo").get("teamname").getAsString());
            o.addProperty("hasscore", "confirmed".equals(g.get("gamestatus").getAsString()) ? 1 : 0);
            o.addProperty("redscore", score[0]);
            o.addProperty("bluescore", score[1]);
        }
        return o;
    }

    /** Generates the bytes of seeded sets (no upload made them) and fills the upload's fields. */
    private static void seedBytes(State s) {
        SimpleDateFormat f14 = new SimpleDateFormat("yyyyMMddHHmmss");
        for (JsonObject r : s.rows("rawdata")) {
            String file = "rawdata_" + r.get("rawdataid").getAsString() + ".bin";
            if (r.has("file") && s.files.containsKey(r.get("file").getAsString())) {
                continue;
            }
            long start;
            try {
                start = f14.parse(r.get("timestamp").getAsString()).getTime() / 1000;
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            byte[] data = SampleData.session(r.get("devicedataid").getAsInt(), start, r.get("duration").getAsInt());
            s.files.put(file, data);
            r.addProperty("file", file);
            r.addProperty("size", data.length);
            r.addProperty("md5", md5(data));
            r.addProperty("samplerate", SampleData.RATE_HZ);
            r.addProperty("samples", (data.length - SampleData.HEADER_LENGTH) / SampleData.SAMPLE_LENGTH);
        }
    }

    // ---- analysis and scores ----

    /** The measures of one set, by the rule at the top. */
    static final class Analysis {
        boolean ok;
        int tag;
        int seconds;
        final Map<String, Double> m = new LinkedHashMap<>();
        final int[] turnSectors = new int[8];
        // per 10-minute slot
        double[] speed;
        double[] dribbleSpeed;
        double[] touches;
        double[] passes;
        double[] sprints;
        double[] slowDistance;
        double[] fastDistance;
    }

    static Analysis analysis(State s, JsonObject r) {
        String file = r.get("file").getAsString();
        byte[] data = s.files.get(file);
        if (data == null) {
            Analysis none = new Analysis();
            none.tag = 1;
            return none;
        }
        return ANALYSES.computeIfAbsent(r.get("md5").getAsString(), k -> analyse(data));
    }

    private static Analysis analyse(byte[] data) {
        Analysis a = new Analysis();
        ByteBuffer b = ByteBuffer.wrap(data);
        boolean header = data.length >= 16 && data[0] == 'Z' && data[1] == 'L' && data[2] == 'X';
        int rate = header ? data[10] & 0xff : 0;
        int samples = header ? Math.min(b.getInt(11), (data.length - 16) / 6) : 0;
        if (rate == 0) {
            a.tag = 1;
            return a;
        }
        a.seconds = samples / rate;
        if (a.seconds < 300) {
            a.tag = 2;
            return a;
        }
        a.ok = true;
        int slots = (a.seconds + 599) / 600;
        a.speed = new double[slots];
        a.dribbleSpeed = new double[slots];
        a.touches = new double[slots];
        a.passes = new double[slots];
        a.sprints = new double[slots];
        a.slowDistance = new double[slots];
        a.fastDistance = new double[slots];
        double[] dribbleCount = new double[slots];
        double distance = 0, fast = 0, sprintDistance = 0, maxSpeed = 0, maxAcc = 0, dribbleDistance = 0;
        double turnAngle = 0;
        int starts = 0, stops = 0, sprints = 0, touches = 0, passes = 0, turns = 0, dribbles = 0;
        double prev = 0;
        double prevPeak = 0;
        for (int sec = 0; sec < a.seconds; sec++) {
            double peak = 0;
            boolean touch = false;
            double turnX = 0, turnY = 0;
            for (int i = sec * rate; i < (sec + 1) * rate; i++) {
                int at = 16 + i * 6;
                double ax = b.getShort(at), ay = b.getShort(at + 2), az = b.getShort(at + 4);
                peak = Math.max(peak, Math.abs(Math.sqrt(ax * ax + ay * ay + az * az) - 1000));
                touch |= Math.abs(ax - 0.3 * (az - 1000)) >= 130;
                if (Math.abs(ay) >= 120 && Math.abs(ay) > Math.abs(turnY)) {
                    turnX = ax;
                    turnY = ay;
                }
            }
            int slot = sec / 600;
            double p = Math.max(peak, prevPeak);
            prevPeak = peak;
            double v = p < 300 ? 0 : Math.min(32, p / 100);
            distance += v / 3.6;
            a.speed[slot] += v;
            if (v >= 14) {
                fast += v / 3.6;
                a.fastDistance[slot] += v / 3.6;
            } else {
                a.slowDistance[slot] += v / 3.6;
            }
            if (v >= 20) {
                sprintDistance += v / 3.6;
                if (prev < 20) {
                    sprints++;
                    a.sprints[slot]++;
                }
            }
            if (v - prev >= 8) {
                starts++;
                maxAcc = Math.max(maxAcc, (v - prev) / 3.6);
            } else if (prev - v >= 8) {
                stops++;
            }
            maxSpeed = Math.max(maxSpeed, v);
            if (touch) {
                touches++;
                a.touches[slot]++;
                if (v < 10) {
                    passes++;
                    a.passes[slot]++;
                }
                if (v > 0) {
                    dribbles++;
                    dribbleCount[slot]++;
                    dribbleDistance += 2 * v / 3.6;
                    a.dribbleSpeed[slot] += v;
                }
            }
            if (turnY != 0) {
                turns++;
                double angle = Math.toDegrees(Math.atan2(turnY, turnX));
                turnAngle += Math.abs(angle);
                a.turnSectors[(int) Math.floor((angle + 360) % 360 / 45) % 8]++;
            }
            prev = v;
        }
        for (int i = 0; i < slots; i++) {
            int length = Math.min(600, a.seconds - i * 600);
            a.speed[i] = r1(a.speed[i] / length);
            a.dribbleSpeed[i] = dribbleCount[i] == 0 ? 0 : r1(a.dribbleSpeed[i] / dribbleCount[i]);
            a.slowDistance[i] = Math.round(a.slowDistance[i]);
            a.fastDistance[i] = Math.round(a.fastDistance[i]);
        }
        a.m.put("maxspeed", r1(maxSpeed));
        a.m.put("avgspeed", r1(distance * 3.6 / a.seconds));
        a.m.put("distance", (double) Math.round(distance));
        a.m.put("hsdistance", (double) Math.round(fast));
        a.m.put("starts", (double) starts);
        a.m.put("maxacc", r1(maxAcc));
        a.m.put("sprints", (double) sprints);
        a.m.put("sprintdistance", (double) Math.round(sprintDistance));
        a.m.put("touches", (double) touches);
        a.m.put("controltime", (double) touches * 2);
        a.m.put("passes", (double) passes);
        a.m.put("dribbledistance", (double) Math.round(dribbleDistance));
        a.m.put("dribblespeed", dribbles == 0 ? 0 : r1(dribbleDistance * 3.6 / (2.0 * dribbles)));
        a.m.put("turns", (double) turns);
        a.m.put("turnangle", turns == 0 ? 0 : r1(turnAngle / turns));
        a.m.put("stops", (double) stops);
        return a;
    }

    private static JsonObject metricOf(State s, JsonObject dim) {
        return s.find("datametrics", "dimensionid", dim.get("dimensionid"));
    }

    private static double dimensionValue(State s, JsonObject dim, Analysis a) {
        JsonObject metric = metricOf(s, dim);
        return metric == null ? 0 : a.m.get(metric.get("metric").getAsString());
    }

    private static double aggregate(String caltype, List<Double> values) {
        double sum = 0, max = 0;
        for (double v : values) {
            sum += v;
            max = Math.max(max, v);
        }
        return "max".equals(caltype) ? max : "avg".equals(caltype) ? r1(sum / values.size()) : r1(sum);
    }

    /** Score 0..100 of each dimension type after the first (the radar's six), by the rule at the top. */
    private static int[] typeScores(State s, Analysis a) {
        List<JsonObject> types = s.rows("dimensiontypes");
        int[] scores = new int[types.size() - 1];
        for (int t = 1; t < types.size(); t++) {
            double sum = 0;
            int n = 0;
            for (JsonObject dim : s.rows("dimensions")) {
                JsonObject metric = metricOf(s, dim);
                if (metric == null || !dim.get("typeid").getAsString().equals(types.get(t).get("typeid").getAsString())) {
                    continue;
                }
                double value = a.m.get(metric.get("metric").getAsString());
                if ("sum".equals(dim.get("caltype").getAsString())) {
                    value = value * 90 * 60 / a.seconds;
                }
                sum += Math.min(100, 100 * value / metric.get("reference").getAsDouble());
                n++;
            }
            scores[t - 1] = n == 0 ? 0 : (int) Math.round(sum / n);
        }
        return scores;
    }

    private static int overall(State s, Analysis a) {
        return mean(typeScores(s, a));
    }

    private static int mean(int[] values) {
        int sum = 0;
        for (int v : values) {
            sum += v;
        }
        return values.length == 0 ? 0 : Math.round((float) sum / values.length);
    }

    /** general_data = overall and type scores, each the mean over the user's last 10 analysed sets. */
    static void refreshGeneralData(State s, JsonObject user) {
        List<JsonObject> sets = analysedSets(s, user.get("userid").getAsInt());
        if (sets.isEmpty()) {
            return;
        }
        List<JsonObject> types = s.rows("dimensiontypes");
        double[] sums = new double[types.size()];
        int n = Math.min(10, sets.size());
        for (JsonObject r : sets.subList(0, n)) {
            int[] scores = typeScores(s, analysis(s, r));
            sums[0] += mean(scores);
            for (int i = 0; i < scores.length; i++) {
                sums[i + 1] += scores[i];
            }
        }
        JsonArray general = new JsonArray();
        for (int i = 0; i < types.size(); i++) {
            JsonObject g = new JsonObject();
            g.add("label", types.get(i).get("typelabel"));
            g.addProperty("value", Math.round(sums[i] / n));
            general.add(g);
        }
        user.add("general_data", general);
    }

    // ---- reports ----

    /** The six radar entries with the overall first: [{label, value:int}]. */
    private static JsonArray generalData(State s, Analysis a) {
        List<JsonObject> types = s.rows("dimensiontypes");
        int[] scores = typeScores(s, a);
        JsonArray list = new JsonArray();
        list.add(labelled(types.get(0).get("typelabel").getAsString(), mean(scores), null));
        for (int i = 0; i < scores.length; i++) {
            list.add(labelled(types.get(i + 1).get("typelabel").getAsString(), scores[i], null));
        }
        return list;
    }

    /** The label of the best type, e.g. "速度型". */
    private static String title(State s, int[] scores) {
        int best = 0;
        for (int i = 1; i < scores.length; i++) {
            if (scores[i] > scores[best]) {
                best = i;
            }
        }
        return s.rows("dimensiontypes").get(best + 1).get("typelabel").getAsString() + "型";
    }

    /** PersonReportResult of one set. */
    private static JsonObject personReport(State s, JsonObject r) {
        Analysis a = analysis(s, r);
        if (!a.ok) {
            throw new ApiError(40094, "该数据分析失败，没有报告");
        }
        Map<String, Double> m = a.m;
        // the owner's best of each measure, for the explosive chart
        Map<String, Double> best = new HashMap<>(m);
        for (JsonObject other : isSample(r) ? new ArrayList<JsonObject>() : analysedSets(s, r.get("userid").getAsInt())) {
            for (Map.Entry<String, Double> e : analysis(s, other).m.entrySet()) {
                best.put(e.getKey(), Math.max(best.get(e.getKey()), e.getValue()));
            }
        }
        JsonArray xdata = new JsonArray();
        for (int i = 0; i < a.speed.length; i++) {
            xdata.add(i * 10);
        }
        JsonObject o = new JsonObject();

        JsonObject general = new JsonObject();
        general.add("timestamp", r.get("timestamp"));
        general.addProperty("title", title(s, typeScores(s, a)));
        general.add("generaldata", generalData(s, a));
        JsonObject total = new JsonObject();
        total.addProperty("label", "运动时长");
        total.addProperty("value", String.valueOf((a.seconds + 59) / 60));
        total.addProperty("unit", "分钟");
        general.add("totaltime", total);
        JsonArray selected = new JsonArray();
        selected.add(labelled("跑动距离", m.get("distance"), "m"));
        selected.add(labelled("最高速度", m.get("maxspeed"), "km/h"));
        selected.add(labelled("平均速度", m.get("avgspeed"), "km/h"));
        selected.add(labelled("冲刺次数", m.get("sprints"), "次"));
        selected.add(labelled("触球次数", m.get("touches"), "次"));
        selected.add(labelled("变向次数", m.get("turns"), "次"));
        general.add("dataselected", selected);
        o.add("generalinfo", general);

        JsonObject dribble = chart("控球");
        dribble.add("data1", labelled("带球速度", m.get("dribblespeed"), "km/h"));
        dribble.add("data2", labelled("带球距离", m.get("dribbledistance"), "m"));
        o.add("dribblechart", dribble);

        JsonObject shoot = chart("传球");
        shoot.add("data1", labelled("传球次数", m.get("passes"), "次"));
        shoot.add("data2", labelled("触球次数", m.get("touches"), "次"));
        shoot.addProperty("unitx", "分钟");
        shoot.addProperty("unity", "次");
        shoot.add("dataline", series(a.touches));
        shoot.add("databar", series(a.passes));
        shoot.add("xdata", xdata.deepCopy());
        o.add("shootchart", shoot);

        JsonObject turn = chart("变向");
        turn.add("data1", labelled("变向次数", m.get("turns"), "次"));
        turn.add("data2", labelled("平均变向角度", m.get("turnangle"), "°"));
        JsonArray sectors = new JsonArray();
        for (int c : a.turnSectors) {
            sectors.add(c);
        }
        turn.add("countlist", sectors);
        o.add("turnchart", turn);

        JsonObject speed = chart("速度");
        speed.addProperty("averagelable", "平均速度 " + m.get("avgspeed") + " km/h");
        speed.addProperty("maxlable", "最高速度 " + m.get("maxspeed") + " km/h");
        speed.addProperty("labelline1", "跑动速度");
        speed.addProperty("labelline2", "带球速度");
        speed.add("dataline1", series(a.speed));
        speed.add("dataline2", series(a.dribbleSpeed));
        speed.addProperty("averagevalue", m.get("avgspeed"));
        speed.addProperty("maxvalue", m.get("maxspeed"));
        speed.addProperty("unitx", "分钟");
        speed.addProperty("unity", "km/h");
        speed.add("xdata", xdata.deepCopy());
        o.add("speedchart", speed);

        JsonObject sprint = chart("冲刺");
        sprint.add("data1", labelled("冲刺次数", m.get("sprints"), "次"));
        sprint.add("data2", labelled("最高速度", m.get("maxspeed"), "km/h"));
        sprint.addProperty("unitx", "分钟");
        sprint.addProperty("unitbar", "次");
        sprint.add("databar", series(a.sprints));
        sprint.add("xdata", xdata.deepCopy());
        o.add("sprintchart", sprint);

        JsonObject explosive = chart("爆发力");
        explosive.addProperty("label1", "本场");
        explosive.addProperty("label2", "历史最佳");
        String[][] items = {{"starts", "起动次数", "次"}, {"maxacc", "最大加速度", "m/s²"}, {"stops", "急停次数", "次"}};
        for (int i = 0; i < items.length; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("label", items[i][1]);
            d.addProperty("valuenow", m.get(items[i][0]));
            d.addProperty("valuemax", best.get(items[i][0]));
            d.addProperty("unit", items[i][2]);
            explosive.add("data" + (i + 1), d);
        }
        o.add("explosivechart", explosive);

        JsonObject stamina = chart("体能");
        stamina.addProperty("labelbar1", "低速跑动");
        stamina.addProperty("labelbar2", "高速跑动");
        stamina.addProperty("labeline", "体能指数");
        stamina.addProperty("unitbar", "m");
        stamina.addProperty("unitline", "%");
        stamina.addProperty("unitx", "分钟");
        // stamina index: a slot's mean speed against the best slot's
        double top = 0;
        for (double v : a.speed) {
            top = Math.max(top, v);
        }
        double[] index = new double[a.speed.length];
        for (int i = 0; i < index.length; i++) {
            index[i] = top == 0 ? 0 : Math.round(100 * a.speed[i] / top);
        }
        stamina.add("dataline", series(index));
        stamina.add("databar1", series(a.slowDistance));
        stamina.add("databar2", series(a.fastDistance));
        stamina.add("xdata", xdata.deepCopy());
        o.add("staminachart", stamina);
        return o;
    }

    /** ClubGameReportResult of a club game: its players' marked sets (rawdataids). */
    private static JsonObject groupReport(State s, JsonObject g) {
        List<JsonObject> users = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("rawdataids").entrySet()) {
            JsonObject r = s.find("rawdata", "rawdataid", e.getValue().getAsString());
            JsonObject u = s.user(Integer.parseInt(e.getKey()));
            if (r != null && u != null && !isDeleted(r) && analysis(s, r).ok) {
                rows.add(r);
                users.add(u);
            }
        }
        // strongest first
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            order.add(i);
        }
        order.sort((x, y) -> overall(s, analysis(s, rows.get(y))) - overall(s, analysis(s, rows.get(x))));
        List<JsonObject> sortedRows = new ArrayList<>();
        List<JsonObject> sortedUsers = new ArrayList<>();
        for (int i : order) {
            sortedRows.add(rows.get(i));
            sortedUsers.add(users.get(i));
        }
        List<Analysis> as = new ArrayList<>();
        List<int[]> scores = new ArrayList<>();
        for (JsonObject r : sortedRows) {
            as.add(analysis(s, r));
            scores.add(typeScores(s, analysis(s, r)));
        }
        List<JsonObject> types = s.rows("dimensiontypes");
        int n = as.size();
        JsonObject o = new JsonObject();

        int[] team = new int[types.size() - 1];
        for (int t = 0; t < team.length; t++) {
            int[] column = new int[n];
            for (int i = 0; i < n; i++) {
                column[i] = scores.get(i)[t];
            }
            team[t] = mean(column);
        }
        JsonArray general = new JsonArray();
        general.add(labelled(types.get(0).get("typelabel").getAsString(), String.valueOf(mean(team)), null));
        for (int t = 0; t < team.length; t++) {
            general.add(labelled(types.get(t + 1).get("typelabel").getAsString(), String.valueOf(team[t]), null));
        }
        o.add("groupgeneraldata", general);
        o.addProperty("title", n == 0 ? "暂无数据" : title(s, team));
        JsonObject mvp = new JsonObject();
        mvp.addProperty("icon", n == 0 ? "" : info(sortedUsers.get(0), "icon"));
        mvp.addProperty("nick", n == 0 ? "暂无" : info(sortedUsers.get(0), "nick"));
        o.add("mvp", mvp);

        JsonArray stats = new JsonArray();
        stats.add(stat("总跑动距离", sum(as, "distance"), "m"));
        stats.add(stat("平均速度", n == 0 ? 0 : r1(sum(as, "avgspeed") / n), "km/h"));
        stats.add(stat("最高速度", max(as, "maxspeed"), "km/h"));
        stats.add(stat("冲刺次数", sum(as, "sprints"), "次"));
        stats.add(stat("触球次数", sum(as, "touches"), "次"));
        stats.add(stat("传球次数", sum(as, "passes"), "次"));
        o.add("statsdatalist", stats);

        // the best player in the first dimension of each type
        JsonArray top = new JsonArray();
        for (int t = 1; t < types.size() && n > 0; t++) {
            for (JsonObject dim : s.rows("dimensions")) {
                if (metricOf(s, dim) == null || !dim.get("typeid").getAsString().equals(types.get(t).get("typeid").getAsString())) {
                    continue;
                }
                int bestAt = 0;
                for (int i = 1; i < n; i++) {
                    if (dimensionValue(s, dim, as.get(i)) > dimensionValue(s, dim, as.get(bestAt))) {
                        bestAt = i;
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("item", types.get(t).get("typelabel").getAsString() + "之星");
                item.addProperty("value", plain(dimensionValue(s, dim, as.get(bestAt))));
                JsonObject dimInfo = new JsonObject();
                dimInfo.add("icon1", dim.get("icon1"));
                dimInfo.add("label", dim.get("label"));
                dimInfo.add("unit", dim.get("unit"));
                item.add("dimensioninfo", dimInfo);
                JsonArray players = new JsonArray();
                JsonObject p = new JsonObject();
                p.addProperty("icon", info(sortedUsers.get(bestAt), "icon"));
                p.addProperty("nick", info(sortedUsers.get(bestAt), "nick"));
                players.add(p);
                item.add("players", players);
                top.add(item);
                break;
            }
        }
        o.add("topplayers", top);

        JsonObject dribble = groupChart(sortedUsers, as, "controltime", false);
        dribble.addProperty("unit", "秒");
        dribble.addProperty("totalvalue", "全队控球 " + plain(sum(as, "controltime")) + " 秒");
        o.add("groupdribblechart", dribble);
        JsonObject explosive = groupChart(sortedUsers, as, "starts", false);
        explosive.addProperty("unit", "次");
        o.add("groupexplosivechart", explosive);
        JsonObject shoot = groupChart(sortedUsers, as, "passes", true);
        shoot.addProperty("totalvalue", "全队传球 " + plain(sum(as, "passes")) + " 次");
        o.add("groupshootchart", shoot);
        JsonObject speed = groupChart(sortedUsers, as, "maxspeed", false);
        speed.addProperty("totalvalue", "全队最高速度 " + plain(max(as, "maxspeed")) + " km/h");
        o.add("groupspeedchart", speed);
        JsonObject sprint = groupChart(sortedUsers, as, "sprints", true);
        sprint.addProperty("unit", "次");
        sprint.addProperty("totalvalue", "全队冲刺 " + plain(sum(as, "sprints")) + " 次");
        o.add("groupsprintchart", sprint);
        JsonObject stamina = groupChart(sortedUsers, as, "distance", false);
        stamina.addProperty("charttitle", "跑动距离");
        stamina.addProperty("totalvalue", "全队跑动 " + plain(sum(as, "distance")) + " 米");
        o.add("groupstaminachart", stamina);

        JsonObject individual = new JsonObject();
        JsonArray data = new JsonArray();
        JsonArray combat = new JsonArray();
        for (int[] sc : scores) {
            combat.add(mean(sc));
        }
        data.add(labelledList("战力", combat));
        for (int t = 0; t < team.length; t++) {
            JsonArray values = new JsonArray();
            for (int[] sc : scores) {
                values.add(sc[t]);
            }
            data.add(labelledList(types.get(t + 1).get("typelabel").getAsString(), values));
        }
        individual.add("data", data);
        JsonArray names = new JsonArray();
        JsonArray icons = new JsonArray();
        JsonArray ids = new JsonArray();
        JsonArray userids = new JsonArray();
        JsonArray levels = new JsonArray();
        for (int i = 0; i < n; i++) {
            names.add(info(sortedUsers.get(i), "nick"));
            icons.add(info(sortedUsers.get(i), "icon"));
            ids.add(sortedRows.get(i).get("rawdataid").getAsInt());
            userids.add(sortedUsers.get(i).get("userid").getAsInt());
            levels.add(mean(scores.get(i)) / 10);
        }
        individual.add("names", names);
        individual.add("usericon", icons);
        individual.add("rawdataid", ids);
        individual.add("userids", userids);
        individual.add("userlevel", levels);
        o.add("individualgeneraldata", individual);
        return o;
    }

    private static JsonObject groupChart(List<JsonObject> users, List<Analysis> as, String metric, boolean whole) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < as.size(); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("nick", info(users.get(i), "nick"));
            double v = as.get(i).m.get(metric);
            if (whole) {
                d.addProperty("value", (int) v);
            } else {
                d.addProperty("value", v);
            }
            list.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("dataarray", list);
        return o;
    }

    private static double sum(List<Analysis> as, String metric) {
        double sum = 0;
        for (Analysis a : as) {
            sum += a.m.get(metric);
        }
        return r1(sum);
    }

    private static double max(List<Analysis> as, String metric) {
        double max = 0;
        for (Analysis a : as) {
            max = Math.max(max, a.m.get(metric));
        }
        return max;
    }

    private static JsonObject stat(String item, double value, String unit) {
        JsonObject o = new JsonObject();
        o.addProperty("item", item);
        o.addProperty("data", String.valueOf(value));
        o.addProperty("unit", unit);
        return o;
    }

    private static JsonObject chart(String title) {
        JsonObject o = new JsonObject();
        o.addProperty("charttitle", title);
        return o;
    }

    /** {label, value[, unit]}; value a Number or String as given. */
    private static JsonObject labelled(String label, Object value, String unit) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        if (value instanceof Number) {
            o.addProperty("value", (Number) value);
        } else {
            o.addProperty("value", (String) value);
        }
        if (unit != null) {
            o.addProperty("unit", unit);
        }
        return o;
    }

    private static JsonObject labelledList(String label, JsonArray values) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.add("value", values);
        return o;
    }

    private static JsonArray series(double[] values) {
        JsonArray list = new JsonArray();
        for (double v : values) {
            list.add(v);
        }
        return list;
    }

    private static String info(JsonObject user, String key) {
        return user.getAsJsonObject("userinfo").get(key).getAsString();
    }

    /** 12.0 as "12", 12.5 as "12.5". */
    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static double r1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static boolean has(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static long plusDays(long time14, int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(String.valueOf(time14)));
            c.add(Calendar.DAY_OF_MONTH, days);
            return Long.parseLong(f.format(c.getTime()));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
