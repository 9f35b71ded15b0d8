/*
 * Two shared composable bodies selected by kind: kind 0 (lambda1) draws xIcon and any other kind
 * (lambda2) draws checkIcon. Each is wrapped in Compose's skip check and optional trace events.
 * ComposableSingletons wraps these instances with keys that match their trace keys.
 */
package app.camera.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SingletonComposableLambda implements Function2 {
    /**
     * Kinds 0 and 1 are the only instances created here; the default branch serves kind 1.
     */
    public static final SingletonComposableLambda lambda1 = new SingletonComposableLambda(0);
    public static final SingletonComposableLambda lambda2 = new SingletonComposableLambda(1);
    public final int kind;

    public SingletonComposableLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final Composer composer = (Composer)o;
        final int intValue = ((Number)o2).intValue();
        switch (kind) {
            default: {
                // When the low two bits of the changed value are 2 and the composer can skip,
                // nothing is drawn. For example, 6 gives 6 & 3 = 2 and skips, while 5 gives 1 and
                // draws the icon.
                if ((intValue & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(411985676, intValue, -1, "com.ixrara.nosh.feature.camera.edit.ComposableSingletons$FoodEditActivityKt.lambda-2.<anonymous> (FoodEditActivity.kt:311)");
                    }
                    FoodEditUiKt.checkIcon(composer, 6);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                if ((intValue & 3) == 2 && composer.getSkipping()) composer.skipToGroupEnd();
                else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(343969809, intValue, -1, "com.ixrara.nosh.feature.camera.edit.ComposableSingletons$FoodEditActivityKt.lambda-1.<anonymous> (FoodEditActivity.kt:229)");
                    }
                    FoodEditUiKt.xIcon(composer, 0);
                    if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
