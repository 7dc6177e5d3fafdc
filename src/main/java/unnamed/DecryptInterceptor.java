/*
 * Rewrites successful OkHttp responses whose JSON body carries an encrypted payload. The body is
 * read once as text and parsed; if its "result" field holds a JSON string with "data",
 * "server_token" and a "poiuhjkl" selector, one of three server configs supplies the key for
 * Decryptor. The decrypted text, parsed as a JSON object, replaces "result", and the whole JSON is
 * re-serialized into a new body. On any failure the raw text is put back, because reading the body
 * consumes it.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import com.zzxy.httplibrary.HttpResponseUtils;

public class DecryptInterceptor implements Interceptor {
    /**
     * Indexed 0 to 2 by selector values "1" to "3".
     */
    private ApiServerConfig[] serverConfigs;

    public DecryptInterceptor(ApiServerConfig[] configs) {
        this.serverConfigs = configs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        // Failed or bodiless responses pass through unread.
        if (!HttpResponseUtils.isSuccessful(response) || response.body() == null) {
            return response;
        }

        String raw = null;
        try {
            // string() consumes the body, so every later path must rebuild the response with a new
            // body.
            raw = response.body().string();
            JSONObject json = new JSONObject(raw);
            String encrypted = json.optString("result", "");
            if (!TextUtils.isEmpty(encrypted)) {
                JSONObject resultObj = new JSONObject(encrypted);
                String serverToken = resultObj.optString("server_token", "");
                String data = resultObj.optString("data", "");
                String poiuhjkl = resultObj.optString("poiuhjkl", "");
                // "poiuhjkl" selects which server config holds the decryption key
                ApiServerConfig config = null;
                // Example: poiuhjkl "2" picks serverConfigs[1]; any other value leaves config null
                // and "result" unchanged.
                if ("1".equals(poiuhjkl)) {
                    config = serverConfigs[0];
                } else if ("2".equals(poiuhjkl)) {
                    config = serverConfigs[1];
                } else if ("3".equals(poiuhjkl)) {
                    config = serverConfigs[2];
                }
                if (config != null && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(serverToken)) {
                    String decrypt = Decryptor.decrypt(data, serverToken, config.getKey());
                    if (!TextUtils.isEmpty(decrypt)) {
                        // Decrypted text that is not a JSON object throws here, and the catch
                        // restores the raw body.
                        json.put("result", new JSONObject(decrypt));
                    }
                }
            }
            String strBody = json.toString();
            ResponseBody newBody = ResponseBody.create(response.body().contentType(), strBody);
            LogUtil2.logWarn("RetrofitApiManager", "QdApiServer strBody" + strBody);
            Response newResponse = response.newBuilder().body(newBody).build();
            response = newResponse;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.logWarn("RetrofitApiManager", "phase raw data: failed =" + e.getMessage());
            // A null raw means reading the body itself failed, so the original response is
            // returned as it is.
            if (raw != null) {
                response = response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), raw)).build();
            }
        }
        return response;
    }
}
