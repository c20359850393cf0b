package pellenor.sdk.util;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import pellenor.sdk.SDKConstant;

/**
 * Decodes firmware images. An image file is the firmware encrypted with AES-128/ECB under
 * SDKConstant.DECODE_KEY, PKCS#5-padded to whole 16-byte blocks.
 */
public class DeCodeUtil {

    /**
     * Decrypts the whole file; the padding stays at the end (see bytesToString).
     */
    public static byte[] Decrypt(byte[] encrypted) throws GeneralSecurityException {
        SecretKeySpec key = new SecretKeySpec(SDKConstant.DECODE_KEY.getBytes(Charset.forName("UTF-8")), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(encrypted);
    }

    /**
     * Length of the image inside decrypted bytes: the length less the padding, whose every byte
     * holds the padding length (1 to 16).
     */
    public static int bytesToString(byte[] decrypted) {
        int pad = decrypted.length == 0 ? 0 : decrypted[decrypted.length - 1] & 0xff;
        if (pad < 1 || pad > 16 || pad > decrypted.length) {
            throw new IllegalArgumentException("bad firmware padding");
        }
        return decrypted.length - pad;
    }
}
