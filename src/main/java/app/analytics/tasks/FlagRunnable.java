/*
 * Defers a call that takes a target and a boolean. Variant 0 sends a String target with the flag
 * to SolarEngineManager.b, and any other variant sends a Camera2CameraControl target to
 * Camera2CameraControl.a.
 */
package app.analytics.tasks;

import androidx.camera.camera2.interop.Camera2CameraControl;

import com.reyun.solar.engine.SolarEngineManager;

public final class FlagRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final boolean flag;

    /**
     * Arguments come as variant, flag, target. A target of the wrong type for its variant only
     * fails, with a ClassCastException, inside run.
     */
    public FlagRunnable(int i10, boolean z9, Object obj) {
        this.variant = i10;
        this.target = obj;
        this.flag = z9;
    }

    @Override
    public final void run() {
        int i10 = this.variant;
        Object obj = this.target;
        boolean z9 = this.flag;
        switch (i10) {
            case 0:
                SolarEngineManager.b((String) obj, z9);
                return;
            default:
                Camera2CameraControl.a((Camera2CameraControl) obj, z9);
                return;
        }
    }
}
