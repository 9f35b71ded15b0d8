/*
 * One Runnable class stands in for many small encoder tasks. The kind passed to the constructor
 * picks which static EncoderImpl helper run calls, and target and argument are cast to that
 * helper's two parameter types. Kind 0 goes to EncoderImpl itself with an input buffer, kinds 1 to
 * 4 go to ByteBufferInput helpers, kinds 5 to 8 go to MediaCodecCallback helpers, and any other
 * value goes to the SurfaceInput helper with a Surface. Whoever builds the task must pair each
 * kind with matching types, because a mismatch shows up only when run executes, as a
 * ClassCastException.
 */
package androidx.camera.video.internal.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import androidx.camera.core.impl.Observable;
import androidx.camera.video.internal.BufferProvider$State;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public a_2(int i, Object target, Object argument) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EncoderImpl.b((EncoderImpl) this.target, (InputBufferImpl) this.argument);
                return;
            case 1:
                // For kinds 1, 4, 7 and 8 the target is a map entry, an observer or an encoder
                // callback, not the object that owns the helper.
                EncoderImpl.ByteBufferInput.b((Map.Entry) this.target, (BufferProvider$State) this.argument);
                return;
            case 2:
                EncoderImpl.ByteBufferInput.f((EncoderImpl.ByteBufferInput) this.target, (Observable.Observer) this.argument);
                return;
            case 3:
                EncoderImpl.ByteBufferInput.a((EncoderImpl.ByteBufferInput) this.target, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 4:
                EncoderImpl.ByteBufferInput.e((Observable.Observer) this.target, (BufferProvider$State) this.argument);
                return;
            case 5:
                EncoderImpl.MediaCodecCallback.g((EncoderImpl.MediaCodecCallback) this.target, (MediaCodec.CodecException) this.argument);
                return;
            case 6:
                EncoderImpl.MediaCodecCallback.e((EncoderImpl.MediaCodecCallback) this.target, (MediaFormat) this.argument);
                return;
            case 7:
                EncoderImpl.MediaCodecCallback.c((EncoderCallback) this.target, (MediaFormat) this.argument);
                return;
            case 8:
                EncoderImpl.MediaCodecCallback.b((EncoderCallback) this.target, (EncodedDataImpl) this.argument);
                return;
            default:
                // Every kind from 9 upward lands here, so an unexpected kind is read as a surface
                // update.
                EncoderImpl.SurfaceInput.a((Encoder.SurfaceInput.OnSurfaceUpdateListener) this.target, (Surface) this.argument);
                return;
        }
    }
}
