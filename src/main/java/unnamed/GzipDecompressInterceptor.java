/*
 * OkHttp interceptor that asks every request for gzip. When a successful response is marked
 * gzip-encoded, it unpacks the body into text so later code reads plain content.
 */
package unnamed;

import android.text.TextUtils;

import com.zzxy.httplibrary.HttpResponseUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GzipDecompressInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // Setting Accept-Encoding by hand stops OkHttp from adding it, and OkHttp then does not
    // decompress transparently, so the decoding must happen here.
    Request.Builder gzipReqBuilder = request.newBuilder().header("Accept-Encoding", "gzip");
    request = gzipReqBuilder.build();
    Response response = chain.proceed(request);
    if (HttpResponseUtils.isSuccessful(response) && response.body() != null && "gzip"
      .equalsIgnoreCase(response.header("Content-Encoding"))) {
      String jsonString = StreamUtils.gunzip(response.body().bytes(), "UTF-8");
      // If gunzip yields null or empty text, the body is replaced with empty text.
      if (TextUtils.isEmpty(jsonString)) {
        jsonString = "";
      }
      ResponseBody body = ResponseBody.create(response.body().contentType(), jsonString);
      // The header is dropped because the new body is already decoded, and keeping it would make
      // readers try to gunzip again.
      response = response.newBuilder().body(body).removeHeader("Content-Encoding").build();
    }
    return response;
  }
}
