/*
 * Stand-in API server: the start-up, account, social, message and "mine" paths (general/, user/, social/, web/).
 * The SMS code of general/mobile_verification is made per request, kept in the "sms" table (a new code for a
 * number replaces its last one) and printed to the log (the SMS stand-in);
 * a WeChat auth code is "wxcode:<openid>", as the WeChat stand-in hands it to the app.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Registers the API paths on an ApiServer, each as a lambda that reads the request, reads or
 * changes the shared State's JSON tables and returns a response object, or null for no body. A
 * failure is thrown as an ApiError carrying a numeric code and a message. The static helpers below
 * build the user view returned after sign-in, find friendships and links between two users, check
 * and use up SMS codes, and create users from the "newuser" template.
 */
class AccountRoutes {

    /**
     * One generator for all requests, used for the six-digit SMS codes.
     */
    private static final Random RANDOM = new Random();

    /**
     * Every handler closes over the same State, so a row added by one path is seen by the next
     * request on any other path.
     */
    static void register(ApiServer server) {
        State s = server.state;
        // Only the version and the upload's byte length are kept, not its content; the size is 0
        // when no "debugmsgdata" part was sent.
        server.on("general/upload_debugmsg", req -> {
            JsonObject log = new JsonObject();
            log.addProperty("version", req.get("version"));
            log.addProperty("size", req.files.containsKey("debugmsgdata") ? req.files.get("debugmsgdata").length : 0);
            s.table("debugmsgs").add(log);
            return null;
        });
        server.on("general/check_android_version", req -> s.tables.get("version"));
        server.on("general/check_character_sets", req -> obj("charactersets", s.table("charactersets")));
        server.on("general/check_dimensions", req -> {
            JsonObject o = new JsonObject();
            o.add("dimensions", s.table("dimensions"));
            o.add("types", s.table("dimensiontypes"));
            return o;
        });
        // The salt is handed out only for a registered number; an unknown number gets 40010.
        server.on("general/get_salt", req -> {
            JsonObject u = s.find("users", "mobile", req.get("mobile"));
            if (u == null) {
                throw new ApiError(40010, "该手机号未注册");
            }
            return obj("salt", u.get("salt"));
        });
        // The number must be 11 digits starting with 1 and then 3-9. The code is zero-padded to
        // six digits, so a draw of 4207 gives "004207". The number's previous row is removed
        // before the new one is added, so an older code stops working.
        server.on("general/mobile_verification", req -> {
            String mobile = req.get("mobile");
            if (!mobile.matches("1[3-9][0-9]{9}")) {
                throw new ApiError(40011, "手机号格式错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            String session = UUID.randomUUID().toString();
            s.table("sms").remove(s.find("sms", "mobile", mobile));
            JsonObject sms = obj("sessionid", session);
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", code);
            s.table("sms").add(sms);
            // The client sends this id back in the "sessionid" header, which user/mobile_login
            // uses to find this row.
            req.replySessionId = session;
            System.out.println("[SMS stand-in] code for " + mobile + ": " + code);
            return null;
        });
        // A non-empty password selects password login: the client must send md5 of the stored
        // password followed by the salt. An unknown number and a wrong hash give the same error.
        // An empty password selects SMS login, which creates the user on first use.
        server.on("user/mobile_login", req -> {
            String mobile = req.get("mobile");
            JsonObject u = s.find("users", "mobile", mobile);
            if (!req.get("password").isEmpty()) {
                if (u == null || !Req.md5(u.get("password").getAsString() + u.get("salt").getAsString())
                        .equals(req.get("password"))) {
                    throw new ApiError(40012, "手机号或密码错误");
                }
                return userInfo(s, u, true);
            }
            checkSms(s, s.find("sms", "sessionid", req.header("sessionid")), mobile, req.get("verification"));
            if (u == null) {
                u = newUser(s, mobile);
            }
            // A number with no WeChat bound gets no userkey: the app then asks to bind WeChat.
            return userInfo(s, u, u.has("openid"));
        });
        // The token must be "wxcode:" plus at least one character, so "wxcode:abc" yields the
        // openid "abc". With a mobile, the openid may belong to no user or only to that number's
        // user. That user, created if the number is new, then gets this openid, which replaces any
        // openid it had. Without a mobile, the openid's user is reused, or a new user with an
        // empty mobile is created.
        server.on("user/sns_login", req -> {
            String code = req.get("access_token");
            if (!"wx".equals(req.get("platform")) || !code.startsWith("wxcode:") || code.length() <= 7) {
                throw new ApiError(40029, "微信授权无效");
            }
            String openid = code.substring(7);
            JsonObject u = s.find("users", "openid", openid);
            String mobile = req.get("mobile");
            if (!mobile.isEmpty()) {
                JsonObject byMobile = s.find("users", "mobile", mobile);
                if (u != null && u != byMobile) {
                    throw new ApiError(40030, "该微信已绑定其他手机号");
                }
                u = byMobile == null ? newUser(s, mobile) : byMobile;
                u.addProperty("openid", openid);
            } else if (u == null) {
                u = newUser(s, "");
                u.addProperty("openid", openid);
            }
            return userInfo(s, u, true);
        });
        server.on("user/update_mobile", req -> {
            JsonObject me = req.me();
            // Signed in, the app keeps no sessionid: the code is the one last sent to the number.
            checkSms(s, s.find("sms", "mobile", req.get("mobile")), req.get("mobile"), req.get("verification"));
            // Another user holding the number gives 40015; re-entering one's own number passes.
            JsonObject other = s.find("users", "mobile", req.get("mobile"));
            if (other != null && other != me) {
                throw new ApiError(40015, "该手机号已被使用");
            }
            me.addProperty("mobile", req.get("mobile"));
            return null;
        });
        server.on("user/upload_content", req -> {
            req.me();
            byte[] content = req.files.get("content");
            if (content == null) {
                throw new ApiError(40020, "没有上传内容");
            }
            // The file name counts the files stored so far, so with 3 stored the upload becomes
            // "content_3.png".
            return obj("content_url", s.putFile("content_" + s.files.size() + ".png", content));
        });
        server.on("user/update_info", req -> {
            // Sent fields are merged into the stored userinfo one by one. Fields that are not
            // sent, or are sent as null, keep their stored values.
            JsonObject info = new JsonParser().parse(req.get("userinfo")).getAsJsonObject();
            JsonObject mine = req.me().getAsJsonObject("userinfo");
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                if (e.getValue().isJsonNull()) {
                    continue;
                }
                // The app sends age, height and weight as text; they are kept as the numbers UserInfo reads.
                if (e.getKey().matches("age|height|weight")) {
                    // The whole key must match, and the value is truncated: "72.9" is stored as
                    // 72. Text that is not a number throws NumberFormatException.
                    mine.addProperty(e.getKey(), (int) Double.parseDouble(e.getValue().getAsString()));
                } else {
                    mine.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        server.on("user/query_info", req -> userInfo(s, req.me(), true));
        server.on("user/points_change_list", req -> {
            JsonObject o = obj("points", req.me().get("points"));
            JsonArray history = new JsonArray();
            for (JsonObject p : s.rows("pointhistory")) {
                // Only the caller's rows are kept, in table order.
                if (p.get("userid").getAsInt() == req.myId()) {
                    history.add(p);
                }
            }
            o.add("history", history);
            return o;
        });
        server.on("user/get_coach_student_list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject st : s.rows("students")) {
                // Lists the students whose "boundto" array holds the caller's userid, showing only
                // the fields student() copies.
                if (st.getAsJsonArray("boundto").contains(req.me().get("userid"))) {
                    list.add(student(st));
                }
            }
            return obj("student_list", list);
        });
        server.on("user/bind_coach_student", req -> {
            JsonObject st = s.find("students", "bindingcode", req.get("bindingcode"));
            if (st == null) {
                throw new ApiError(40040, "绑定码无效");
            }
            // Binding twice is a no-op, so an id is never listed twice.
            if (!st.getAsJsonArray("boundto").contains(req.me().get("userid"))) {
                st.getAsJsonArray("boundto").add(req.myId());
            }
            return null;
        });
        server.on("user/unbind_coach_student", req -> {
            JsonObject st = s.find("students", "studentid", req.get("studentid"));
            // An unknown student and one not bound to the caller give the same error, because
            // remove returns false when the id is absent.
            if (st == null || !st.getAsJsonArray("boundto").remove(req.me().get("userid"))) {
                throw new ApiError(40041, "未绑定该机构");
            }
            return null;
        });
        // Pages run newest first, by descending messageid. The cursor is the last id the client
        // already has, and only smaller ids follow. With ids 1-20 and count 15, an empty cursor
        // gives 20 down to 6, and cursor "6" then gives 5 down to 1.
        server.on("user/query_message", req -> {
            int me = req.myId();
            String cursor = req.get("messageid");
            int count = req.getInt("count", 15);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : s.rows("messages")) {
                if (m.get("touser").getAsInt() == me
                        && (cursor.isEmpty() || m.get("messageid").getAsInt() < Integer.parseInt(cursor))) {
                    mine.add(m);
                }
            }
            mine.sort((a, b) -> b.get("messageid").getAsInt() - a.get("messageid").getAsInt());
            JsonArray page = new JsonArray();
            for (JsonObject m : mine.subList(0, Math.min(count, mine.size()))) {
                page.add(m);
            }
            return obj("messageinfo", page);
        });
        server.on("user/update_message", req -> {
            JsonObject m = s.find("messages", "messageid", req.get("messageid"));
            // A message addressed to someone else is reported as missing, so other users' message
            // ids are not revealed.
            if (m == null || m.get("touser").getAsInt() != req.myId()) {
                throw new ApiError(40042, "消息不存在");
            }
            // The new status is stored as the text sent, without checking it against known values.
            m.addProperty("status", req.get("newstatus"));
            return null;
        });
        server.on("user/get_new_message_count", req -> {
            int n = 0;
            for (JsonObject m : s.rows("messages")) {
                // Counts only the caller's messages whose status is exactly "new".
                if (m.get("touser").getAsInt() == req.myId() && "new".equals(m.get("status").getAsString())) {
                    n++;
                }
            }
            return obj("count", n);
        });
        server.on("user/get_qrcode", req -> {
            req.me();
            return obj("url", s.baseUrl + "files/share_qrcode.png");
        });
        // Ids with no user are skipped, so the list can be shorter than the request. The caller's
        // friend list is recomputed for each id.
        server.on("social/query_user", req -> {
            JsonObject me = req.me();
            JsonArray users = new JsonArray();
            for (JsonElement id : new JsonParser().parse(req.get("playerids")).getAsJsonArray()) {
                // ids come as ["42"], [42] or Gson's [42.0]
                JsonObject u = s.user((int) Double.parseDouble(id.getAsString()));
                if (u == null) {
                    continue;
                }
                JsonObject user = new JsonObject();
                // userid is returned as a string, even though the table stores it as a number.
                user.addProperty("userid", u.get("userid").getAsString());
                user.add("userinfo", u.get("userinfo"));
                user.add("general_data", u.get("general_data"));
                JsonObject row = obj("user", user);
                row.addProperty("isfriend", friends(s, me.get("userid").getAsInt()).contains(u.get("userid").getAsInt()));
                users.add(row);
            }
            return obj("users", users);
        });
        // Action 1 sends a request, action 2 accepts one and action 3 removes the link. A missing
        // connectionid becomes -1, which is rejected here unless a user has that id.
        server.on("social/connection_manage", req -> {
            int me = req.myId();
            int other = req.getInt("connectionid", -1);
            if (s.user(other) == null || other == me) {
                throw new ApiError(40050, "用户不存在");
            }
            JsonObject link = link(s, me, other);
            switch (req.getInt("action", 0)) {
                case 1:
                    // Any existing link in either direction, pending or accepted, makes a new
                    // request a no-op, so no second message is sent. The recipient gets a type-10
                    // message whose extra data carries the requester's id.
                    if (link == null) {
                        link = new JsonObject();
                        link.addProperty("from", me);
                        link.addProperty("to", other);
                        link.addProperty("status", "pending");
                        s.table("connections").add(link);
                        JsonObject ext = obj("userid", me);
                        s.addMessage(other, 10, req.me().getAsJsonObject("userinfo").get("nick").getAsString()
                                + " 请求添加你为好友", ext);
                    }
                    return null;
                case 2:
                    // Only the recipient of the link may accept it. Accepting an accepted link
                    // sets "friend" again.
                    if (link == null || link.get("to").getAsInt() != me) {
                        throw new ApiError(40051, "没有该好友请求");
                    }
                    link.addProperty("status", "friend");
                    return null;
                case 3:
                    // Removing works from either side, for a pending or an accepted link, and
                    // succeeds even when no link exists.
                    if (link != null) {
                        s.table("connections").remove(link);
                    }
                    return null;
                default:
                    throw new ApiError(40052, "未知操作");
            }
        });
        server.on("social/get_connections", req -> {
            req.me();
            JsonArray ids = new JsonArray();
            // Lists the friends of the userid sent, not of the caller. An empty or non-numeric id
            // throws NumberFormatException.
            for (int id : friends(s, Integer.parseInt(req.get("userid")))) {
                ids.add(id);
            }
            return obj("connection", obj("friends", ids));
        });
        server.on("web/complain", req -> {
            // Blank text is rejected, but the text is stored untrimmed.
            if (req.get("complaint").trim().isEmpty()) {
                throw new ApiError(40060, "内容为空");
            }
            JsonObject c = obj("userid", req.myId());
            c.addProperty("complaint", req.get("complaint"));
            s.table("complaints").add(c);
            return null;
        });
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        // A JsonElement is added as-is; any other value goes through Gson, so obj("count", 3)
        // gives {"count":3}.
        o.add(key, value instanceof JsonElement ? (JsonElement) value : ApiServer.GSON.toJsonTree(value));
        return o;
    }

    /** The UserInfo the app keeps: counts and general_data computed from the state. */
    static JsonObject userInfo(State s, JsonObject u, boolean withKey) {
        JsonObject o = new JsonObject();
        o.add("userid", u.get("userid"));
        // Without the key, userkey is the empty string rather than absent.
        o.addProperty("userkey", withKey ? u.get("userkey").getAsString() : "");
        o.addProperty("clubstatus", ClubRoutes.clubStatus(s, u.get("userid").getAsInt()));
        o.addProperty("friends", friends(s, u.get("userid").getAsInt()).size());
        o.add("medals", u.get("medals"));
        o.add("points", u.get("points"));
        // The copy keeps the added mobile out of the stored userinfo, which has no mobile field of
        // its own.
        JsonObject info = u.getAsJsonObject("userinfo").deepCopy();
        info.addProperty("mobile", u.get("mobile").getAsString());
        o.add("userinfo", info);
        o.add("general_data", u.get("general_data"));
        return o;
    }

    /**
     * Only links with status "friend" count, from either end, giving one id per link; pending
     * requests are left out.
     */
    static List<Integer> friends(State s, int userid) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject c : s.rows("connections")) {
            if ("friend".equals(c.get("status").getAsString())) {
                if (c.get("from").getAsInt() == userid) {
                    ids.add(c.get("to").getAsInt());
                } else if (c.get("to").getAsInt() == userid) {
                    ids.add(c.get("from").getAsInt());
                }
            }
        }
        return ids;
    }

