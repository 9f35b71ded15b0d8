/*
 * Builds the food edit screen content in two nested composable steps chosen by kind. The outer
 * step (any kind but 0) wraps a kind-0 instance in AppTheme.ProvideTheme. The kind-0 step reads
 * the activity's view model, remembers a click action tied to the activity, and renders
 * foodEditScreen. Both steps follow Compose's skip and trace protocol around their body.
 */
package app.camera.edit;

import app.theme.AppTheme;
import app.ui.ActionDispatcher;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.ixrara.nosh.feature.camera.edit.FoodEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FoodEditContentLambda implements Function2 {
    public final int kind;
    public final FoodEditActivity activity;

    public FoodEditContentLambda(final FoodEditActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        switch (kind) {
            default: {
                final Composer composer = (Composer)o;
                final int intValue = ((Number)o2).intValue();
                // The low two bits of the changed value decide skipping. For 6, 6 & 3 is 2, so the
                // group is skipped when the composer allows it; for 7 the result is 3 and the body
                // runs.
                if ((intValue & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(198857724, intValue, -1, "com.ixrara.nosh.feature.camera.edit.FoodEditActivity.onCreate.<anonymous> (FoodEditActivity.kt:131)");
                    }
                    // The inner composableLambda key equals the trace key used in the kind-0
                    // branch below.
                    AppTheme.ProvideTheme(false, ComposableLambdaKt.composableLambda(composer, -22300730, true, new FoodEditContentLambda(this.activity, 0)), composer, 48);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer)o;
                final int intValue = ((Number)o2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-22300730, intValue, -1, "com.ixrara.nosh.feature.camera.edit.FoodEditActivity.onCreate.<anonymous>.<anonymous> (FoodEditActivity.kt:131)");
                    }
                    final FoodEditActivity foodEditActivity = this.activity;
                    final NameEditViewModel value = (NameEditViewModel)((F6.b_2)foodEditActivity.lazyViewModel).getValue();
                    // The start and end replaceable group calls bracket the remembered slot and
                    // must stay paired.
                    composer.startReplaceableGroup(-1785905716);
                    // The ActionDispatcher is rebuilt only when the activity instance changed or
                    // nothing was remembered yet. Otherwise the stored one is reused, so
                    // foodEditScreen receives the same action across recompositions.
                    final boolean changedInstance = composer.changedInstance(foodEditActivity);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ActionDispatcher(foodEditActivity, 16);
                        composer.updateRememberedValue(remembered);
                    }
                    final Function0 action = (Function0)remembered;
                    composer.endReplaceableGroup();
                    FoodEditUiKt.foodEditScreen(value, action, false, composer, 0);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
