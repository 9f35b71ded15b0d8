package colors;

import android.net.Uri;

public final class LoadUriContinuation extends M6.c_2 {
    public Uri uri;
    public Object result;
    public int state;

    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ColorRepository.loadUri(null, null, this);
    }

    public LoadUriContinuation(K6.d_2 continuation) {
        super(continuation);
    }
}
