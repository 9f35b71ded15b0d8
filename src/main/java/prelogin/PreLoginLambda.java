/*
 * Composable bodies for the pre-login content, sharing one class and picking the body by variant.
 * Variant 0 draws PreLoginBottom. Variant 1 wraps PreLoginComposables.lambda1, which holds variant
 * 0, in AppTheme.ProvideTheme, so the themed bottom section composes through two nested lambdas.
 * Both variants skip their work when recomposition reports nothing changed.
 */
package prelogin;

import core.Unit;
import kotlin.jvm.functions.Function2;
import app.theme.AppTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class PreLoginLambda implements Function2 {
    public static final PreLoginLambda lambda1 = new PreLoginLambda(0);
    public static final PreLoginLambda lambda2 = new PreLoginLambda(1);
    public final int variant;

    public PreLoginLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Skips only when the two low bits of the changed mask equal 2 and the composer
                // allows skipping; for example, a mask of 2 can skip, while 3 or 0 always
                // composes.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace start and end are each guarded by the same check, so events stay
                    // paired whenever tracing is on.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2065130724, intValue, -1, "com.ixrara.nosh.feature.account.prelogin.ComposableSingletons$PreLoginActivityKt.lambda-1.<anonymous> (PreLoginActivity.kt:74)");
                    }
                    PreLoginBottomKt.PreLoginBottom(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                // Same skip test as variant 0, applied to this variant's mask.
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(346108070, intValue2, -1, "com.ixrara.nosh.feature.account.prelogin.ComposableSingletons$PreLoginActivityKt.lambda-2.<anonymous> (PreLoginActivity.kt:74)");
                    }
                    // Passes PreLoginComposables.lambda1 as the themed content with a fixed
                    // changed mask.
                    AppTheme.ProvideTheme(false, PreLoginComposables.lambda1, composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
