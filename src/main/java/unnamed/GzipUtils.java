/*
 * Compresses and decompresses whole byte arrays in memory in gzip format. Each method streams the
 * input through a 4096-byte buffer into a ByteArrayOutputStream. It closes all three streams on
 * success and on failure, swallowing errors from close, and rethrows the original failure. gzip
 * output passed to gunzip gives back the original bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static byte[] gzip(byte[] raw) throws IOException {
        ByteArrayInputStream bis = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gis = null;
        try {
            bis = new ByteArrayInputStream(raw);
            bos = new ByteArrayOutputStream();
            gis = new GZIPOutputStream(bos);
            // Data is copied in chunks of at most 4096 bytes, so arrays of any size need only this
            // fixed buffer.
            byte[] bytes = new byte[4096];
            while (true) {
                int len = bis.read(bytes);
                if (len == -1) {
                    break;
                }
                gis.write(bytes, 0, len);
            }
            gis.flush();
            // finish() writes the gzip trailer (CRC and length). Taking the bytes before this step
            // would give a truncated stream that gunzip rejects.
            gis.finish();
            byte[] toByteArray = bos.toByteArray();
            try {
                bis.close();
            } catch (Exception e) {
            }
            try {
                bos.close();
            } catch (Exception e2) {
            }
            try {
                gis.close();
            } catch (Exception e3) {
            }
            return toByteArray;
        } catch (Throwable th) {
            // Null checks cover a failure partway through setup, where later streams were never
            // created.
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e4) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e5) {
                }
            }
            if (gis != null) {
                try {
                    gis.close();
                } catch (Exception e6) {
                }
            }
            throw th;
        }
    }

    public static byte[] gunzip(byte[] binary) throws IOException {
        ByteArrayInputStream inputStream = null;
        ByteArrayOutputStream bos = null;
        GZIPInputStream gis = null;
        try {
            inputStream = new ByteArrayInputStream(binary);
            // The constructor reads the gzip header at once, so input that is not gzip fails here.
            // An empty array fails with an EOFException.
            gis = new GZIPInputStream(inputStream);
            byte[] buffer = new byte[4096];
            bos = new ByteArrayOutputStream();
            while (true) {
                // Returns the number of decompressed bytes, or -1 at the end of the gzip stream.
                int len = gis.read(buffer, 0, buffer.length);
                if (len == -1) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            bos.flush();
            byte[] bArr = bos.toByteArray();
            try {
                bos.close();
            } catch (Exception e) {
            }
            try {
                gis.close();
            } catch (Exception e2) {
            }
            try {
                inputStream.close();
            } catch (Exception e3) {
            }
            return bArr;
        } catch (Throwable th) {
            // With no null checks, closing a stream that was never created throws
            // NullPointerException. The empty catch swallows it, so the original exception still
            // reaches the caller.
            try {
                bos.close();
            } catch (Exception e4) {
            }
            try {
                gis.close();
            } catch (Exception e5) {
            }
            try {
                inputStream.close();
            } catch (Exception e6) {
            }
            throw th;
        }
    }
}
