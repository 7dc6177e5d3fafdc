/*
 * RSA helpers over Base64 text keys: private keys are parsed as PKCS#8, public keys as X.509. The
 * keys are used for PKCS#1 v1.5 encryption and decryption and for SHA-256 signing. Each call
 * re-parses its key from the string. Base642 handles Base64 in both directions, so ciphertext and
 * signatures travel as Base64 text.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * <p>RSA加解密及签名Util类</p>
 */
public class RsaUtils {

    /**
     * The string's bytes are Base64-decoded before parsing; bad encoding or bad key bytes throw.
     */
    public static PrivateKey parsePrivateKey(String privateKey) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
                Base642.decode(privateKey.getBytes()));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    public static PublicKey parsePublicKey(String publicKey) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base642.decode(publicKey.getBytes()));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * 使用私钥解密
     */
    public static String decryptByPrivateKey(String data, String privateKey)
            throws Exception {
        PrivateKey priK = parsePrivateKey(privateKey);
        // ECB here is nominal for RSA: the whole input is one block, so the decoded ciphertext
        // must be exactly one key-size block.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, priK);
        byte[] decryptData = cipher.doFinal(Base642
                .decode(data.getBytes()));
        // Both this and encryptByPublicKey use the platform default charset, so a round trip on
        // one platform gives back the original text.
        return new String(decryptData);
    }

    /**
     * 使用私钥签名
     */
    public static String sign(String text, String privateKey) {
        // Any failure, such as a malformed key, returns null instead of throwing.
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base642.decode(privateKey.getBytes()));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privk = keyFactory.generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(privk);
            // The text is signed as UTF-8 bytes, so the verifier must encode it the same way.
            signature.update(text.getBytes("UTF-8"));
            byte[] signed = signature.sign();
            return new String(Base642.encodeDefault(signed));
        } catch (Exception localException) {
            return null;
        }
    }

    /**
     * 使用公钥加密
     */
    public static String encryptByPublicKey(String content, String publicKey)
            throws Exception {
        PublicKey pubK = parsePublicKey(publicKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubK);
        // With PKCS#1 padding one block holds at most the key size in bytes minus 11, for example
        // 245 bytes with a 2048-bit key; longer content throws.
        byte[] encryptByte = cipher.doFinal(content.getBytes());
        return new String(Base642.encodeDefault(encryptByte), "UTF-8");
    }
}
