/*
 * Continuation for ColorRepository.loadString: on resume it saves the value in result, sets the
 * top bit of state and re-enters loadString with null arguments and itself.
 */
package colors;

public final class LoadStringContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String value;
    public Object result;
    public int state;

    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ColorRepository.loadString(null, null, this);
    }

    public LoadStringContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
