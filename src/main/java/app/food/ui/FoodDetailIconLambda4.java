/*
 * Draws a 24 dp edit-note icon whose accessibility label comes from a string resource, as the body
 * of a reusable composable lambda. The single INSTANCE is what ComposableSingletons wraps, and
 * invoke either emits the image or skips the group.
 */
package app.food.ui;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/* compiled from: FoodDetailScreen.kt */
public final class FoodDetailIconLambda4 implements Function2 {
    public static final FoodDetailIconLambda4 INSTANCE = new FoodDetailIconLambda4();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skips only when the low two bits of the changed mask equal 2 and the composer permits
        // skipping. For example, changed 6 gives 6 & 3 = 2 and may skip, while changed 0 or 1
        // always draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // Trace begin and end are both gated on isTraceInProgress, so they stay paired within
            // one invoke.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1193905606, changed, -1, "com.ixrara.nosh.feature.food.detail.ui.ComposableSingletons$FoodDetailScreenKt.lambda-4.<anonymous> (FoodDetailScreen.kt:413)");
            }
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.outline_edit_note_24, composer, 0), StringResources_androidKt.stringResource(R.string.food_detail_note_action_edit, composer, 0), SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl((float) 24)), null, null, 0.0f, null, composer, 384, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
