/*
 * Suspend lambda that decodes a byte array into an Android Bitmap: invoke builds a fresh copy
 * through create and runs invokeSuspend on it, which rethrows a failed resume value and then
 * decodes the whole array.
 */
package colors;

import kotlin.Unit;

import android.graphics.BitmapFactory;

import kotlinx.coroutines.CoroutineScope;

public final class DecodeBitmapContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new DecodeBitmapContinuation(completion, input);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((DecodeBitmapContinuation) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Decoding starts at offset 0 and covers the full length; input must be a byte[] or the
        // cast throws, and BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray((byte[]) input, 0, ((byte[]) input).length);
    }

    public final Object input;

    public DecodeBitmapContinuation(kotlin.coroutines.Continuation continuation, Object input) {
        super(2, continuation);
        this.input = input;
    }
}
