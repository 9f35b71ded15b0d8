/*
 * DisposableEffect body for ApplyPageSystemBars that writes the status and navigation bar colours
 * and appearance flags through applyStatusBarStyle. Its dispose handle does nothing, so leaving
 * composition keeps the style; the next page's effect is what replaces it.
 */
package app.ui;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class StatusBarEffect implements Function1 {
    public final ComponentActivity activity;
    public final int lightColor;
    public final int darkColor;
    public final boolean lightStatusBars;
    public final boolean lightNavBars;

    public StatusBarEffect(ComponentActivity activity, int lightColor, int darkColor, boolean lightStatusBars, boolean lightNavBars) {
        this.activity = activity;
        this.lightColor = lightColor;
        this.darkColor = darkColor;
        this.lightStatusBars = lightStatusBars;
        this.lightNavBars = lightNavBars;
    }

    @Override
    public final Object invoke(Object arg) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) arg;
        ComponentActivity componentActivity = activity;
        // A null activity, when the view context holds no ComponentActivity, leaves the window
        // untouched.
        if (componentActivity != null) {
            AppSystemBarPolicy.applyStatusBarStyle(componentActivity, lightColor, darkColor, lightStatusBars, lightNavBars);
        }
        return new NoopDisposable(0);
    }
}
