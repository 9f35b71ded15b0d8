/*
 * A CallbackToFutureAdapter.Resolver for two encoder futures. Kind 0 hands the completer to
 * ByteBufferInput.c, and any other kind hands it to InputBufferImpl.a, which takes an
 * AtomicReference.
 */
package androidx.camera.video.internal.encoder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object target;

    public c_2(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 0:
                return EncoderImpl.ByteBufferInput.c((EncoderImpl.ByteBufferInput) this.target, completer);
            default:
                // For this branch the stored target must be an AtomicReference, or the cast
                // throws.
                return InputBufferImpl.a((AtomicReference) this.target, completer);
        }
    }
}
