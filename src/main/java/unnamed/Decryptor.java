package unnamed;

import android.util.Base64;

import com.zzxy.httplibrary.HttpResponseUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's crypto. A request is signed: its fields (a null field is not sent) get "poiuhjkl" = the key's kind
 * and "sign" = lowercase hex MD5 of app id + version + "k1=v1&k2=v2..." (all fields but sign, by name) + key.
 * Encrypted texts are Base64 of AES/CBC/PKCS5Padding with the MD5 of the key as AES key and a 16-character IV.
 */
public class Decryptor {

    /** Signs the request fields with the given key (the name is the caller's). */
    public static TreeMap<String, String> decrypt(TreeMap<String, String> fields, String version, String appId,
                                                  ApiServerConfig config) throws GeneralSecurityException {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null) {
                signed.put(field.getKey(), field.getValue());
            }
        }
        signed.put("poiuhjkl", config.getId());
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : signed.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        signed.put("sign", DeviceUtils.md5(appId + version + text + config.getKey()));
        return signed;
    }

    /** The text that data (Base64) encrypts with the key and the 16-character iv. */
    public static String decrypt(String data, String iv, String key) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, iv, key);
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** A value for the server, encrypted with the key of kind "3": a fresh 16-character IV, then the Base64 text. */
    public static String encrypt(String value) {
        String key = HttpResponseUtils.getInstance().getSignKey("3").getKey();
        String iv = RandomUtil.randomString(16);
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv, key);
            byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return iv + Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String iv, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static byte[] md5(String text) throws GeneralSecurityException {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
