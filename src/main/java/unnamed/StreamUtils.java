/*
 * In-memory stream helpers. gunzip inflates a gzip byte array and decodes it with the named
 * charset, and closeQuietly closes a resource, reporting an IOException as false.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class StreamUtils {
  public static boolean closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
        return true;
      } catch (IOException ignored) {
        return false;
      }
    }
    // A null argument counts as success.
    return true;
  }

  public static String gunzip(byte[] bytes, String encoding) {
    // Null or empty input returns null, the same as corrupt data does.
    if (bytes == null || bytes.length == 0) {
      return null;
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    GZIPInputStream gzipIs = null;
    try {
      gzipIs = new GZIPInputStream(bais);
      byte[] buffer = new byte[256];
      int n;
      while ((n = gzipIs.read(buffer)) >= 0) {
        baos.write(buffer, 0, n);
      }
      gzipIs.close();
      // An unknown encoding name throws UnsupportedEncodingException, which is an IOException, so
      // it also yields null.
      return baos.toString(encoding);
    } catch (IOException e) {
      closeQuietly(gzipIs);
      closeQuietly(bais);
      closeQuietly(baos);
      return null;
    }
  }
}
