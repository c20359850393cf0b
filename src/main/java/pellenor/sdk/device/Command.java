/*
 * Builds the byte frames sent to the device: fixed 64-byte commands and 1050-byte firmware data
 * packets. Each builder fills a zeroed array with a command code at index 2 and its parameters. It
 * then writes the 12-byte user id set through setUserID and calls packageCommand, which adds the
 * 0x55 0x56 start tags, an additive checksum and the 0xDE end tag. Firmware upload keeps state
 * between calls: a firmware command runs importFile to load and decode the image into static
 * fields. Repeated sendFirmwareIs calls then emit consecutive packets through sendFirmwarePacket
 * until sizeRemain reaches zero.
 */
package pellenor.sdk.device;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import pellenor.sdk.SDKLog;
import pellenor.sdk.util.DeCodeUtil;

public class Command {

    /**
     * Shared by every builder. Until setUserID is called it is null, and embedUserId then writes
     * twelve ASCII '0' characters.
     */
    private static String userId;
    private static String TAG = "Command";

    public static void setUserID(String userID) {
        userId = userID;
    }

    private static byte startTag1 = (byte) 0x55;
    private static byte startTag2 = (byte) 0x56;

    private static byte endTag = (byte) 0xDE;

    /**
     * Frame layout shared by the 64-byte commands: indices 0..1 hold the start tags, 2 the command
     * code, 3..49 the parameters, 50..61 the user id, 62 the checksum and 63 the end tag.
     */
    public static byte[] getDeviceInfoCommand() {
        byte[] command = new byte[64];

        command[2] = 2;
        embedUserId(command, userId, 50);
        packageCommand(command);
        return command;
    }

    public static byte[] acquireDataCommand() {

        byte[] command = new byte[64];
        command[2] = 1;
        embedUserId(command, userId, 50);
        packageCommand(command);
        return command;
    }

    /**
     * Only the low 8 bits of area and the low 16 bits of each page number are sent, high byte
     * first. For example, startPages 300 (0x012C) puts 0x01 in index 4 and 0x2C in index 5.
     */
    public static byte[] acquireDataSegmentCommand(int area, int startPages, int endPages) {

        byte[] command = new byte[64];
        command[2] = 3;

        command[3] = (byte) area;

        int startPagesTemp = startPages & 0xFFFF;
        int endPagesTemp = endPages & 0xFFFF;

        command[4] = (byte) (startPagesTemp >> 8);
        command[5] = (byte) startPagesTemp;

        command[6] = (byte) (endPagesTemp >> 8);
        command[7] = (byte) endPagesTemp;

        embedUserId(command, userId, 50);
        packageCommand(command);
        return command;
    }

    public static byte[] eraseDataCommand() {
        byte[] command = new byte[64];

        command[2] = 4;
        embedUserId(command, userId, 50);
        packageCommand(command);
        return command;
    }

    public static byte[] updateTimestampCommand() {
        byte[] command = new byte[64];

        command[2] = 5;
        command[3] = 2;

        // Seconds since the Unix epoch; longToByte keeps only the low 32 bits.
        long timestamps = System.currentTimeMillis() / 1000;

        byte[] timestamp = longToByte(timestamps);

        // longToByte returns the least significant byte first, so reversing into indices 7 down to
        // 4 stores the timestamp big-endian: 0x01020304 becomes 01 02 03 04 in indices 4..7.
        for (int i = 0; i < 4; i++) {
            command[7 - i] = timestamp[i];
        }

        embedUserId(command, userId, 50);
        packageCommand(command);
        return command;
    }

    public static byte[] rebootDeviceCommand() {
        byte[] command = new byte[64];

        command[2] = 8;
        embedUserId(command, userId, 50);
        packageCommand(command);
        return command;
    }

    public static byte[] shutdownWifiCommand() {
        byte[] command = new byte[64];

        command[2] = 9;
        embedUserId(command, userId, 50);
        packageCommand(command);
        return command;
    }

    public static byte[] bindCommand() {

        byte[] command = new byte[64];

        command[2] = 10;
        command[3] = 2;

        // Unlike the other commands, this one places the user id at indices 4..15 instead of
        // 50..61.
        embedUserId(command, userId, 4);

        packageCommand(command);

        return command;
    }

