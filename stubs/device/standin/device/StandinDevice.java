/*
 * Stand-in for the Wi-Fi ankle sensor (not the real hardware): a TCP server on 127.0.0.1:8085 and :8200 that
 * answers what pellenor.sdk sends (64-byte commands, 1050-byte firmware packets) with one reply each: a 256-byte
 * packet (hardware status 0x02, data status 0x01 or ACK 0x04: [3] acked code, [4] 1 ok / 2 fail) or, for a page
 * request, the data frames. It keeps the bound user, SSID, clock, its two data areas until erased and the firmware
 * it received. Wi-Fi off (0x09) closes the link and stops listening until start() powers it on again; a firmware
 * flash (0x08) reboots it (closes the link) with the version written at the start of the ESP image.
 * Every command but 0x02 and bind (0x0A) must come from the bound user, else the ACK says fail.
 */
package standin.device;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StandinDevice {

    /** 127.0.0.1, or another loopback address given as -Dstandin.device.host (runs side by side on one machine). */
    public static final String HOST = System.getProperty("standin.device.host", "127.0.0.1");
    public static final int[] PORTS = {8085, 8200};
    /** First page of data area 1 and 2, as the SDK requests them. */
    private static final int[] AREA_FIRST_PAGE = {11136, 38336};
    private static final int PAGES_PER_FRAME = 8;

    private final String number;
    private String firmwareVersion;
    private String ssid;
    /** The user id as the SDK sends it (12 characters, '0'-padded), or null when unbound. */
    private String boundUser;
    private long clockOffset;
    private long syncTime;
    private final byte[][] areas = new byte[2][];
    private int nextDataId = 1;
    private Upload upload;
    private byte[] receivedEsp;
    private byte[] receivedStm;

    private final List<ServerSocket> listeners = new ArrayList<>();
    private final List<Socket> links = new ArrayList<>();

    /** The sample device: firmware JL190520, unbound, two recorded sessions (a 95-minute game, a 30-minute run). */
    public StandinDevice() {
        this("ZLXA18060100A7C3", "JL190520");
        long now = System.currentTimeMillis() / 1000 / 60 * 60;
        addSession(now - 26 * 3600, 95 * 60);
        addSession(now - 3 * 3600, 30 * 60);
    }

    /** An unbound device with no data; number is 16 printable characters, firmwareVersion 8. */
    public StandinDevice(String number, String firmwareVersion) {
        this.number = number;
        this.firmwareVersion = firmwareVersion;
        this.ssid = "Zenlabex-" + number.substring(number.length() - 4);
    }

    /** Powers the device on: listens on both ports (again after Wi-Fi off). Does nothing when already listening. */
    public synchronized void start() throws IOException {
        if (!listeners.isEmpty()) {
            return;
        }
        try {
            for (int port : PORTS) {
                ServerSocket server = new ServerSocket();
                server.setReuseAddress(true);
                listeners.add(server);
                server.bind(new InetSocketAddress(InetAddress.getByName(HOST), port));
                Thread t = new Thread(() -> accept(server), "standin-device-" + port);
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    /** Closes the ports and any open link. Safe to call more than once. */
    public synchronized void stop() {
        closeListeners();
        for (Socket s : new ArrayList<>(links)) {
            close(s);
        }
        links.clear();
    }

    public synchronized boolean isWifiOn() {
        return !listeners.isEmpty();
    }

    public synchronized String getFirmwareVersion() {
        return firmwareVersion;
    }

    public synchronized String getSsid() {
        return ssid;
    }

    /** The bound user id as the app knows it (no padding), or null. */
    public synchronized String getBoundUser() {
        return boundUser == null ? null : boundUser.replaceFirst("^0+(?=.)", "");
    }

    /** Binds the device to a user id as the app knows it; null unbinds. */
    public synchronized void setBoundUser(String userId) {
        if (userId == null) {
            boundUser = null;
            return;
        }
        StringBuilder sb = new StringBuilder(userId);
        while (sb.length() < 12) {
            sb.insert(0, '0');
        }
        boundUser = sb.substring(0, 12);
    }

    /** Records a session of generated samples into a free data area; returns its data id. */
    public synchronized int addSession(long startSec, int seconds) {
        return store(SampleData.session(nextDataId, startSec, seconds));
    }

    /** Data ids of the sessions not yet erased, area 1 first. */
    public synchronized List<Integer> getDataIds() {
        List<Integer> ids = new ArrayList<>();
        for (byte[] area : areas) {
            if (area != null) {
                ids.add(u16(area, 4));
            }
        }
        return ids;
    }

    /** The ESP image received and verified, or null. */
    public synchronized byte[] getReceivedEsp() {
        return receivedEsp;
    }

    /** The STM image received and verified, or null. */
    public synchronized byte[] getReceivedStm() {
        return receivedStm;
    }

    private int store(byte[] session) {
        for (int a = 0; a < areas.length; a++) {
            if (areas[a] == null) {
                areas[a] = session;
                return nextDataId++;
            }
        }
        throw new IllegalStateException("both data areas hold data");
    }

    private void accept(ServerSocket server) {
        while (true) {
            Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (this) {
                links.add(s);
            }
            Thread t = new Thread(() -> serve(s), "standin-device-link");
            t.setDaemon(true);
            t.start();
        }
    }

    /** Reads one command at a time (its byte 2 tells a firmware packet) and writes its reply. */
    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[3];
                in.readFully(head);
                int code = head[2] & 0xff;
                byte[] command = new byte[code == 0xF0 || code == 0xF1 ? 1050 : 64];
                System.arraycopy(head, 0, command, 0, 3);
                in.readFully(command, 3, command.length - 3);
                Reply reply;
                synchronized (this) {
                    reply = handle(command);
                    if (reply.wifiOff) {
                        closeListeners();
                    }
                }
                out.write(reply.bytes);
                out.flush();
                if (reply.close) {
                    break;
                }
            }
        } catch (IOException e) {
            // link closed
        } finally {
            close(s);
            synchronized (this) {
                links.remove(s);
            }
        }
    }

    private Reply handle(byte[] c) {
        int code = c[2] & 0xff;
        boolean packet = code == 0xF0 || code == 0xF1;
        String user = ascii(c, packet ? 1036 : 50, 12);
        if (!checksumOk(c)) {
            return ack(ackCode(c), false);
        }
        if (code == 0x02) {
            return new Reply(status(user));
        }
        if (code == 0x0A) {
            String newUser = ascii(c, 4, 12);
            boolean ok = boundUser == null || boundUser.equals(newUser);
            if (ok) {
                boundUser = newUser;
            }
            return ack(0xA1, ok);
        }
        if (!user.equals(boundUser)) {
            return ack(ackCode(c), false);
        }
        switch (code) {
            case 0x01:
                return new Reply(dataStatus());
            case 0x03:
                return pages(c[3], u16(c, 4), u16(c, 6));
            case 0x04:
                areas[0] = null;
                areas[1] = null;
                return ack(0x04, true);
            case 0x05:
                if (c[3] == 1) {
                    int len = c[4];
                    boolean ok = len > 0 && len <= 32;
                    if (ok) {
                        ssid = new String(c, 5, len, StandardCharsets.UTF_8);
                    }
                    return ack(0x51, ok);
                } else if (c[3] == 2) {
                    syncTime = u32(c, 4);
                    clockOffset = syncTime - System.currentTimeMillis() / 1000;
                    return ack(0x52, true);
                }
                return ack(0x05, false);
            case 0x09: {
                Reply r = ack(0x09, true);
                r.close = true;
                r.wifiOff = true;
                return r;
            }
            case 0x0C:
                boundUser = null;
                return ack(0xA3, true);
            case 0x06:
            case 0x07: {
                long len = u32(c, 3);
                boolean ok = len > 0;
                upload = ok ? new Upload(code == 0x06 ? 0xF0 : 0xF1, (int) len, c[7]) : null;
                return ack(code, ok);
            }
            case 0xF0:
            case 0xF1:
                return firmwarePacket(c, code);
            case 0xFB:
                return ack(0xA6, true);
            case 0x08:
                return flash();
            default:
                return ack(ackCode(c), false);
        }
    }

    private byte[] status(String user) {
        byte[] p = signal(0x02);
        p[3] = (byte) (boundUser != null ? 1 : 0);
        put32(p, 4, System.currentTimeMillis() / 1000 + clockOffset);
        put32(p, 12, syncTime);
        p[20] = 86;
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
        p[21] = (byte) name.length;
        System.arraycopy(name, 0, p, 22, name.length);
        putAscii(p, 54, "ZLXANK01");
        // the SDK drops every '0' of the type
        putAscii(p, 62, "anklet00");
        putAscii(p, 70, number);
        putAscii(p, 86, firmwareVersion);
        // calibration: x/y/z 24-hour variance, then x/y/z mean energy, as float32
        float[] calibration = {1.012f, 0.994f, 1.003f, 0.021f, -0.013f, 0.008f};
        for (int i = 0; i < calibration.length; i++) {
            put32(p, 100 + i * 4, Float.floatToIntBits(calibration[i]));
        }
        p[253] = (byte) (user.equals(boundUser) ? 1 : 0);
        return seal(p);
    }

    private byte[] dataStatus() {
        byte[] p = signal(0x01);
        int status = 0;
        for (int a = 0; a < 2; a++) {
            if (areas[a] == null) {
                continue;
            }
            status |= 1 << a;
            int at = a == 0 ? 5 : 18;
            put16(p, at, u16(areas[a], 4));
            put16(p, at + 2, pageCount(areas[a]));
            put32(p, a == 0 ? 10 : 23, u32(areas[a], 6));
        }
        p[3] = (byte) status;
        return seal(p);
    }

    /** Frames holding pages first..last (inclusive, absolute numbers) of an area; frame numbers start at 0. */
    private Reply pages(int area, int first, int last) {
        byte[] data = area == 0 || area == 1 ? areas[area] : null;
        if (data == null) {
            return ack(0x03, false);
        }
        int from = first - AREA_FIRST_PAGE[area];
        int to = Math.min(last - AREA_FIRST_PAGE[area], pageCount(data) - 1);
        if (from < 0 || to < from) {
            return ack(0x03, false);
        }
        int pageSize = pageSize();
        int frameLength = pageSize == 252 ? 2048 : 2072;
        int end = Math.min((to + 1) * pageSize, data.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int frameNumber = 0;
        for (int pos = from * pageSize; pos < end; pos += PAGES_PER_FRAME * pageSize) {
            int len = Math.min(PAGES_PER_FRAME * pageSize, end - pos);
            byte[] f = new byte[frameLength];
            f[0] = (byte) 0xAA;
            f[1] = (byte) 0xAB;
            f[2] = 0x03;
            f[3] = (byte) area;
            put16(f, 4, pos / pageSize + AREA_FIRST_PAGE[area]);
            put16(f, 8, frameNumber++);
            put16(f, 10, len);
            f[12] = (byte) (pos + len >= end ? 1 : 0);
            System.arraycopy(data, pos, f, 13, len);
            f[frameLength - 1] = (byte) 0xCE;
            out.write(f, 0, f.length);
        }
        return new Reply(out.toByteArray());
    }

    /** One image packet: checked against the announcement; the last one is answered with D0/D1. */
    private Reply firmwarePacket(byte[] c, int type) {
        Upload u = upload;
        int chunk = u16(c, 10);
        if (u == null || u.type != type || u32(c, 3) != u.length || u16(c, 7) != u.next || chunk > 1024
                || u.data.size() + chunk > u.length) {
            upload = null;
            return ack(type, false);
        }
        u.data.write(c, 12, chunk);
        u.next++;
        if (c[9] != 1) {
            return ack(type, true);
        }
        upload = null;
        byte[] image = u.data.toByteArray();
        byte sum = 0;
        for (byte b : image) {
            sum += b;
        }
        boolean ok = image.length == u.length && sum == u.sum;
        if (ok && type == 0xF0) {
            receivedEsp = image;
        } else if (ok) {
            receivedStm = image;
        }
        return ack(type == 0xF0 ? 0xD0 : 0xD1, ok);
    }

    /** Flashes the received images: the new version is the ESP image's first 8 bytes; then it reboots. */
    private Reply flash() {
        if (receivedEsp == null || receivedStm == null) {
            return ack(0x08, false);
        }
        String version = new String(receivedEsp, 0, Math.min(8, receivedEsp.length), StandardCharsets.US_ASCII);
        if (version.matches("[A-Z0-9]{8}")) {
            firmwareVersion = version;
        }
        Reply r = ack(0x08, true);
        r.close = true;
        return r;
    }

    private int pageSize() {
        return "JL171115".compareTo(firmwareVersion) > 0 ? 252 : 255;
    }

    private int pageCount(byte[] data) {
        return (data.length + pageSize() - 1) / pageSize();
    }

    private static int ackCode(byte[] c) {
        switch (c[2] & 0xff) {
            case 0x0A:
                return 0xA1;
            case 0x0C:
                return 0xA3;
            case 0xFB:
                return 0xA6;
            case 0xFA:
                return 0xA5;
            case 0x05:
                return c[3] == 1 ? 0x51 : c[3] == 2 ? 0x52 : 0x05;
            default:
                return c[2] & 0xff;
        }
    }

    private static boolean checksumOk(byte[] c) {
        byte sum = 0;
        for (int i = 0; i < c.length - 2; i++) {
            sum += c[i];
        }
        return c[0] == 0x55 && c[1] == 0x56 && c[c.length - 2] == sum && c[c.length - 1] == (byte) 0xDE;
    }

    private static Reply ack(int code, boolean ok) {
        byte[] p = signal(0x04);
        p[3] = (byte) code;
        p[4] = (byte) (ok ? 1 : 2);
        return new Reply(seal(p));
    }

    private static byte[] signal(int type) {
        byte[] p = new byte[256];
        p[0] = 0x55;
        p[1] = 0x56;
        p[2] = (byte) type;
        return p;
    }

    private static byte[] seal(byte[] p) {
        byte sum = 0;
        for (int i = 0; i < p.length - 2; i++) {
            sum += p[i];
        }
        p[p.length - 2] = sum;
        p[p.length - 1] = (byte) 0xDE;
        return p;
    }

    private void closeListeners() {
        for (ServerSocket server : listeners) {
            try {
                server.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        listeners.clear();
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static String ascii(byte[] b, int at, int len) {
        return new String(b, at, len, StandardCharsets.US_ASCII);
    }

    private static void putAscii(byte[] b, int at, String s) {
        byte[] a = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(a, 0, b, at, a.length);
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) << 8 | b[at + 1] & 0xff;
    }

    private static long u32(byte[] b, int at) {
        return (long) (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | b[at + 3] & 0xff;
    }

    private static void put16(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 8);
        b[at + 1] = (byte) v;
    }

    private static void put32(byte[] b, int at, long v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }

    private static final class Reply {
        final byte[] bytes;
        boolean close;
        boolean wifiOff;

        Reply(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    /** A firmware image being received: its packet type (0xF0 ESP, 0xF1 STM), announced length and byte sum. */
    private static final class Upload {
        final int type;
        final int length;
        final byte sum;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        int next;

        Upload(int type, int length, byte sum) {
            this.type = type;
            this.length = length;
            this.sum = sum;
        }
    }
}
