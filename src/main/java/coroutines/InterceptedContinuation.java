/*
 * Continuation base that keeps its coroutine context and wraps itself through the context's
 * interceptor on first request, caching the wrapper. releaseIntercepted hands that wrapper back to
 * the interceptor and puts a marker in the cache.
 */
package coroutines;

import K6.Continuation;
import K6.ContinuationInterceptor;
import K6.CoroutineContext;

public abstract class InterceptedContinuation extends HighlightSpan {
    private final CoroutineContext _context;
    private transient Continuation<Object> intercepted;

    public InterceptedContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this._context = coroutineContext;
    }

    public final Continuation<Object> intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation == null) {
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(K6.e.a);
            // With no interceptor, or a null result from it, the continuation is itself, so
            // intercepted() never returns null.
            continuation = (continuationInterceptor == null || (continuation = continuationInterceptor.interceptContinuation(this)) == null) ? this : continuation;
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return this._context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        // Nothing is released if it was never intercepted or if no wrapper was made.
        if (!(continuation == null || continuation == this)) {
            CoroutineContext context = getContext();
            ((ContinuationInterceptor) context.get(K6.e.a)).releaseInterceptedContinuation(continuation);
        }
        // Once the marker replaces the cache, a later intercepted() returns the marker rather than
        // building a new wrapper.
        this.intercepted = ActionButtonUpdate.instance;
    }

    public InterceptedContinuation(Continuation continuation) {
        // A null parent gives a null context.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }
}
