/*
 * Packs primitives into little-endian byte arrays, joins arrays, encodes bytes as unpadded
 * single-line Base64 and draws random bytes. All random bytes come from one lazily created
 * SecureRandom that every caller shares through getSecureRandom.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

public class ByteUtils {
    /**
     * Volatile, so the unlocked read in getSecureRandom sees a fully constructed instance once
     * another thread has published it.
     */
    public static volatile SecureRandom sRandom;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    /**
     * NO_PADDING drops the trailing '=' and NO_WRAP keeps the output on one line, so three bytes
     * give four characters and one byte gives two.
     */
    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static byte[] byteToBytes(byte data) {
        return new byte[]{
                (byte) (data)
        };
    }

    /**
     * Lowest byte first: 0x1234 yields {0x34, 0x12}.
     */
    public static byte[] shortToBytes(short data) {
        return new byte[]{
                (byte) (data),
                (byte) (data >> 8)
        };
    }

    /**
     * Eight bytes, least significant first: 1L yields {1, 0, 0, 0, 0, 0, 0, 0}.
     */
    public static byte[] longToBytes(long data) {
        return new byte[]{
                (byte) (data),
                (byte) (data >> 8),
                (byte) (data >> 16),
                (byte) (data >> 24),
                (byte) (data >> 32),
                (byte) (data >> 40),
                (byte) (data >> 48),
                (byte) (data >> 56)
        };
    }

    /**
     * Keeps only the low eight bits of each char, so a char of 0x141 becomes 0x41.
     */
    public static byte[] charsToBytes(char data1, char data2) {
        return new byte[]{
                (byte) (data1 & 0xFF),
                (byte) (data2 & 0xFF)
        };
    }

    /**
     * Double-checked locking: the fast path skips the lock, and the re-check inside the lock
     * ensures that only one instance is ever created when several threads race here.
     */
    public static SecureRandom getSecureRandom() {
        if (sRandom != null) {
            return sRandom;
        }
        synchronized (ByteUtils.class) {
            if (sRandom == null) {
                sRandom = new SecureRandom();
            }
        }
        return sRandom;
    }

    /**
     * Sums all lengths first, then copies the first array padded to the total size and appends the
     * others in order. With no arguments it returns null, and a null element throws
     * NullPointerException.
     */
    public static byte[] concat(byte[]... values) {
        int length_sum = 0;
        for (byte[] value : values) {
            length_sum += value.length;
        }

        byte[] result = null;
        int index = 0;
        for (byte[] value : values) {
            if (result == null) {
                result = Arrays.copyOf(value, length_sum);
                index = value.length;
            } else {
                System.arraycopy(value, 0, result, index, value.length);
                index += value.length;
            }
        }
        return result;
    }

    public static byte[] randomShortBytes() {
        byte[] data = new byte[2];
        getSecureRandom().nextBytes(data);
        return data;
    }

    public static byte[] randomIntBytes() {
        byte[] data = new byte[4];
        getSecureRandom().nextBytes(data);
        return data;
    }
}
