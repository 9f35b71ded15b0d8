/*
 * A Runnable for encoder tasks that need an Executor as well as two objects. Each constructor
 * fixes the kind: the ByteBufferInput constructor sets 0 and the MediaCodecCallback constructor
 * sets 1. run then passes the stored executor on to the matching static helper.
 */
package androidx.camera.video.internal.encoder;

import androidx.camera.core.impl.Observable;

import java.util.concurrent.Executor;

public final class b_2 implements Runnable {
    public final int kind;
    public final Executor executor;
    public final Object argument;
    public final Object target;

    public b_2(EncoderImpl.ByteBufferInput byteBufferInput, Observable.Observer observer, Executor executor) {
        this.kind = 0;
        this.target = byteBufferInput;
        this.argument = observer;
        this.executor = executor;
    }

    /**
     * The parameters come in a different order from the first constructor, but each one lands in
     * the same field, so run sees the same layout for both kinds.
     */
    public b_2(EncoderImpl.MediaCodecCallback mediaCodecCallback, Executor executor, EncoderCallback encoderCallback) {
        this.kind = 1;
        this.target = mediaCodecCallback;
        this.executor = executor;
        this.argument = encoderCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EncoderImpl.ByteBufferInput.d((EncoderImpl.ByteBufferInput) this.target, (Observable.Observer) this.argument, this.executor);
                return;
            default:
                // Any kind other than 0 reaches this branch, and only the two constructors set
                // kind.
                EncoderImpl.MediaCodecCallback.d((EncoderImpl.MediaCodecCallback) this.target, this.executor, (EncoderCallback) this.argument);
                return;
        }
    }
}