    public static byte[] unbindCommand() {

        byte[] command = new byte[64];
        command[2] = 12;

        embedUserId(command, userId, 50);

        packageCommand(command);

        return command;

    }

    public static byte[] updateSsidCommand(byte[] SSID) {
        byte[] command = new byte[64];

        command[2] = 5;
        command[3] = 1;

        // Byte.parseByte throws NumberFormatException for a length above 127. The SSID bytes start
        // at index 5, so they stay clear of the user id at index 50 only when at most 45 bytes
        // long.
        byte length = Byte.parseByte(SSID.length + "");
        command[4] = length;

        for (int i = 0; i < SSID.length; i++) {
            command[5 + i] = SSID[i];
        }

        embedUserId(command, userId, 50);

        packageCommand(command);

        return command;

    }

    public static byte[] updateWifiCommand(byte[] SSID) {

        byte[] command = new byte[64];

        command[2] = 14;

        // Same length rule as updateSsidCommand, but the length sits at index 3 and the bytes
        // start at index 4, leaving room for 46 bytes before the user id.
        byte length = Byte.parseByte(SSID.length + "");

        command[3] = length;

        for (int i = 0; i < SSID.length; i++) {
            command[4 + i] = SSID[i];
        }

        embedUserId(command, userId, 50);

        packageCommand(command);

        return command;

    }

    public static byte[] startFirmwareUpdateCommand() {

        byte[] command = new byte[64];

        command[2] = 8;

        embedUserId(command, userId, 50);

        packageCommand(command);

        return command;

    }

    public static byte[] sendFirmwareESPCommand(String path) {

        byte[] command = new byte[64];
        command[2] = 6;
        // importFile sets sizeOfFile and importedFile and resets the packet counters. If it
        // returns false, indices 3..7 stay zero and the command is still framed and returned.
        if (importFile(path)) {
            byte checkSum = 0;
            // The decoded image size goes in big-endian indices 3..6, followed by a one-byte
            // wraparound sum of all image bytes in index 7.
            command[3] = (byte) (sizeOfFile >> 24);
            command[4] = (byte) (sizeOfFile >> 16);
            command[5] = (byte) (sizeOfFile >> 8);
            command[6] = (byte) sizeOfFile;
            for (int i = 0; i < sizeOfFile; i++) {
                checkSum += importedFile[i];
            }
            command[7] = checkSum;
        }
        embedUserId(command, userId, 50);

        packageCommand(command);

        return command;

    }

    public static byte[] sendFirmwareSTMCommand(String path) {

        byte[] command = new byte[64];
        command[2] = 7;
        // Same layout as sendFirmwareESPCommand; only the command code differs.
        if (importFile(path)) {
            byte checkSum = 0;
            command[3] = (byte) (sizeOfFile >> 24);
            command[4] = (byte) (sizeOfFile >> 16);
            command[5] = (byte) (sizeOfFile >> 8);
            command[6] = (byte) sizeOfFile;
            for (int i = 0; i < sizeOfFile; i++) {
                checkSum += importedFile[i];
            }
            command[7] = checkSum;
        }
        embedUserId(command, userId, 50);

        packageCommand(command);

        return command;

    }

    private static final byte STATUS_COMMAND_FB = (byte) 0xfb;
    private static final byte STATUS_COMMAND_FA = (byte) 0xfa;

    private static final byte STATUS_COMMAND_5 = 5;
    private static final byte STATUS_COMMAND_C = 12;
    private static final byte STATUS_COMMAND_0E = 14;

    private static final byte STATUS_COMMAND_A = 10;

    private static final byte STATUS_COMMAND_4 = 4;
    private static final byte STATUS_COMMAND_3 = 3;

    private static final byte STATUS_COMMAND_D = 13;
    private static final byte STATUS_COMMAND_9 = 9;
    private static final byte STATUS_COMMAND_8 = 8;
    private static final byte STATUS_COMMAND_7 = 7;
    private static final byte STATUS_COMMAND_6 = 6;

    private static final byte STATUS_COMMAND_2 = 2;
    private static final byte STATUS_COMMAND_1 = 1;
    private static final byte STATUS_COMMAND_5_1 = 1;
    private static final byte STATUS_COMMAND_5_2 = 2;

