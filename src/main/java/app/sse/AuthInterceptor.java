/*
 * OkHttp interceptor that adds an X-Auth-Token header to each request when the token supplier is
 * set and yields a non-empty string, then sends the request. If the response status is 401 it runs
 * the unauthorized handler and still returns that response.
 */
package app.sse;

import app.flow.sync.TokenSupplier;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final TokenSupplier tokenSupplier;
    public final kotlin.jvm.functions.Function0<?> unauthorizedHandler;

    public AuthInterceptor(TokenSupplier tokenSupplier, kotlin.jvm.functions.Function0<?> serviceProvider) {
        this.tokenSupplier = tokenSupplier;
        this.unauthorizedHandler = serviceProvider;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Request is immutable, so the header is added to a builder copy and the copy is what gets
        // sent.
        Request.Builder newBuilder = request.newBuilder();
        if (this.tokenSupplier != null) {
            String str = (String) this.tokenSupplier.invoke();
            if (str != null) {
                // An empty token counts like null, so no header with an empty value is sent.
                String str2 = str.length() > 0 ? str : null;
                if (str2 != null) {
                    // header() replaces any X-Auth-Token already on the request instead of adding
                    // a second one.
                    newBuilder.header("X-Auth-Token", str2);
                }
            }
        }
        Response proceed = chain.proceed(newBuilder.build());
        // The handler runs alongside the caller's handling of the 401, not in place of it.
        if (proceed.code() == 401) {
            this.unauthorizedHandler.invoke();
        }
        return proceed;
    }
}
