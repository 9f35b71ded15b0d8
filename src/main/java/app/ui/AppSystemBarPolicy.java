/*
 * Composables that set the window's system bar colours and light/dark appearance for as long as
 * they stay in composition. ApplyPageSystemBars finds the hosting ComponentActivity, converts the
 * colours to ARGB ints and runs a remembered StatusBarEffect through DisposableEffect, which
 * writes them with applyStatusBarStyle. ApplyTemporaryStatusBarColor does the same with a
 * TemporaryStatusBarEffect, which puts the earlier colour back when it leaves composition. Each
 * composable hands a *Content object to its restart scope so recomposition can call it again with
 * the same arguments.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.functions.Function1;

public abstract class AppSystemBarPolicy {

    /**
     * Each parameter owns a three-bit slot in changed/dirty after bit 0; a slot value of 2 means
     * unchanged and 4 means changed, and the slots decide whether this call can be skipped.
     */
    public static final void ApplyPageSystemBars(long statusBarColor, long navigationBarColor, boolean lightStatusBars, boolean lightNavigationBars, Composer composer, int changed) {
        Function1 effect;
        Composer startRestartGroup = composer.startRestartGroup(-1790405100);
        int dirty;
        // Only when the caller has not already classified statusBarColor does the composer compare
        // it with the last value; the navigation colour is handled the same way in its own slot.
        if ((changed & 6) == 0) {
            dirty = changed | (startRestartGroup.changed(statusBarColor) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changed(navigationBarColor) ? 32 : 16;
        }
        // Marks both boolean slots as fixed, so they never count as changed. Worked example:
        // changed = 0 with neither colour different gives dirty = 2 | 16 | 3456 = 3474, and 3474 &
        // 1171 = 1170, so the body is skipped whenever the composer allows skipping.
        dirty |= 3456;
        if ((dirty & 1171) != 1170 || !startRestartGroup.getSkipping()) {
            startRestartGroup.startDefaults();
            // On a forced recompose with still-valid defaults, the values passed in are kept
            // instead of the defaults.
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
            } else {
                // Both appearance flags always take their default value.
                lightStatusBars = true;
                lightNavigationBars = true;
            }
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1790405100, dirty, -1, "com.ixrara.nosh.base.app.ApplyPageSystemBars (AppSystemBarPolicy.kt:40)");
            }
            Context baseContext = startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalView()).getContext();
            // Walks the ContextWrapper chain up from the view's context; the activity becomes null
            // if no ComponentActivity is found, and StatusBarEffect then does nothing.
            while (true) {
                if (baseContext instanceof ComponentActivity) {
                    break;
                }
                if (!(baseContext instanceof ContextWrapper)) {
                    baseContext = null;
                    break;
                }
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
            ComponentActivity componentActivity = (ComponentActivity) baseContext;
            // The packed Compose colours become 32-bit ARGB ints for the window API and for the
            // effect keys.
            int statusBarArgb = ColorKt.toArgb_8_81llA(statusBarColor);
            int navigationBarArgb = ColorKt.toArgb_8_81llA(navigationBarColor);
            // DisposableEffect re-runs the effect whenever any of these five keys differs from the
            // previous composition.
            Object[] effectKeys = {componentActivity, statusBarArgb, navigationBarArgb, lightStatusBars, lightNavigationBars};
            startRestartGroup.startReplaceableGroup(95888694);
            // Because 3456 always sets the boolean slots, both mask tests here are false, so only
            // a new activity or a new colour rebuilds the remembered effect.
            boolean invalid = (dirty & 7168) == 2048 | (startRestartGroup.changedInstance(componentActivity) | startRestartGroup.changed(statusBarArgb) | startRestartGroup.changed(navigationBarArgb) | (dirty & 896) == 256);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                effect = new StatusBarEffect(componentActivity, statusBarArgb, navigationBarArgb, lightStatusBars, lightNavigationBars);
                startRestartGroup.updateRememberedValue(effect);
            } else {
                effect = (Function1) rememberedValue;
            }
            startRestartGroup.endReplaceableGroup();
            EffectsKt.DisposableEffect(effectKeys, effect, startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // A null restart scope means nothing read during this call can trigger recomposition, so
        // no restart lambda is stored.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ApplyPageSystemBarsContent(statusBarColor, navigationBarColor, lightStatusBars, lightNavigationBars, changed));
        }
    }

    /**
     * Same flow as ApplyPageSystemBars, but the effect installed here restores the earlier status
     * bar state on dispose.
     */
    public static final void ApplyTemporaryStatusBarColor(long color, boolean lightStatusBars, Composer composer, int flags) {
        int dirty;
        Composer startRestartGroup = composer.startRestartGroup(874664498);
        if ((flags & 6) == 0) {
            dirty = (startRestartGroup.changed(color) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        // Fixes the lightStatusBars slot, so a worked skip check with an unchanged colour gives (2
        // | 48) & 19 = 18, and the body is skipped whenever the composer allows it.
        dirty |= 48;
        if ((dirty & 19) != 18 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(874664498, dirty, -1, "com.ixrara.nosh.base.app.ApplyTemporaryStatusBarColor (AppSystemBarPolicy.kt:62)");
            }

            Context context = startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalView()).getContext();
            while (true) {
                if (context instanceof ComponentActivity) {
                    break;
                }
                if (!(context instanceof ContextWrapper)) {
                    context = null;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            ComponentActivity componentActivity = (ComponentActivity) context;
            int colorArgb = ColorKt.toArgb_8_81llA(color);
            Integer colorKey = colorArgb;
            Boolean lightKey = true;
            startRestartGroup.startReplaceableGroup(513524334);
            // The last term can never be true because dirty always carries 48, so the remembered
            // effect is rebuilt only for a new activity or colour.
            boolean changedInstance = startRestartGroup.changedInstance(componentActivity) | startRestartGroup.changed(colorArgb) | ((dirty & 112) == 32);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                // The effect is always built with light status bar icons, whatever value the
                // caller passed.
                TemporaryStatusBarEffect temporaryStatusBarEffect = new TemporaryStatusBarEffect(componentActivity, colorArgb, true);
                startRestartGroup.updateRememberedValue(temporaryStatusBarEffect);
                rememberedValue = temporaryStatusBarEffect;
            }
            Function1 effect = (Function1) rememberedValue;
            startRestartGroup.endReplaceableGroup();
            // Keys are the activity, the ARGB colour and the fixed true, so the status bar is
            // restored and reapplied only when the activity or colour changes.
            EffectsKt.DisposableEffect(componentActivity, colorKey, lightKey, effect, startRestartGroup, dirty << 3 & 896);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The restart lambda below then receives true, matching what the effect applied.
            lightStatusBars = true;
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ApplyTemporaryStatusBarContent(color, lightStatusBars, flags));
        }
    }

    /**
     * lightColor is written as the status bar colour and darkColor as the navigation bar colour,
     * each also used as both scrims of its EdgeToEdge style.
     */
    public static final void applyStatusBarStyle(ComponentActivity activity, int lightColor, int darkColor, boolean lightStatusBars, boolean lightNavBars) {
        SystemBarStyle light = SystemBarStyle.Companion.light(lightColor, lightColor);
        SystemBarStyle light2 = SystemBarStyle.Companion.light(darkColor, darkColor);
        EdgeToEdge.enable(activity, light, light2);
        // These writes come after EdgeToEdge.enable, so the explicit colours and appearance flags
        // are the last values written to the window.
        activity.getWindow().setStatusBarColor(lightColor);
        activity.getWindow().setNavigationBarColor(darkColor);
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(lightStatusBars);
        insetsController.setAppearanceLightNavigationBars(lightNavBars);
    }
}
