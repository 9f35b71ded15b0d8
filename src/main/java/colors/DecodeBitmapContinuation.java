package colors;

import F6.j;

import android.graphics.BitmapFactory;

import b7.z;

public final class DecodeBitmapContinuation extends M6.i_2 implements S6.e {
    @Override
    public K6.d_2 create(Object value, K6.d_2 completion) {
        return new DecodeBitmapContinuation(completion, input);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((DecodeBitmapContinuation) create((z) scope, (K6.d_2) continuation)).invokeSuspend(j.a);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        N4.a_2.s(obj);
        return BitmapFactory.decodeByteArray((byte[]) input, 0, ((byte[]) input).length);
    }

    public final Object input;

    public DecodeBitmapContinuation(K6.d_2 continuation, Object input) {
        super(2, continuation);
        this.input = input;
    }
}
