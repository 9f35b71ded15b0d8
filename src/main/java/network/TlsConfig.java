/*
 * Builds TLS settings from the platform's default trust manager: the constructor initialises the
 * platform SSLContext with that single trust manager and keeps the resulting socket factory beside
 * it. The static lock and volatile instance fields are shared by all users of the class, and
 * loginApi is a public mutable field.
 */
package network;

import capture.CaptureJob;

import com.kairuotu.login.network.RedLoginApi;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.Util;
import okhttp3.internal.platform.Platform;

public final class TlsConfig {
    public RedLoginApi loginApi;

    public static final CaptureJob lock = new CaptureJob();
    public static volatile TlsConfig instance = null;

    public final X509TrustManager x509TrustManager;
    public final SSLSocketFactory socketFactory;

    public TlsConfig() {
        x509TrustManager = Util.platformTrustManager();

        SSLSocketFactory sslSocketFactory;
        try {
            SSLContext sslContext = Platform.get().getSSLContext();
            // 使用系统TrustMananger进行初始化
            sslContext.init(null, new X509TrustManager[]{x509TrustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A GeneralSecurityException here means the platform cannot provide TLS, so
            // construction fails with an AssertionError carrying the cause, and no object is left
            // with its final fields unset.
            throw new AssertionError("No System TLS", e);
        }

        socketFactory = sslSocketFactory;
    }
}