    /**
     * 0xFA and 0xFB are stored as their signed byte values; the frame is otherwise built like the
     * other 64-byte commands.
     */
    public static byte[] factoryCommand() {
        byte[] command = new byte[64];
        command[2] = STATUS_COMMAND_FA;
        embedUserId(command, userId, 50);
        packageCommand(command);
        return command;
    }

    public static byte[] restoreFactoryModeCommand() {
        byte[] command = new byte[64];
        command[2] = STATUS_COMMAND_FB;
        embedUserId(command, userId, 50);
        packageCommand(command);
        return command;
    }

    /**
     * Must run last, after the payload and user id are written, because the checksum covers every
     * byte from index 0 up to length-3, including the start tags stored here. The sum wraps modulo
     * 256. For a 64-byte command that covers indices 0..61, with the checksum at 62 and the end
     * tag at 63; for a firmware packet it covers 0..1047, with 1048 and 1049.
     */
    private static void packageCommand(byte[] command) {
        int commandLength = command.length;

        command[0] = startTag1;
        command[1] = startTag2;

        byte sum = 0;
        for (int i = 0; i < commandLength - 2; i++) {
            sum += command[i];
            Log.i("tag", "command:" + command[i]);
        }

        Log.i("tag", "commandSum:" + sum);

        command[commandLength - 2] = sum;
        command[commandLength - 1] = endTag;
    }

    /**
     * Left-pads the id with '0' to 12 characters and copies the first 12 bytes of its
     * default-charset encoding into command[startIndex..startIndex+11]. For example, "abc" becomes
     * "000000000abc"; a longer id is cut to its first 12 bytes.
     */
    private static void embedUserId(byte[] command, String userId, int startIndex) {
        String addedZeroUserId = addZero(userId, 12);
        byte[] userIdData = addedZeroUserId.getBytes();
        for (int i = 0; i < 12; i++) {
            command[startIndex + i] = userIdData[i];
        }
    }

    /**
     * Null counts as empty, so null yields a string of length zeros. Content already at or beyond
     * length is returned unchanged.
     */
    private static String addZero(String content, int length) {
        String result = content;
        if (result == null) {
            result = "";
        }
        if (result.length() < length) {
            int count = length - result.length();
            for (int i = 0; i < count; i++) {
                result = 0 + result;
            }
        }
        return result;
    }

