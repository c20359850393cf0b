package zenlabex.football.amateur;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.server.State;
import zenlabex.football.amateur.platform.utils.PlatformConfig;

/**
 * Host help for the game detail tests: fresh games in the stand-in server's state (so tests that change a game
 * don't depend on each other's order), the latest dialog and toast, and a laid-out row of a list.
 */
final class Games2Host {

    private Games2Host() {
    }

    /**
     * Host.setUp, and the services URL written into this test's own application too: PlatformConfig keeps the
     * preferences of the first application in the JVM, while each test runs a new one.
     */
    static void setUp() throws IOException {
        Host.setUp();
        Host.app().getSharedPreferences("platform_config", Context.MODE_PRIVATE).edit()
                .putString(PlatformConfig.SERVICES_URL, Host.server.baseUrl()).commit();
    }

    /** A planned time n days from now at 19:00, as the 14-digit number the server keeps. */
    static long daysAhead(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        c.set(Calendar.HOUR_OF_DAY, 19);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime()));
    }

    /** A new open pickup game in the shape of seed game 103; the first id of a side leads it. */
    static long pickup(int type, int[] red, int[] blue) {
        State s = Host.server.state;
        synchronized (s) {
            JsonObject g = s.find("games", "gameid", 103).deepCopy();
            long id = Math.max(s.nextId("games", "gameid"), Math.max(s.nextId("clubgames", "gameid"),
                    s.nextId("cancelledgames", "gameid")));
            g.addProperty("gameid", id);
            g.addProperty("gametype", type);
            g.addProperty("creatorid", red[0]);
            g.addProperty("gamelocationid", 1);
            g.getAsJsonObject("gametime").addProperty("plan", daysAhead(2));
            side(g, "red", red);
            side(g, "blue", blue);
            s.table("games").add(g);
            return id;
        }
    }

    private static void side(JsonObject g, String side, int[] ids) {
        JsonObject team = g.getAsJsonObject("teams").getAsJsonObject(side);
        JsonArray players = new JsonArray();
        for (int id : ids) {
            players.add(id);
        }
        team.add("players", players);
        team.getAsJsonObject("teaminfo").addProperty("leader", ids.length > 0 ? ids[0] : 0);
    }

    /** A new open club game of club 1 (leader 1) against club 2, in the shape of seed club game 2. */
    static long clubGame(int[] players, int[] applicants) {
        State s = Host.server.state;
        synchronized (s) {
            JsonObject g = s.find("clubgames", "gameid", 2).deepCopy();
            long id = Math.max(s.nextId("games", "gameid"), Math.max(s.nextId("clubgames", "gameid"),
                    s.nextId("cancelledgames", "gameid")));
            g.addProperty("gameid", id);
            g.getAsJsonObject("gametime").addProperty("plan", daysAhead(3));
            g.getAsJsonObject("gametime").addProperty("start", daysAhead(3));
            JsonArray p = new JsonArray();
            for (int i : players) {
                p.add(i);
            }
            JsonArray a = new JsonArray();
            for (int i : applicants) {
                a.add(i);
            }
            g.add("players", p);
            g.add("applicants", a);
            s.table("clubgames").add(g);
            return id;
        }
    }

    /** Adds a copy of a row of a table under a new id, and returns the added row (to change before use). */
    static JsonObject copy(String table, String key, int id, int newId) {
        State s = Host.server.state;
        synchronized (s) {
            JsonObject row = s.find(table, key, newId);
            if (row == null) {
                row = s.find(table, key, id).deepCopy();
                row.addProperty(key, newId);
                s.table(table).add(row);
            }
            return row;
        }
    }

    static JsonObject copyOf(String table, String key, int id) {
        State s = Host.server.state;
        synchronized (s) {
            return s.find(table, key, id).deepCopy();
        }
    }

    static void setPlan(long gameId, long plan) {
        State s = Host.server.state;
        synchronized (s) {
            s.find("games", "gameid", gameId).getAsJsonObject("gametime").addProperty("plan", plan);
        }
    }

    /** A comment on a game, as if the user had sent it now. */
    static void comment(long gameId, int userid, String text) {
        State s = Host.server.state;
        synchronized (s) {
            JsonObject c = new JsonObject();
            c.addProperty("commentid", s.nextId("comments", "commentid"));
            c.addProperty("gameid", gameId);
            c.addProperty("parentcommentid", 0);
            c.addProperty("userid", userid);
            c.addProperty("content", text);
            c.addProperty("timestamp", State.now14());
            c.addProperty("replycount", 0);
            s.table("comments").add(c);
        }
    }

    /** A copy of a pickup or club game row as the server holds it now, or null. */
    static JsonObject game(long id) {
        State s = Host.server.state;
        synchronized (s) {
            JsonObject g = s.find("games", "gameid", id);
            if (g == null) {
                g = s.find("clubgames", "gameid", id);
            }
            return g == null ? null : g.deepCopy();
        }
    }

    static JsonArray players(long id, String side) {
        return game(id).getAsJsonObject("teams").getAsJsonObject(side).getAsJsonArray("players");
    }

    /** Messages of a type to a user, newest last. */
    static JsonObject lastMessage(int touser, int type) {
        State s = Host.server.state;
        synchronized (s) {
            JsonObject last = null;
            for (JsonObject m : s.rows("messages")) {
                if (m.get("touser").getAsInt() == touser && m.get("type").getAsInt() == type) {
                    last = m.deepCopy();
                }
            }
            return last;
        }
    }

    static int count(String table) {
        State s = Host.server.state;
        synchronized (s) {
            return s.rows(table).size();
        }
    }

    static int friendsOf(int userid) {
        State s = Host.server.state;
        synchronized (s) {
            int n = 0;
            for (JsonObject c : s.rows("connections")) {
                if ("friend".equals(c.get("status").getAsString())
                        && (c.get("from").getAsInt() == userid || c.get("to").getAsInt() == userid)) {
                    n++;
                }
            }
            return n;
        }
    }

    /** Taps the i-th target of the share sheet that is showing. */
    static void shareTarget(int i) {
        GridView grid = dialog().findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        Host.idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the latest dialog and runs the app until it is quiet. */
    static void clickInDialog(int id) {
        Dialog d = dialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        d.findViewById(id).performClick();
        Host.idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The i-th row of a list after layout. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }
}
