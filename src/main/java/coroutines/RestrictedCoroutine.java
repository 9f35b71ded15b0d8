/*
 * Base for coroutines with restricted suspension. The constructor rejects a parent whose context
 * is not the empty context, and getContext always reports the empty context.
 */
package coroutines;

import K6.Continuation;
import K6.CoroutineContext;
import K6.EmptyCoroutineContext;

public abstract class RestrictedCoroutine extends HighlightSpan {
    public RestrictedCoroutine(Continuation continuation) {
        super(continuation);
        boolean z = true;
        // A null parent passes the check.
        if (continuation != null && continuation.getContext() != EmptyCoroutineContext.a) {
            z = false;
        }
        if (!z) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.a;
    }
}
