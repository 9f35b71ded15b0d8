package colors;

public final class LoadObjectContinuation extends M6.c_2 {
    public Object result;
    public int state;

    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ColorRepository.loadObject(null, null, this);
    }

    public LoadObjectContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
