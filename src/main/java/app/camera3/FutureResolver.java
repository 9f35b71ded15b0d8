/*
 * A completer hook that, when the future adapter attaches a completer, hands it and the stored
 * AtomicReference to one of three static methods. The value that method returns is returned to the
 * adapter.
 */
package app.camera3;

import androidx.camera.video.internal.encoder.EncodedDataImpl;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class FutureResolver implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final AtomicReference reference;

    public FutureResolver(AtomicReference atomicReference, int i) {
        this.kind = i;
        this.reference = atomicReference;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 0:
                return EncodedDataImpl.a(this.reference, completer);
            case 1:
                return EncoderImpl.o(this.reference, completer);
            // Kind 2 and every value other than 0 and 1 land here.
            default:
                return EncoderImpl.n(this.reference, completer);
        }
    }
}
