/*
 * A Function0 whose single switch on kind decides what each call returns: a new API client, a TLS
 * object, the current time or date, the stored uid, a random identifier or a fixed string. Each
 * call builds or reads its value afresh, and nothing is cached here. Kinds 13 and 14 read
 * NetworkClients state, and kind 12 reads the trust manager held by NetworkClients. Any Throwable
 * raised while producing a value is rethrown unchanged.
 */
package app.ui;

import app.analytics.SolarEngineConfig2;

import app.di.PreferenceFile;

import app.flow.sync.TokenSupplier;

import app.food.action.AnalyticsSink;
import app.food.action.ExpiryEvent;

import app.sse.NetworkClients;
import app.sse.ResetTask;
import app.sse.TokenExpiry;


import com.ixrara.nosh.base.remoteconfig.SwitchConfigApi;
import com.ixrara.nosh.feature.home.data.HomeApi;




import kotlin.jvm.functions.Function0;




import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Supplier whose result depends only on kind. The values range from API clients and TLS objects to
 * fixed strings. NetworkClients takes kinds 11 to 14 (trust manager, socket factory, token, 401).
 */
public final class ServiceProvider implements Function0 {
    public final int kind;

    public ServiceProvider(int kind) {
        this.kind = kind;
    }

    /**
     * The session argument is not kept; only kind decides what invoke returns.
     */
    public ServiceProvider(AuthSession authSession, int kind) {
        this.kind = kind;
    }

    // Each kind supplies a different value.
    @Override
    public final Object invoke() {
        try {
            // Kinds 0 and 14 return this Unit value; kind 1 replaces it with false.
            Object result = kotlin.Unit.INSTANCE;
            switch (kind) {
                case 0:
                    break;
                case 1: {
                    result = Boolean.FALSE;
                    break;
                }
                case 2:
                    return (HomeApi) NetworkClients.create(HomeApi.class);
                case 3:
                    return LocalDate.now();
                case 4:
                    return new SolarEngineConfig2();
                // Nothing asks for kinds 5 (the countries in picker order), 7 (the user API) and 26
                // (the shield interceptor); they fall to the default branch.
                case 6:
                    return System.currentTimeMillis();
                case 8:
                    return AuthSession.currentAuthUid();
                case 9:
                    return AuthSession.currentAuthUid();
                case 10:
                    return "";
                case 11: {
                    // A null KeyStore makes the factory use the platform's default trust store.
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    TrustManager[] trustManagers = factory.getTrustManagers();
                    ArrayList<TrustManager> list = new ArrayList<>();
                    for (TrustManager manager : trustManagers) {
                        if (manager instanceof X509TrustManager) {
                            list.add(manager);
                        }
                    }
                    // single throws unless exactly one X509TrustManager was returned.
                    return (X509TrustManager) CollectionsKt.single(list);
                }
                case 12: {
                    SSLContext context = SSLContext.getInstance("TLS");
                    // Key managers and the random source are null, so the context uses the
                    // defaults and the trust manager held by NetworkClients.
                    context.init(null, new X509TrustManager[]{(X509TrustManager) NetworkClients.trustManager.getValue()}, null);
                    return context.getSocketFactory();
                }
                case 13: {
                    TokenSupplier supplier = NetworkClients.tokenSupplier;
                    // Returns null when no token supplier has been set.
                    return supplier != null ? (String) supplier.invoke() : null;
                }
                case 14: {
                    AtomicBoolean resetFlag = TokenExpiry.resetting;
                    AnalyticsSink eventSink = NetworkClients.eventSink;
                    // Only the first expiry posts the event and starts the reset thread.
                    if (eventSink != null && TokenExpiry.resetting.compareAndSet(false, true)) {
                        eventSink.tryEmit(ExpiryEvent.instance);
                        Thread thread = new Thread(new ResetTask(0), "token-expired-reset");
                        // As a daemon thread, the reset does not keep the process alive.
                        thread.setDaemon(true);
                        thread.start();
                    }
                    return result;
                }
                case 15:
                    return "android";
                case 16:
                    return "CN";
                case 17:
                    return "0";
                case 18:
                    return "unknow";
                case 19:
                    // Whole epoch seconds as text; 1700000000123 ms gives "1700000000".
                    return String.valueOf(System.currentTimeMillis() / 1000);
                case 20:
                    return "APP_ID_PLACEHOLDER";
                case 21:
                    return "APP_CODE_PLACEHOLDER";
                case 22:
                    // The 36-character UUID loses its four dashes, leaving 32 hex characters, and
                    // the first 16 are kept in lower case.
                    return StringsKt.take(StringsKt.replace(UUID.randomUUID().toString(), "-", "", false), 16).toLowerCase(Locale.ROOT);
                case 23:
                    return "nosh";
                case 24:
                    // Returns the default zone's ID, such as "Europe/Paris".
                    return TimeZone.getDefault().getID();
                case 25:
                    return "phone";
                case 27:
                    return (SwitchConfigApi) NetworkClients.create(SwitchConfigApi.class);
                case 28:
                    return new PreferenceFile("user");
                default:
                    return new PreferenceFile("pref");
            }
            return result;
        } catch (Throwable error) {
            // sneakyThrow never returns; the throw statement only satisfies Java's flow rules.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable, checked or not, is thrown as it
        // is.
        throw (T) thrown;
    }
}
