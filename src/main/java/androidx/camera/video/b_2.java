/*
 * A Runnable that makes one deferred call, chosen by kind: kind 0 calls VideoCapture$2.a with a
 * SessionConfig.Builder, and any other kind calls VideoEncoderSession.c with a Surface.
 */
package androidx.camera.video;

import android.view.Surface;

import androidx.camera.core.impl.SessionConfig;

public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public b_2(int i, Object target, Object argument) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // target and argument are cast only here, so a kind paired with the wrong object types
        // fails with ClassCastException when the task runs, not when it is built.
        switch (this.kind) {
            case 0:
                VideoCapture$2.a((VideoCapture$2) this.target, (SessionConfig.Builder) this.argument);
                break;
            default:
                VideoEncoderSession.c((VideoEncoderSession) this.target, (Surface) this.argument);
                break;
        }
    }
}
