/*
 * Row-scoped composable bodies that each render one string resource as a single Text in a fixed
 * color with the theme's titleMedium style. The two variants differ only in their group key and
 * resource id; PreLoginComposables wraps them as lambda3 and lambda4. Each skips when nothing
 * changed and brackets its work in trace events while tracing is active.
 */
package prelogin;

import core.Unit;
import kotlin.jvm.functions.Function3;
import resources.ResourceHolder;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

public final class PreLoginRowLambda implements Function3 {
    public static final PreLoginRowLambda rowLambda1 = new PreLoginRowLambda(0);
    public static final PreLoginRowLambda rowLambda2 = new PreLoginRowLambda(1);
    public final int variant;

    public PreLoginRowLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // The mask is tested against 17, which covers bits 0 and 4: a value of 16 can skip
                // if the composer allows, while 17 or 0 always composes.
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The key passed to traceEventStart matches the key of lambda3 in
                    // PreLoginComposables.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1172811640, intValue, -1, "com.ixrara.nosh.feature.account.prelogin.ComposableSingletons$PreLoginActivityKt.lambda-3.<anonymous> (PreLoginActivity.kt:296)");
                    }
                    int stable = ResourceHolder.stable;
                    // The string and the typography are both read through the current composer, so
                    // they reflect the resources and theme active in this composition.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(2131886417, composer, 0), null, ColorKt.Color(4281829037L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getTitleMedium(), composer, 384, 0, 65530);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                RowScope rowScope2 = (RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                // Same skip test as variant 0, applied to this variant's mask.
                if ((intValue2 & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key passed to traceEventStart matches the key of lambda4 in
                        // PreLoginComposables.
                        ComposerKt.traceEventStart(-2146451841, intValue2, -1, "com.ixrara.nosh.feature.account.prelogin.ComposableSingletons$PreLoginActivityKt.lambda-4.<anonymous> (PreLoginActivity.kt:304)");
                    }
                    int stable2 = ResourceHolder.stable;
                    // Identical to variant 0 except for the string resource id.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(2131886416, composer2, 0), null, ColorKt.Color(4281829037L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.INSTANCE.getTypography(composer2, MaterialTheme.$stable).getTitleMedium(), composer2, 384, 0, 65530);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
