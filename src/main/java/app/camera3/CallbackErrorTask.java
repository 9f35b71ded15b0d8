/*
 * Deferred callbacks that each carry an owner, an int code, a message and a cause. Running one
 * forwards them to one of two EncoderImpl static methods, chosen by kind.
 */
package app.camera3;

import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.camera.video.internal.encoder.EncoderImpl;

public final class CallbackErrorTask implements Runnable {
    public final Throwable cause;
    public final int code;
    public final int kind;
    public final String message;
    public final Object owner;

    /**
     * The last argument is the kind and is stored first; the other four are passed on unchanged.
     */
    public CallbackErrorTask(Object obj, int i, String str, Throwable th, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.code = i;
        this.message = str;
        this.cause = th;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Only kind 0 casts owner to EncoderImpl; every other kind casts it to
            // EncoderCallback, so the owner's type must match the kind.
            case 0:
                String str = this.message;
                Throwable th = this.cause;
                EncoderImpl.f((EncoderImpl) this.owner, this.code, str, th);
                return;
            default:
                String str2 = this.message;
                Throwable th2 = this.cause;
                EncoderImpl.h((EncoderCallback) this.owner, this.code, str2, th2);
                return;
        }
    }
}
