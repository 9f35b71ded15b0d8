package colors;

public final class LoadStringContinuation extends M6.c_2 {
    public String value;
    public Object result;
    public int state;

    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ColorRepository.loadString(null, null, this);
    }

    public LoadStringContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
