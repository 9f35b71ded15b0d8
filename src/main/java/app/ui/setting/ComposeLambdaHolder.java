/*
 * One Function2 class serves three unrelated composable bodies, chosen by variant. One forwards a
 * Function0 into a caller-supplied content lambda. One draws a text button whose click handler is
 * remembered per view model and context. One draws a text button tied to a food detail state.
 * Every branch reads the changed flags, skips when the composer allows it, and otherwise emits its
 * body between optional trace markers; the holder keeps no state beyond its three final fields.
 */
package app.ui.setting;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.camera2.CameraScreenLambdas;
import app.camera2.CameraViewModel;

import app.food.ui.FoodDetailUiState;

import app.settings.ui.ContentLambda;

import app.ui.UiEventDispatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Variant picks the body, and it fixes the types of first and second. Variant 0 takes a
 * ComposableLambda and a Function0. Variant 1 takes a CameraViewModel and a Context. Any other
 * value takes a FoodDetailUiState and a Function0. A mismatch throws ClassCastException.
 */
public final class ComposeLambdaHolder implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;

    public ComposeLambdaHolder(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // The body is skipped only when the low two bits of the changed flags equal 2 and
                // the composer is skipping; any other value, such as 0 or 3, runs it.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(236235027, intValue, -1, "com.ixrara.nosh.feature.setting.AnimatedSheetContent.<anonymous>.<anonymous>.<anonymous> (SettingSheetSurface.kt:170)");
                    }
                    ((ComposableLambda) this.first).invoke((Function0) this.second, composer, (Integer) 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(319862461, intValue, -1, "com.ixrara.nosh.feature.camera.ui.CameraScreen.<anonymous>.<anonymous> (CameraScreen.kt:420)");
                    }
                    // The replaceable group brackets the remember step; start and end must stay
                    // paired or the composer's group structure breaks.
                    composer.startReplaceableGroup(-186754503);
                    Object viewModel = this.first;
                    boolean changedInstance = composer.changedInstance((CameraViewModel) viewModel);
                    Object context = this.second;
                    // The non-short-circuit | makes both changedInstance calls run on every
                    // composition, so the composer's slot reads happen in the same order each
                    // time.
                    boolean changed = changedInstance | composer.changedInstance((Context) context);
                    Object rememberedValue = composer.rememberedValue();
                    // A new dispatcher is built only on the first composition or when the view
                    // model or context instance changes; otherwise the remembered one is reused,
                    // so TextButton keeps getting the same click handler.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new UiEventDispatcher(13, (CameraViewModel) viewModel, (Context) context);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 clickHandler = (Function0) rememberedValue;
                    composer.endReplaceableGroup();
                    // The button label comes from the shared CameraScreenLambdas.buttonContent
                    // lambda rather than from one built here.
                    ButtonKt.TextButton(clickHandler, null, false, null, null, null, null, null, null, CameraScreenLambdas.buttonContent, composer, 805306368, 510);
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
                        ComposerKt.traceEventStart(768336913, intValue, -1, "com.ixrara.nosh.feature.food.detail.ui.FoodDetailScreenContent.<anonymous>.<anonymous> (FoodDetailScreen.kt:378)");
                    }
                    FoodDetailUiState foodDetailUiState = (FoodDetailUiState) this.first;
                    // The button is disabled while deleting is true. Its label lambda is created
                    // through composableLambda on this composer, so one instance with the captured
                    // state is kept across recompositions.
                    ButtonKt.TextButton((Function0) this.second, null, !foodDetailUiState.deleting, null, null, null, null, null, null, ComposableLambdaKt.composableLambda(composer, 1554459342, true, new ContentLambda(foodDetailUiState, 2)), composer, 805306368, 506);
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
