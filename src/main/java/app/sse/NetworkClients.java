package app.sse;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.flow.sync.TokenSupplier;
import app.food.action.AnalyticsSink;
import app.home.LoginActionDispatcher;
import app.ui.ServiceProvider;

import com.ixrara.nosh.App;
import com.ixrara.nosh.base.network.CommonHeaderInterceptor;
import com.lorvodex.skynet.client.XYOkHttpClient;
import com.lorvodex.skynet.client.XYOkHttpClientBuilder;
import com.lorvodex.skynet.client.XYRetrofit;
import com.lorvodex.skynet.client.XYRetrofitBuilder;

import device.ClientHolder;
import device.DeviceInfoProvider;
import device.ModuleHolder;

import errors.EnumHolder;

import executors.WorkExecutors;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Process-wide clients filled by initialize. Until it runs, createService throws and httpClient is
 * null.
 */
public abstract class NetworkClients {
    /**
     * The trust manager and socket factory are created on first use and shared by both clients.
     */
    public static final F6.g trustManagerLazy = new F6.g(new ServiceProvider(11));

    public static final F6.g sslSocketFactoryLazy = new F6.g(new ServiceProvider(12));
    /**
     * Must be set before initialize, because its value at that moment is captured into the auth
     * interceptor. Later changes do not reach the built client.
     */
    public static TokenSupplier authTokenSupplier;
    public static String baseUrl = "https://api.example/";
    public static AnalyticsSink deviceInfoProvider;
    public static XYRetrofit apiRetrofit;
    public static XYRetrofit apiRetrofitV2;
    /**
     * Read only during initialize. An empty value makes the second client use baseUrl.
     */
    public static String customBaseUrl = "";
    public static OkHttpClient httpClient;

    /**
     * Services come only from the first client. Throws IllegalStateException if initialize has not
     * run.
     */
    public static Object createService(Class cls) {
        XYRetrofit retrofit = apiRetrofit;
        if (retrofit != null) {
            return retrofit.create(cls);
        }
        throw new IllegalStateException("NetworkClient not initialized. Call init(context) in Application.onCreate()");
    }

    public static void initialize(App app, DeviceInfoProvider deviceInfoProvider) {
        Object versionNameResult;
        Object versionCodeResult;
        ServiceProvider serviceProvider = new ServiceProvider(13);
        String fallbackVersionName = "1.0";
        try {
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            versionNameResult = packageInfo.versionName;
            if (versionNameResult == null) {
                versionNameResult = fallbackVersionName;
            }
        } catch (Throwable th) {
            versionNameResult = new F6.d_2(th);
        }
        String versionName = (String) (true ^ (versionNameResult instanceof F6.d_2) ? versionNameResult : fallbackVersionName);
        String fallbackVersionCode = "1";
        try {
            PackageInfo packageInfo2 = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                versionCodeResult = String.valueOf(packageInfo2.getLongVersionCode());
            } else {
                versionCodeResult = String.valueOf(packageInfo2.versionCode);
            }
        } catch (Throwable th2) {
            versionCodeResult = new F6.d_2(th2);
        }
        String versionCode = (String) (versionCodeResult instanceof F6.d_2 ? fallbackVersionCode : versionCodeResult);
        // Makes sure a device id exists before the header interceptors are installed. An existing
        // id is kept.
        SharedPreferences sharedPreferences = app.getSharedPreferences("app_device", 0);
        if (sharedPreferences.getString("device_id", null) == null) {
            String uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("device_id", uuid).apply();
        }
        ModuleHolder moduleHolder = deviceInfoProvider.moduleHolder;
        ClientHolder clientHolder = deviceInfoProvider.clientHolder;
        XYOkHttpClientBuilder headerBuilder = new XYOkHttpClientBuilder().addInterceptor(new CommonHeaderInterceptor(app, serviceProvider, new LoginActionDispatcher(0, deviceInfoProvider, DeviceInfoProvider.class, "gid", "gid()Ljava/lang/String;", 0, 9)));
        TokenSupplier tokenSupplier = authTokenSupplier;
        ServiceProvider serviceProvider2 = new ServiceProvider(14);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Interceptor order: common headers, then auth, then the module interceptor. All three
        // timeouts are 30 seconds. Only this client gets the work executor.
        XYOkHttpClientBuilder clientBuilder = headerBuilder.addInterceptor(new AuthInterceptor(tokenSupplier, serviceProvider2)).connectTimeout(30L, timeUnit).readTimeout(30L, timeUnit).writeTimeout(30L, timeUnit).sslSocketFactory((SSLSocketFactory) sslSocketFactoryLazy.getValue(), (X509TrustManager) trustManagerLazy.getValue()).addInterceptor((Interceptor) moduleHolder.interceptorLazy.getValue()).workExecutor(WorkExecutors.defaultExecutor).secureShieldInterceptor((Interceptor) clientHolder.shieldInterceptorLazy.getValue());
        XYOkHttpClient client = clientBuilder.build();
        OkHttpClient realClient = client.getRealOkHttpClient();
        // Exposes the underlying OkHttp client of the first, authenticated client.
        httpClient = realClient;
        EnumHolder enumHolder = new EnumHolder();
        XYRetrofit retrofit = new XYRetrofitBuilder().baseUrl(baseUrl).callFactory(client).errorHandler(enumHolder).build();
        apiRetrofit = retrofit;
        String v2BaseUrl;
        if (customBaseUrl.length() == 0) {
            v2BaseUrl = baseUrl;
        } else {
            v2BaseUrl = customBaseUrl;
        }
        // The second client has the same headers, timeouts, TLS setup and module interceptor, but
        // no auth interceptor and no work executor. Both share one error handler.
        XYOkHttpClientBuilder headerBuilder2 = new XYOkHttpClientBuilder().addInterceptor(new CommonHeaderInterceptor(app, serviceProvider, new LoginActionDispatcher(0, deviceInfoProvider, DeviceInfoProvider.class, "gid", "gid()Ljava/lang/String;", 0, 8)));
        XYOkHttpClientBuilder clientBuilder2 = headerBuilder2.connectTimeout(30L, timeUnit).readTimeout(30L, timeUnit).writeTimeout(30L, timeUnit).sslSocketFactory((SSLSocketFactory) sslSocketFactoryLazy.getValue(), (X509TrustManager) trustManagerLazy.getValue()).addInterceptor((Interceptor) moduleHolder.interceptorLazy.getValue()).secureShieldInterceptor((Interceptor) clientHolder.shieldInterceptorLazy.getValue());
        XYOkHttpClient client2 = clientBuilder2.build();
        XYRetrofit retrofit2 = new XYRetrofitBuilder().baseUrl(v2BaseUrl).callFactory(client2).errorHandler(enumHolder).build();
        apiRetrofitV2 = retrofit2;
    }
}
