package unnamed;

import com.zzxy.httplibrary.HttpResponseUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重写缓存动作
 */
public class CacheHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //取出请求
        Request request = chain.request();
        //是否缓存
        boolean isCache = "NemoCacheResponse".equals(request.header("HEADER"));
        //移除Tag
        Request newRequest = request.newBuilder().removeHeader("HEADER").build();
        //发出请求
        Response originalResponse = chain.proceed(newRequest);
        if (HttpResponseUtils.isCacheable(originalResponse) && isCache) {
            // The attached request is changed to a GET because the OkHttp cache stores responses
            // only for GET requests.
            Request cacheRequest = newRequest.newBuilder().method("GET", null).build();
            //改写为可长期缓存的响应
            return originalResponse.
                    newBuilder().
                    removeHeader("Pragma").
                    header("Cache-Control", "public, max-age=" + Integer.MAX_VALUE).//缓存时长
                            request(cacheRequest).
                            build();
        }
        return originalResponse;
    }
}