    /**
     * Emits the four lowest bytes, least significant first; the loop stops after four shifts, so
     * higher bits are discarded.
     */
    private static byte[] longToByte(long timestamps) {
        long temp = timestamps;
        byte[] result = new byte[4];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Long(temp & 0xff).byteValue();
            temp = temp >> 8;
        }
        return result;
    }

    /**
     * Writes two uppercase hex digits per byte, with a leading 0 for values below 0x10; for
     * example, {0x0A, 0xFF} gives "0AFF". An empty array gives an empty string.
     */
    public static String bytesToHexString(byte[] bytes) {

        StringBuffer sb = new StringBuffer(bytes.length);
        String sTemp;

        for (int i = 0; i < bytes.length; i++) {
            sTemp = Integer.toHexString(0xFF & bytes[i]);
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }

        return sb.toString();

    }

    /**
     * State of the current firmware upload, written by importFile and advanced by
     * sendFirmwarePacket. The packet number and remaining size persist across calls, and importing
     * another image restarts both.
     */
    private static byte[] importedFile;
    private static int sizeOfFile;
    private static int sizeRemain;
    private static int updatePackageNum = 0;
    private static byte updatePackageType = (byte) 0xf0;
    /**
     * Of the 1050 bytes, 26 are framing: a 12-byte header, the 12-byte user id, the checksum and
     * the end tag. That leaves 1024 data bytes per packet.
     */
    private static int updatePackageSize = 1050;

    /**
     * Reads the whole file, sized by available(), and decrypts it with DeCodeUtil.Decrypt. The int
     * that DeCodeUtil.bytesToString returns for the decrypted bytes becomes the image length, and
     * only that many leading bytes are kept. A missing file returns false with the state
     * untouched; an exception zeroes sizeRemain, so sendFirmwareIs sends nothing.
     */
    private static Boolean importFile(String path) {
        File file = new File(path);
        FileInputStream fis = null;
        try {
            if (file != null && file.exists()) {
                fis = new FileInputStream(file);
                sizeOfFile = fis.available();
                sizeRemain = sizeOfFile;
                updatePackageNum = 0;
                byte[] buffer = new byte[sizeOfFile];
                fis.read(buffer);
                byte[] bytes = DeCodeUtil.Decrypt(buffer);
                sizeOfFile = DeCodeUtil.bytesToString(bytes);
                sizeRemain = sizeOfFile;
                byte[] byteArray = new byte[sizeOfFile];
                for (int i = 0; i < sizeOfFile; i++) {
                    byteArray[i] = bytes[i];
                }
                importedFile = Arrays.copyOfRange(byteArray, 0, sizeOfFile);
                fis.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            sizeRemain = 0;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    public static byte[] sendFirmwarePacket(String type) {

        if (!TextUtils.isEmpty(type))
            SDKLog.i(TAG, "发送更新包 sendFirmwarePacket: " + sizeRemain + "," + type, false);

        // A type other than "ES" or "STM" keeps the type byte from the previous call, which starts
        // as 0xF0.
        if ("ES".equals(type)) {
            updatePackageType = (byte) 0xf0;
        } else if ("STM".equals(type)) {
            updatePackageType = (byte) 0xf1;
        }

        byte[] value = new byte[updatePackageSize];
        value[0] = (byte) 0x55;
        value[1] = (byte) 0x56;
        value[2] = updatePackageType;
        // Every packet repeats the total image size (indices 3..6) and carries its own packet
        // number (7..8), both high byte first.
        value[3] = (byte) (sizeOfFile >> 24);
        value[4] = (byte) (sizeOfFile >> 16);
        value[5] = (byte) (sizeOfFile >> 8);
        value[6] = (byte) sizeOfFile;

        value[7] = (byte) (updatePackageNum >> 8);
        value[8] = (byte) updatePackageNum;

        // Index 9 holds 2 for a continuing packet and is set to 1 below once no data remains.
        value[9] = 2;
        int dataSize = updatePackageSize - 26;
        // Post-increment: this packet uses the current number to compute its offset, and the next
        // call moves on by one 1024-byte chunk.
        int start1 = dataSize * updatePackageNum++;

        int start2 = 12;
        // Worked case: a 2500-byte image gives packets of 1024, 1024 and 452 data bytes.
        // sizeRemain goes 2500, 1476, 452, 0, and only the third packet carries the last-packet
        // flag. An image of exactly 2048 bytes ends through this branch, with its second full
        // packet flagged last.
        if (sizeRemain >= dataSize) {
            value[10] = (byte) (dataSize >> 8);
            value[11] = (byte) dataSize;
            for (int i = start1; i < start1 + dataSize; i++) {
                value[start2++] = importedFile[i];
            }
            sizeRemain = sizeRemain - (dataSize);
        } else {
            value[10] = (byte) (sizeRemain >> 8);
            value[11] = (byte) sizeRemain;
            for (int i = start1; i < start1 + sizeRemain; i++) {
                value[start2++] = importedFile[i];
            }
            // Zero-fills after the short chunk; indices from 1036 onward are then overwritten by
            // the user id.
            for (int i = start2; i < updatePackageSize - 2; i++) {
                value[i] = 0x00;
            }

            sizeRemain = 0;
        }

        if (sizeRemain == 0) {
            value[9] = 1;
        }
        // The user id goes at 1036..1047, just before the checksum and end tag.
        embedUserId(value, userId, updatePackageSize - 14);
        packageCommand(value);
        SDKLog.i(TAG, "sendUpdate: 开始发送更新包", false);

        if (sizeRemain == 0) {
            SDKLog.i(TAG, "sendUpdate: 最后一个更新包");
        }

        return value;
    }

    //终极发送
    public static boolean sendFirmwareIs(String type) {
        // Sends one packet per call and returns false while data remained before the call. Once
        // sizeRemain is zero it sends nothing and returns true.
        boolean isLast = true;
        if (sizeRemain > 0) {
            DeviceCommandProcessor.sendCommand(sendFirmwarePacket(type));
            isLast = false;
        }
        return isLast;
    }

}
