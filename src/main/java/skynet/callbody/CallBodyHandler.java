package skynet.callbody;

import com.lorvodex.skynet.call.XYCallBodyImpl;

import l6.f;
import l6.n;

import retrofit2.Response;

/**
 * Routes accept to the call body's error handling and apply_2 to its response parsing. Arguments
 * of other types fail the casts.
 */
public final class CallBodyHandler implements n, f {
    public final XYCallBodyImpl callBody;

    public CallBodyHandler(XYCallBodyImpl callBody) {
        this.callBody = callBody;
    }

    @Override
    public void accept(Object t) {
        XYCallBodyImpl.handleError(this.callBody, (Throwable) t);
    }

    @Override
    public Object apply_2(Object t) {
        return XYCallBodyImpl.parseResponse(this.callBody, (Response) t);
    }
}
