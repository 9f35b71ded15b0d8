/*
 * Deferred calls that pass a stored long and a target to one of three static methods, chosen by
 * kind.
 */
package app.camera3;

import androidx.camera.video.internal.encoder.EncoderImpl;

import com.reyun.solar.engine.SolarEngineManager;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long value;

    public DelayedTask(long value, Object obj, int i) {
        this.kind = i;
        this.target = obj;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                EncoderImpl.g((EncoderImpl) this.target, this.value);
                return;
            case 1:
                EncoderImpl.m((EncoderImpl) this.target, this.value);
                return;
            // Any kind other than 0 or 1 lands here and expects target to be a String.
            default:
                SolarEngineManager.o(this.value, (String) this.target);
                return;
        }
    }
}
