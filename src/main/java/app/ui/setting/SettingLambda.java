/*
 * Builds the settings screen content in two nested layers, chosen by variant. Any variant other
 * than 0 wraps the screen in AppTheme.ProvideTheme. Variant 0 is created by that wrapper and shows
 * SettingScreen with a click handler remembered for the activity. Both layers share the captured
 * activity, check the changed flags, skip when allowed, and emit their body between optional trace
 * markers.
 */
package app.ui.setting;

import app.ui.ActionDispatcher;

import app.settings.ui.SettingScreenKt;

import app.theme.AppTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.ixrara.nosh.feature.setting.SettingActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SettingLambda implements Function2 {
    public final int variant;
    public final SettingActivity activity;

    public SettingLambda(SettingActivity settingActivity, int variant) {
        this.variant = variant;
        this.activity = settingActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // The body is skipped only when the low two bits of the changed flags equal 2 and
                // the composer allows skipping.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        // This trace id equals the key under which the outer variant registers
                        // this lambda.
                        ComposerKt.traceEventStart(-1632442351, intValue, -1, "com.ixrara.nosh.feature.setting.SettingActivity.onCreate.<anonymous>.<anonymous> (SettingActivity.kt:20)");
                    }
                    composer.startReplaceableGroup(-982309241);
                    SettingActivity settingActivity = this.activity;
                    // changed compares the activity by equality, where ComposeLambdaHolder uses
                    // instance checks; a new ActionDispatcher is made on the first composition or
                    // when the activity differs.
                    boolean changed = composer.changed(settingActivity);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ActionDispatcher(settingActivity, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 clickHandler = (Function0) rememberedValue;
                    composer.endReplaceableGroup();
                    SettingScreenKt.SettingScreen(clickHandler, null, false, null, composer, 0, 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1765827783, intValue, -1, "com.ixrara.nosh.feature.setting.SettingActivity.onCreate.<anonymous> (SettingActivity.kt:19)");
                    }
                    // composableLambda on this composer, keyed with -1632442351, keeps one inner
                    // lambda across recompositions, and the new SettingLambda with variant 0
                    // shares this activity.
                    AppTheme.ProvideTheme(false, ComposableLambdaKt.composableLambda(composer, -1632442351, true, new SettingLambda(this.activity, 0)), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
