/*
 * Triple-DES encryption in CBC mode with PKCS5 padding, plus string wrappers. encryptString turns
 * the text into bytes, encrypts them and encodes the result with EncodingUtil. decryptString
 * decodes with EncodingUtil, decrypts and builds a string. Every method catches all exceptions and
 * returns null on failure.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    public static byte[] encrypt(String key, byte[] data, String iv) {
        byte[] encrypted = null;
        try {
            // The key string's bytes in the platform default charset become the key; a length
            // DESede rejects makes init throw, and null is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV comes from IvHelper, given the cipher and the iv string; decrypting needs the
            // same key and iv that encrypted the data.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(IvHelper.toIvBytes(cipher, iv)));
            encrypted = cipher.doFinal(data);
        } catch (Exception e) {

        }
        return encrypted;
    }

    public static String decryptString(String key, String data, String iv) {
        String result = null;
        try {
            byte[] byteResult = decrypt(key, EncodingUtil.decode(data), iv);
            // If decrypt returned null, new String throws NullPointerException; it is caught, so
            // null comes back.
            result = new String(byteResult);
        } catch (Exception e) {

        }
        return result;

    }

    public static byte[] decrypt(String key, byte[] data, String iv) {
        byte[] res = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(IvHelper.toIvBytes(cipher, iv)));
            res = cipher.doFinal(data);
        } catch (Exception e) {

        }
        return res;
    }

    public static String encryptString(String key, String data, String iv) {
        String result = null;
        try {
            byte[] resultBytes = encrypt(key, data.getBytes(), iv);
            result = EncodingUtil.encode(resultBytes);
        } catch (Exception e) {
        }
        return result;
    }
}
