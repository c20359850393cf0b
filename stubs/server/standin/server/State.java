/*
 * Stand-in API server: the in-memory state, seeded from stubs/server/seed.json. Each top-level key of the seed is a
 * table (a list of JSON objects); uploaded and generated files are kept in memory and served under /files/.
 * "{base}" in the seed stands for the server's base URL; the PNGs the seed points at are made at load.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class State {
    public final JsonObject tables;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    String baseUrl = "http://127.0.0.1/";

    private State(JsonObject tables) {
        this.tables = tables;
    }

    static State load(String baseUrl) throws IOException {
        File seed = new File(System.getProperty("standin.seed", "stubs/server/seed.json"));
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        State state = new State(new JsonParser().parse(text.replace("{base}", baseUrl)).getAsJsonObject());
        state.baseUrl = baseUrl;
        state.makeImages(text);
        return state;
    }

    /** Character layers by section, the share QR code, then a solid PNG for every other files/ name in the seed. */
    private void makeImages(String seedText) {
        for (JsonObject c : rows("charactersets")) {
            Color color = Images.colorOf(c.get("itemid").getAsString());
            files.put(fileName(c, "raw"), Images.layer(c.get("section").getAsString(), color));
            files.put(fileName(c, "thumb"), Images.solid(64, 64, color));
            files.put(fileName(c, "banner"), Images.solid(240, 120, color));
        }
        files.put("share_qrcode.png", Images.qrCode(tables.get("downloadurl").getAsString(), 300));
        Matcher m = Pattern.compile("\\{base\\}files/([A-Za-z0-9_.-]+\\.png)").matcher(seedText);
        while (m.find()) {
            if (!files.containsKey(m.group(1))) {
                files.put(m.group(1), Images.solid(96, 96, Images.colorOf(m.group(1))));
            }
        }
    }

    private String fileName(JsonObject row, String key) {
        return row.get(key).getAsString().substring((baseUrl + "files/").length());
    }

    /** The rows of a table (created empty when the seed has none). */
    public JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The row of a table whose field key equals value (compared as strings), or null. */
    public JsonObject find(String name, String key, Object value) {
        for (JsonObject row : rows(name)) {
            if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest integer in field key of the table. */
    public int nextId(String name, String key) {
        int max = 0;
        for (JsonObject row : rows(name)) {
            if (row.has(key)) {
                max = Math.max(max, row.get(key).getAsInt());
            }
        }
        return max + 1;
    }

    public JsonObject user(int userid) {
        return find("users", "userid", userid);
    }

    /** Keeps a file and gives the absolute URL that serves it. */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return baseUrl + "files/" + name;
    }

    /** Adds a message for a user; times are 14-digit yyyyMMddHHmmss numbers as the app parses them. */
    public JsonObject addMessage(int touser, int type, String content, JsonObject extinfo) {
        JsonObject m = new JsonObject();
        m.addProperty("messageid", nextId("messages", "messageid"));
        m.addProperty("touser", touser);
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.add("extinfo", extinfo == null ? new JsonObject() : extinfo);
        m.addProperty("status", "new");
        m.addProperty("timestamp", now14());
        table("messages").add(m);
        return m;
    }

    public static long now14() {
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }
}
