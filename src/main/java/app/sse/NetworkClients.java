package app.sse;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.device.DeviceInfoProvider;
import app.flow.sync.TokenSupplier;
import app.food.action.AnalyticsSink;
import app.ui.ServiceProvider;

import com.ixrara.nosh.App;
import com.ixrara.nosh.base.network.CommonHeaderInterceptor;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide clients filled by initialize. Until it runs, createService throws and httpClient is
 * null.
 */
public abstract class NetworkClients {
    /**
     * The trust manager and socket factory are created on first use and shared by both clients.
     */
    public static final Lazy trustManager = LazyKt.lazy(new ServiceProvider(11));

    public static final Lazy sslSocketFactoryLazy = LazyKt.lazy(new ServiceProvider(12));
    /**
     * Read by the auth interceptor on every request, so a supplier set after initialize still
     * reaches the built client.
     */
    public static TokenSupplier tokenSupplier;
    /**
     * The app's API server. The "nosh.baseUrl" system property, read by initialize, points a run or
     * a test at another server, e.g. the stand-in in stubs/ on 127.0.0.1.
     */
    public static String baseUrl = "https://api.example/";
    /** Receives the ExpiryEvent that a 401 posts. */
    public static AnalyticsSink eventSink;
    public static Retrofit apiRetrofit;
    public static Retrofit apiRetrofitV2;
    /**
     * Read only during initialize. An empty value makes the second client use baseUrl.
     */
    public static String customBaseUrl = "";
    public static OkHttpClient httpClient;

    /**
     * Services come only from the first client. Throws IllegalStateException if initialize has not
     * run.
     */
    public static <T> T createService(Class<T> cls) {
        Retrofit retrofit = apiRetrofit;
        if (retrofit != null) {
            return retrofit.create(cls);
        }
        throw new IllegalStateException("NetworkClient not initialized. Call init(context) in Application.onCreate()");
    }

    /** The same as createService, under the name that the service providers call. */
    public static <T> T create(Class<T> cls) {
        return createService(cls);
    }

    public static void initialize(App app, DeviceInfoProvider deviceInfoProvider) {
        Object versionNameResult;
        Object versionCodeResult;
        String fallbackVersionName = "1.0";
        try {
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            versionNameResult = packageInfo.versionName;
            if (versionNameResult == null) {
                versionNameResult = fallbackVersionName;
            }
        } catch (Throwable th) {
            versionNameResult = kotlin.ResultKt.createFailure(th);
        }
        String versionName = (String) (true ^ (versionNameResult instanceof kotlin.Result.Failure) ? versionNameResult : fallbackVersionName);
        String fallbackVersionCode = "1";
        try {
            PackageInfo packageInfo2 = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCodeResult = String.valueOf(packageInfo2.getLongVersionCode());
            } else {
                versionCodeResult = String.valueOf(packageInfo2.versionCode);
            }
        } catch (Throwable th2) {
            versionCodeResult = kotlin.ResultKt.createFailure(th2);
        }
        String versionCode = (String) (versionCodeResult instanceof kotlin.Result.Failure ? fallbackVersionCode : versionCodeResult);
        // Makes sure a device id exists before the header interceptors are installed. An existing
        // id is kept.
        SharedPreferences sharedPreferences = app.getSharedPreferences("app_device", 0);
        if (sharedPreferences.getString("device_id", null) == null) {
            String uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("device_id", uuid).apply();
        }
        baseUrl = System.getProperty("nosh.baseUrl", baseUrl);
        // Interceptor order: common headers, then auth. All three timeouts are 30 seconds. The auth
        // interceptor reads tokenSupplier on every request (ServiceProvider kind 13), so a supplier
        // set after initialize still counts; a 401 runs kind 14.
        ServiceProvider tokenProvider = new ServiceProvider(13);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CommonHeaderInterceptor(app, tokenProvider, deviceInfoProvider::provide)).addInterceptor(new AuthInterceptor(() -> (String) tokenProvider.invoke(), new ServiceProvider(14))).connectTimeout(30L, timeUnit).readTimeout(30L, timeUnit).writeTimeout(30L, timeUnit).sslSocketFactory((SSLSocketFactory) sslSocketFactoryLazy.getValue(), (X509TrustManager) trustManager.getValue()).build();
        // Exposes the OkHttp client of the first, authenticated client.
        httpClient = client;
        GsonConverterFactory converter = GsonConverterFactory.create();
        apiRetrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(converter).build();
        String v2BaseUrl;
        if (customBaseUrl.length() == 0) {
            v2BaseUrl = baseUrl;
        } else {
            v2BaseUrl = customBaseUrl;
        }
        // The second client has the same headers, timeouts and TLS setup, but no auth interceptor.
        OkHttpClient client2 = new OkHttpClient.Builder().addInterceptor(new CommonHeaderInterceptor(app, tokenProvider, deviceInfoProvider::provide)).connectTimeout(30L, timeUnit).readTimeout(30L, timeUnit).writeTimeout(30L, timeUnit).sslSocketFactory((SSLSocketFactory) sslSocketFactoryLazy.getValue(), (X509TrustManager) trustManager.getValue()).build();
        apiRetrofitV2 = new Retrofit.Builder().baseUrl(v2BaseUrl).client(client2).addConverterFactory(converter).build();
    }
}
