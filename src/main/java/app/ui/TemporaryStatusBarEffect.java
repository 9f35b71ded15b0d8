/*
 * DisposableEffect body for ApplyTemporaryStatusBarColor. It records the window's current status
 * bar colour and light-icon flag, applies its own, and returns a handle that writes the recorded
 * values back. When keys change, Compose disposes the old effect before running the new one, so
 * each run records the state the previous one restored.
 */
package app.ui;

import android.app.Activity;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.functions.Function1;

public final class TemporaryStatusBarEffect implements Function1 {
    public final ComponentActivity activity;
    public final int color;
    public final boolean lightStatusBars;

    public TemporaryStatusBarEffect(ComponentActivity activity, int color, boolean lightStatusBars) {
        this.activity = activity;
        this.color = color;
        this.lightStatusBars = lightStatusBars;
    }

    @Override
    public final Object invoke(Object arg) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) arg;
        Activity currentActivity = activity;
        if (currentActivity == null) {
            // Without an activity nothing is changed, so nothing needs restoring.
            return new NoopDisposable(1);
        }

        Window window = currentActivity.getWindow();
        // Both earlier values are read before anything is written; read afterwards, they would
        // hold the new values and restoring would change nothing.
        int prevStatusBarColor = window.getStatusBarColor();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        boolean prevLightStatusBars = insetsController.isAppearanceLightStatusBars();
        window.setStatusBarColor(color);
        insetsController.setAppearanceLightStatusBars(lightStatusBars);

        // Restores the previous status bar color and appearance on dispose.
        // The handle puts the previous colour and appearance back.
        return new DisposableEffectResult() {
            @Override
            public void dispose() {
                window.setStatusBarColor(prevStatusBarColor);
                insetsController.setAppearanceLightStatusBars(prevLightStatusBars);
            }
        };
    }
}
