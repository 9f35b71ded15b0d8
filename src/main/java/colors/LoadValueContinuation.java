package colors;

public final class LoadValueContinuation extends M6.c_2 {
    public Object result;
    public int state;

    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ColorRepository.loadValue(null, null, this);
    }

    public LoadValueContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
