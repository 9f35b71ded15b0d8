/*
 * Continuation for ColorRepository.loadValue: on resume it stores the value, marks state and calls
 * loadValue again with null arguments and itself.
 */
package colors;

public final class LoadValueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;

    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing Integer.MIN_VALUE keeps the low bits, so state 2 becomes 0x80000002.
        this.state |= Integer.MIN_VALUE;
        return ColorRepository.loadValue(null, null, this);
    }

    public LoadValueContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
