/*
 * Deferred notifications for an EncoderCallback: running one calls its paused, start or stop
 * method, depending on kind.
 */
package app.camera3;

import androidx.camera.video.internal.encoder.EncoderCallback;

public final class EncoderCallbackTask implements Runnable {
    public final EncoderCallback callback;
    public final int kind;

    public EncoderCallbackTask(EncoderCallback encoderCallback, int i) {
        this.kind = i;
        this.callback = encoderCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.onEncodePaused();
                return;
            case 1:
                this.callback.onEncodeStart();
                return;
            // Every kind other than 0 and 1 lands here, not only 2.
            default:
                this.callback.onEncodeStop();
                return;
        }
    }
}
