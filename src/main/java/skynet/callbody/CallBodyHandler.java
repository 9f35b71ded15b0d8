/*
 * Adapts one call body to RxJava as both mapper and error consumer. apply turns a Retrofit
 * response into the parsed result, and accept passes a throwable to the body's error handling. Any
 * other argument type fails the cast.
 */
package skynet.callbody;

import com.lorvodex.skynet.call.XYCallBodyImpl;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import retrofit2.Response;

public final class CallBodyHandler implements Function, Consumer {
    public final XYCallBodyImpl callBody;

    public CallBodyHandler(XYCallBodyImpl callBody) {
        this.callBody = callBody;
    }

    @Override
    public void accept(Object t) {
        XYCallBodyImpl.handleError(this.callBody, (Throwable) t);
    }

    @Override
    public Object apply(Object t) {
        return XYCallBodyImpl.parseResponse(this.callBody, (Response) t);
    }
}
