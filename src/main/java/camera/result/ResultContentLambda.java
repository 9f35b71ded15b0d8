/*
 * Two composable bodies for FoodResultActivity, chosen by index. Any index other than 0 wraps the
 * content in AppTheme.ProvideTheme, with false as its first argument and a FoodResultContent
 * lambda for the activity. Index 0 reads the activity's FoodResultViewModel and OverlayStateHolder
 * from two delegates, remembers a close callback and an edit callback (ActivityActions 0 and 1),
 * and passes them all to FoodResultScreen. Both bodies skip their work when Compose reports that
 * nothing changed.
 */
package camera.result;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.ixrara.nosh.feature.camera.result.FoodResultActivity;

import app.overlay.OverlayStateHolder;
import app.theme.AppTheme;

public final class ResultContentLambda implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final FoodResultActivity activity;

    public ResultContentLambda(FoodResultActivity foodResultActivity, int i) {
        this.index = i;
        this.activity = foodResultActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        final FoodResultActivity foodResultActivity = this.activity;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Skips only when the low two bits of the changed mask are 2 (nothing changed) and
                // the composer permits skipping.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(206534249, intValue, -1, "com.ixrara.nosh.feature.camera.result.FoodResultActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FoodResultActivity.kt:89)");
                    }
                    // The view model is read through getValue on store$delegate every time this
                    // body runs.
                    FoodResultViewModel foodResultViewModel = (FoodResultViewModel) ((F6.b_2) foodResultActivity.store$delegate).getValue();
                    // Each remembered callback sits in its own replaceable group, keyed by a fixed
                    // int, so the slot table stays aligned across recompositions.
                    composer.startReplaceableGroup(-1297192278);
                    boolean changedInstance = composer.changedInstance(foodResultActivity);
                    Object rememberedValue = composer.rememberedValue();
                    // A new ActivityActions is created only on first composition or when the
                    // activity instance changes. Otherwise the stored one is reused, so
                    // FoodResultScreen receives the same handler object each pass.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ActivityActions(foodResultActivity, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 clickHandler = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceableGroup();
                    composer.startReplaceableGroup(-1297190394);
                    boolean changedInstance2 = composer.changedInstance(foodResultActivity);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ActivityActions(foodResultActivity, 1);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 clickHandler2 = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceableGroup();
                    // The null, false and 0.0f fill the editSheet, enabled and elevation
                    // positions, the same order in which ResultScreenLambda stores them.
                    FoodResultComposablesKt.FoodResultScreen(foodResultViewModel, clickHandler, clickHandler2, (OverlayStateHolder) ((F6.b_2) foodResultActivity.colors$delegate).getValue(), null, false, 0.0f, composer, 4104, 112);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            // Any index other than 0 builds the themed root.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1829764317, intValue2, -1, "com.ixrara.nosh.feature.camera.result.FoodResultActivity.onCreate.<anonymous> (FoodResultActivity.kt:66)");
                    }
                    // composableLambda, given a fixed key and true for tracking, keeps the
                    // FoodResultContent wrapper in the composition instead of rebuilding it on
                    // each pass.
                    AppTheme.ProvideTheme(false, ComposableLambdaKt.composableLambda(composer2, 731244397, true, new FoodResultContent(foodResultActivity)), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
        }
        return unit;
    }
}
