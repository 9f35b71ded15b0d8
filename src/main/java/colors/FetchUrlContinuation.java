package colors;

import F6.j;

import b7.z;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FetchUrlContinuation extends M6.i_2 implements S6.e {
    public Object scope;

    public FetchUrlContinuation(String url, K6.d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    public K6.d_2 create(Object value, K6.d_2 continuation) {
        FetchUrlContinuation fetchUrlContinuation = new FetchUrlContinuation(url, continuation);
        fetchUrlContinuation.scope = value;
        return fetchUrlContinuation;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((FetchUrlContinuation) create((z) scope, (K6.d_2) continuation)).invokeSuspend(j.a);
    }

    public Object invokeSuspend(Object obj) {
        N4.a_2.s(obj);
        z coroutineScope = (z) this.scope;
        String url = this.url;
        Object result;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            InputStream inputStream = connection.getInputStream();
            try {
                InputStream input = inputStream;
                byte[] bytes = android.support.v4.media.session.a_2.z(input);
                result = ColorRepository.fromBytes(bytes);
            } catch (Throwable ex) {
                try {
                    throw ex;
                } catch (Throwable ex2) {
                    b.a_2.i(inputStream, ex);
                    throw ex2;
                }
            }
            b.a_2.i(inputStream, (Throwable) null);
        } catch (Throwable ex3) {
            result = new F6.d_2(ex3);
        }
        return !(result instanceof F6.d_2) ? result : null;
    }

    public final String url;
}