    /**
     * Returns the first link between the two users in either direction, whatever its status, or
     * null.
     */
    private static JsonObject link(State s, int a, int b) {
        for (JsonObject c : s.rows("connections")) {
            int from = c.get("from").getAsInt();
            int to = c.get("to").getAsInt();
            if ((from == a && to == b) || (from == b && to == a)) {
                return c;
            }
        }
        return null;
    }

    /**
     * A missing row, a different number and a wrong code all give the same error. Only a match
     * removes the row, so a code works once, while failed tries leave it usable.
     */
    private static void checkSms(State s, JsonObject sent, String mobile, String code) {
        if (sent == null || !sent.get("mobile").getAsString().equals(mobile) || !sent.get("code").getAsString().equals(code)) {
            throw new ApiError(40016, "验证码错误");
        }
        s.table("sms").remove(sent);
    }

    private static JsonObject newUser(State s, String mobile) {
        JsonObject template = s.tables.getAsJsonObject("newuser");
        // Works on a deep copy so the template stays unchanged for the next user. The openid is
        // removed, so a new user has no WeChat bound.
        JsonObject u = template.deepCopy();
        int id = s.nextId("users", "userid");
        u.addProperty("userid", id);
        u.addProperty("userkey", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("mobile", mobile);
        u.addProperty("points", 0);
        u.remove("openid");
        // The nick is a fixed prefix plus the new id, so user 7 gets the prefix followed by 7.
        u.getAsJsonObject("userinfo").addProperty("nick", "球友" + id);
        s.table("users").add(u);
        return u;
    }

    /**
     * Copies only the id, name and school, leaving out the binding code and the bound user ids.
     */
    private static JsonObject student(JsonObject st) {
        JsonObject o = new JsonObject();
        o.add("studentid", st.get("studentid"));
        o.add("studentname", st.get("studentname"));
        o.add("schoolname", st.get("schoolname"));
        return o;
    }
}
