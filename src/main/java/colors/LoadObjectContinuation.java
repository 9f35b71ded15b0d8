/*
 * Continuation for ColorRepository.loadObject: on resume it stores the value in result, sets the
 * top bit of state and calls loadObject again with null arguments and itself.
 */
package colors;

public final class LoadObjectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;

    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ColorRepository.loadObject(null, null, this);
    }

    public LoadObjectContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
