package com.zzxy.httplibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garrilix.AppApplication;
import com.garrilix.wifi.main.model.ServerApi;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.ApiServerConfig;
import unnamed.CacheHeaderInterceptor;
import unnamed.DecryptInterceptor;
import unnamed.GzipDecompressInterceptor;

/**
 * The walk code's Retrofit client and its sign keys. The base URL is the manifest's SERVER_BASE_URL (the same
 * setting as the wifi code's ServerApi); the sign keys of the three kinds start as the manifest's SERVER_SIGN_KEY,
 * and the server's config may replace those of kinds "2" and "3" (saveChannelKeys).
 */
public class HttpResponseUtils {

    private static HttpResponseUtils instance;

    /** The keys of kinds "1", "2" and "3", in that order; the DecryptInterceptor reads this same array. */
    private final ApiServerConfig[] signKeys = new ApiServerConfig[3];
    private Retrofit retrofit;

    public static synchronized HttpResponseUtils getInstance() {
        if (instance == null) {
            instance = new HttpResponseUtils();
        }
        return instance;
    }

    private HttpResponseUtils() {
        for (int i = 0; i < signKeys.length; i++) {
            signKeys[i] = defaultKey(String.valueOf(i + 1));
        }
    }

    public synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            // The first interceptor added sees the answer last: gunzip, then decrypt, then the cache rewrite.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CacheHeaderInterceptor())
                    .addInterceptor(new DecryptInterceptor(signKeys))
                    .addInterceptor(new GzipDecompressInterceptor())
                    .build();
            // Answers reach the callers on the main thread, as Retrofit does by itself only on a device.
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerApi.url(""))
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    public synchronized ApiServerConfig getSignKey(String kind) {
        return signKeys[index(kind)];
    }

    /** The server sends a kind's key in six parts; the key is the parts joined (none gives back the setting's). */
    public synchronized void saveChannelKeys(String part1, String part2, String part3, String part4, String part5,
                                             String part6, String kind) {
        String key = join(part1, part2, part3, part4, part5, part6);
        signKeys[index(kind)] = TextUtils.isEmpty(key) ? defaultKey(kind) : new ApiServerConfig(kind, key);
    }

    /** The kind's key becomes the given one, or the setting's when none is given. */
    public synchronized void clearChannelKeys(String key, String kind) {
        signKeys[index(kind)] = TextUtils.isEmpty(key) ? defaultKey(kind) : new ApiServerConfig(kind, key);
    }

    public static boolean isSuccessful(Response response) {
        return response.isSuccessful();
    }

    /** Only a full answer (200) may be cached. */
    public static boolean isCacheable(Response response) {
        return response.code() == 200;
    }

    private static int index(String kind) {
        return Integer.parseInt(kind) - 1;
    }

    private static String join(String... parts) {
        StringBuilder key = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                key.append(part);
            }
        }
        return key.toString();
    }

    private static ApiServerConfig defaultKey(String kind) {
        return new ApiServerConfig(kind, setting("SERVER_SIGN_KEY"));
    }

    /** A meta-data value of the manifest, "" when it is not there. */
    private static String setting(String name) {
        Context context = AppApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString(name, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
