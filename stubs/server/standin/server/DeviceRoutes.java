/*
 * Stand-in API server: the device paths (device/) and the device data upload (data/blockupload, and the data-id
 * list DataUploadManager asks for through ROkHttp). Uploaded slices are checked against their MD5 and kept until
 * all `counts` of one data set (user, deviceid, starttime, counts) are in; then the set becomes one row of table
 * `rawdata` and its bytes the file `rawdata_<rawdataid>.bin` (State.files):
 *   {rawdataid:int, userid:int, deviceid:String, devicedataid:int (the device's data id), timestamp:long
 *    (14-digit yyyyMMddHHmmss start, as the app sends it), label:String (""), firmware:String, size:int (bytes),
 *    md5:String, file:String, samplerate:int (Hz), samples:int, duration:int (s), uploadtime:long (14-digit)}
 * The bytes are the ankle sensor's format (stubs/device standin.device.SampleData): a 16-byte header ("ZLX", 1,
 * data id u16, start unix s u32, rate u8, sample count u32, 0), then per sample ax, ay, az int16 BE in mg.
 * Table `devices` holds the bindings {deviceid, userid, firmwareid, devicetype, devicename, calibration};
 * `firmware` {devicetype, platform, firmwareid, info, asbackup} (ids starting "TP" are the two-in-one edition),
 * each zipped at start from stubs/server/firmware/<firmwareid>/{esp.bin, stm32.bin}, each file encrypted as
 * pellenor.sdk.util.DeCodeUtil reads it; `routerssids` {ssid}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class DeviceRoutes {

    /** pellenor.sdk.SDKConstant.DECODE_KEY */
    private static final String DECODE_KEY = "YOUR_DECODE_KEY_";

    static void register(ApiServer server) {
        State s = server.state;
        zipFirmware(s);
        // data set key -> its slices by block number - 1
        Map<String, byte[][]> pending = new HashMap<>();

        server.on("data/blockupload", req -> {
            int me = req.myId();
            byte[] block = req.files.get("blockdata");
            int counts = req.getInt("counts", 0);
            int number = req.getInt("blocknumber", 0);
            if (block == null || counts < 1 || number < 1 || number > counts
                    || !md5(block).equalsIgnoreCase(req.get("blockhash"))) {
                throw new ApiError(40060, "数据块校验失败");
            }
            String key = me + "|" + req.get("deviceid") + "|" + req.get("starttime") + "|" + counts;
            byte[][] slices = pending.computeIfAbsent(key, k -> new byte[counts][]);
            slices[number - 1] = block;
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] slice : slices) {
                if (slice == null) {
                    return null;
                }
                all.write(slice, 0, slice.length);
            }
            pending.remove(key);
            addRawData(s, me, req, all.toByteArray());
            return null;
        });
        server.on("data/get_device_data_list", req -> {
            // ROkHttp posts unsigned, with user_id in the form
            long from = Long.parseLong(req.get("date_from"));
            long to = Long.parseLong(req.get("date_to"));
            JsonArray ids = new JsonArray();
            for (JsonObject r : s.rows("rawdata")) {
                long day = r.get("timestamp").getAsLong() / 1000000;
                if (r.get("userid").getAsString().equals(req.get("user_id"))
                        && r.get("deviceid").getAsString().equals(req.get("device_id")) && day >= from && day <= to) {
                    ids.add(r.get("devicedataid").getAsInt());
                }
            }
            return ids;
        });

        server.on("device/bind_device", req -> {
            JsonObject d = myDevice(s, req, req.get("deviceid"));
            d.addProperty("firmwareid", req.get("firmwareid"));
            d.addProperty("devicename", req.get("devicename"));
            d.addProperty("calibration", req.get("calibration"));
            return null;
        });
        server.on("device/update_device", req -> {
            // only the user's own binding is updated (an unbind may have removed it just before)
            JsonObject info = new JsonParser().parse(req.get("deviceinfo")).getAsJsonObject();
            JsonObject d = s.find("devices", "deviceid", info.get("deviceid").getAsString());
            if (d == null || d.get("userid").getAsInt() != req.myId()) {
                throw new ApiError(40072, "设备未绑定");
            }
            for (String field : new String[]{"devicename", "devicetype", "firmwareid"}) {
                if (info.has(field) && !info.get(field).isJsonNull()) {
                    d.add(field, info.get(field));
                }
            }
            return null;
        });
        server.on("device/unbind_device", req -> {
            // a device bound to someone else is not this user's binding: nothing to remove
            JsonObject d = s.find("devices", "deviceid", req.get("deviceid"));
            if (d != null && d.get("userid").getAsInt() == req.myId()) {
                s.table("devices").remove(d);
            }
            return null;
        });
        server.on("device/get_device_list", req -> {
            int me = req.myId();
            JsonArray list = new JsonArray();
            for (JsonObject d : s.rows("devices")) {
                if (d.get("userid").getAsInt() == me) {
                    JsonObject o = new JsonObject();
                    for (String field : new String[]{"deviceid", "firmwareid", "devicetype", "devicename"}) {
                        o.addProperty(field, d.has(field) ? d.get(field).getAsString() : "");
                    }
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("devicesinfo", list);
            return o;
        });
        server.on("device/get_firmware", req -> {
            JsonObject o = new JsonObject();
            JsonObject personal = latestFirmware(s, req, false);
            JsonObject tp = latestFirmware(s, req, true);
            o.addProperty("nextfirmwareasbackup", personal == null ? 0 : personal.get("asbackup").getAsInt());
            o.addProperty("nextfirmwareid", personal == null ? "" : personal.get("firmwareid").getAsString());
            o.addProperty("nextfirmwareinfo", personal == null ? "" : personal.get("info").getAsString());
            o.addProperty("nextfirmwarepath", personal == null ? "" : firmwareUrl(s, personal));
            o.addProperty("nextfirmwareasbackup_tp", tp == null ? "0" : tp.get("asbackup").getAsString());
            o.addProperty("nextfirmwareid_tp", tp == null ? "" : tp.get("firmwareid").getAsString());
            o.addProperty("nextfirmwareinfo_tp", tp == null ? "" : tp.get("info").getAsString());
            o.addProperty("nextfirmwarepath_tp", tp == null ? "" : firmwareUrl(s, tp));
            return o;
        });
        server.on("device/get_router_ssid", req -> {
            JsonArray ssids = new JsonArray();
            for (JsonObject r : s.rows("routerssids")) {
                ssids.add(r.get("ssid").getAsString());
            }
            JsonObject o = new JsonObject();
            o.add("ssids", ssids);
            return o;
        });
    }

    /** The user's row of a device, made (or taken over from an earlier owner) when needed. */
    private static JsonObject myDevice(State s, Req req, String deviceid) {
        int me = req.myId();
        if (deviceid.isEmpty()) {
            throw new ApiError(40070, "设备编号为空");
        }
        JsonObject d = s.find("devices", "deviceid", deviceid);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("deviceid", deviceid);
            d.addProperty("devicetype", "anklet");
            s.table("devices").add(d);
        }
        d.addProperty("userid", me);
        return d;
    }

    private static void addRawData(State s, int me, Req req, byte[] data) {
        String hash = md5(data);
        for (JsonObject r : s.rows("rawdata")) {
            if (r.get("userid").getAsInt() == me && r.get("md5").getAsString().equals(hash)) {
                return;
            }
        }
        ByteBuffer b = ByteBuffer.wrap(data);
        boolean header = data.length >= 16 && data[0] == 'Z' && data[1] == 'L' && data[2] == 'X';
        int rate = header ? data[10] & 0xff : 0;
        int samples = header ? b.getInt(11) : 0;
        String start = req.get("starttime");
        if (!start.matches("[0-9]{14}")) {
            start = header ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date((b.getInt(6) & 0xffffffffL) * 1000))
                    : String.valueOf(State.now14());
        }
        int id = s.nextId("rawdata", "rawdataid");
        JsonObject r = new JsonObject();
        r.addProperty("rawdataid", id);
        r.addProperty("userid", me);
        r.addProperty("deviceid", req.get("deviceid"));
        r.addProperty("devicedataid", header ? b.getShort(4) & 0xffff : 0);
        r.addProperty("timestamp", Long.parseLong(start));
        r.addProperty("label", "");
        r.addProperty("firmware", req.get("firmware"));
        r.addProperty("size", data.length);
        r.addProperty("md5", hash);
        r.addProperty("file", "rawdata_" + id + ".bin");
        r.addProperty("samplerate", rate);
        r.addProperty("samples", samples);
        r.addProperty("duration", rate == 0 ? 0 : samples / rate);
        r.addProperty("uploadtime", State.now14());
        s.files.put("rawdata_" + id + ".bin", data);
        s.table("rawdata").add(r);
        DataRoutes.refreshGeneralData(s, s.user(me));
    }

    /** The newest firmware of the asked type and platform in one edition, if newer than the one asked about. */
    private static JsonObject latestFirmware(State s, Req req, boolean tp) {
        JsonObject best = null;
        for (JsonObject f : s.rows("firmware")) {
            String id = f.get("firmwareid").getAsString();
            if (f.get("devicetype").getAsString().equals(req.get("devicetype"))
                    && f.get("platform").getAsString().equals(req.get("platform")) && id.startsWith("TP") == tp
                    && (best == null || id.compareTo(best.get("firmwareid").getAsString()) > 0)) {
                best = f;
            }
        }
        if (best != null && best.get("firmwareid").getAsString().compareTo(req.get("firmwareid")) <= 0) {
            return null;
        }
        return best;
    }

    private static String firmwareUrl(State s, JsonObject firmware) {
        return s.baseUrl + "files/firmware_" + firmware.get("firmwareid").getAsString() + ".zip";
    }

    /** Zips each firmware's esp.bin and stm32.bin, each encrypted with AES/ECB/PKCS5Padding under the SDK key. */
    private static void zipFirmware(State s) {
        File dir = new File(new File(System.getProperty("standin.seed", "stubs/server/seed.json")).getParentFile(),
                "firmware");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DECODE_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            for (JsonObject f : s.rows("firmware")) {
                String id = f.get("firmwareid").getAsString();
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(zip)) {
                    for (String name : new String[]{"esp.bin", "stm32.bin"}) {
                        out.putNextEntry(new ZipEntry(name));
                        out.write(cipher.doFinal(Files.readAllBytes(new File(dir, id + "/" + name).toPath())));
                        out.closeEntry();
                    }
                }
                s.files.put("firmware_" + id + ".zip", zip.toByteArray());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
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
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
