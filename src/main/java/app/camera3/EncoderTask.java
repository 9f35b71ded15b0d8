/*
 * Deferred calls that run one of six static EncoderImpl methods on the stored encoder, chosen by
 * kind.
 */
package app.camera3;

import androidx.camera.video.internal.encoder.EncoderImpl;

public final class EncoderTask implements Runnable {
    public final EncoderImpl impl;
    public final int kind;

    public EncoderTask(EncoderImpl encoderImpl, int i) {
        this.kind = i;
        this.impl = encoderImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                EncoderImpl.i(this.impl);
                return;
            case 1:
                EncoderImpl.e(this.impl);
                return;
            case 2:
                EncoderImpl.p(this.impl);
                return;
            case 3:
                EncoderImpl.j(this.impl);
                return;
            case 4:
                EncoderImpl.c(this.impl);
                return;
            // Kind 5 and any value outside 0 to 4 run EncoderImpl.a.
            default:
                EncoderImpl.a(this.impl);
                return;
        }
    }
}
