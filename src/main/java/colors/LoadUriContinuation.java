/*
 * Continuation for ColorRepository.loadUri, also holding a Uri field: on resume it saves the value
 * in result, sets the top bit of state and re-enters loadUri with null arguments.
 */
package colors;

import android.net.Uri;

public final class LoadUriContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Uri uri;
    public Object result;
    public int state;

    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ColorRepository.loadUri(null, null, this);
    }

    public LoadUriContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
