/*
 * Stand-in API server: the device paths (device/). The firmware zip each firmware row points at is made at start:
 * esp.bin and stm32.bin, each an image that begins with the firmware id, encrypted as the SDK's DeCodeUtil reads it
 * (AES-128/ECB, PKCS#5 padding, under SDKConstant.DECODE_KEY).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import pellenor.sdk.SDKConstant;

class DeviceRoutes {

    static void register(ApiServer server) {
        State s = server.state;
        for (JsonObject f : s.rows("firmware")) {
            String path = f.get("nextfirmwarepath").getAsString();
            s.files.put(path.substring(path.lastIndexOf('/') + 1), firmwareZip(f.get("nextfirmwareid").getAsString()));
        }
        server.on("device/get_firmware", req -> {
            JsonObject f = s.find("firmware", "devicetype", req.get("devicetype"));
            if (f == null) {
                throw new ApiError(40070, "未知的设备类型");
            }
            return f;
        });
    }

    private static byte[] firmwareZip(String id) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (String name : new String[]{"esp.bin", "stm32.bin"}) {
                    byte[] image = Arrays.copyOf(id.getBytes(StandardCharsets.US_ASCII), 3000);
                    for (int i = id.length(); i < image.length; i++) {
                        image[i] = (byte) (i * 31 + name.length());
                    }
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.ENCRYPT_MODE,
                            new SecretKeySpec(SDKConstant.DECODE_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(cipher.doFinal(image));
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
