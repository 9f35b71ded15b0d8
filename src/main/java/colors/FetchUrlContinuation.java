/*
 * Suspend lambda that downloads a URL and passes the body to ColorRepository.fromBytes: invoke
 * builds a copy through create, which also stores the scope, and invokeSuspend does the blocking
 * fetch. Any throwable from opening, reading, parsing or closing is caught, and the lambda then
 * returns null instead of failing.
 */
package colors;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FetchUrlContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;

    public FetchUrlContinuation(String url, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        FetchUrlContinuation fetchUrlContinuation = new FetchUrlContinuation(url, continuation);
        fetchUrlContinuation.scope = value;
        return fetchUrlContinuation;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((FetchUrlContinuation) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        String url = this.url;
        Object result;
        try {
            URLConnection connection = new URL(url).openConnection();
            // Timeouts are in milliseconds, 10 s to connect and 15 s for a blocked read, so a
            // stalled server ends in an exception that becomes a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            InputStream inputStream = connection.getInputStream();
            try {
                InputStream input = inputStream;
                byte[] bytes = kotlin.io.ByteStreamsKt.readBytes(input);
                result = ColorRepository.fromBytes(bytes);
            } catch (Throwable ex) {
                try {
                    throw ex;
                } catch (Throwable ex2) {
                    // The stream is closed while the original exception stays the one rethrown; a
                    // failure during close is attached to it instead of replacing it.
                    kotlin.io.CloseableKt.closeFinally(inputStream, ex);
                    throw ex2;
                }
            }
            kotlin.io.CloseableKt.closeFinally(inputStream, (Throwable) null);
        } catch (Throwable ex3) {
            result = kotlin.ResultKt.createFailure(ex3);
        }
        // A failure value maps to null; otherwise the fromBytes result is returned as is.
        return !(result instanceof kotlin.Result.Failure) ? result : null;
    }

    public final String url;
}
