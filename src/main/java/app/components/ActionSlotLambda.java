/*
 * Supplies composable slot content for two button layouts, chosen by kind. Kind 0 draws an icon
 * button whose click is the stored callback, and draws nothing when the callback is null. Any
 * other kind draws a text button that uses the callback as its click. Both branches skip their
 * body when Compose reports unchanged inputs and skipping is allowed. Both branches wrap the body
 * in trace events, but only while tracing is on.
 */
package app.components;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.food.ui.ComposableSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionSlotLambda implements Function2 {
    /**
     * 0 selects the icon-button branch; every other value, including negatives, selects the
     * text-button branch.
     */
    public final int kind;
    public final Function0 content;

    public ActionSlotLambda(int i, Function0 clickHandler) {
        this.kind = i;
        this.content = clickHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // The low two bits of changed equal 2 when the inputs are unchanged. The body runs
                // unless that holds and the composer can skip; in that case skipToGroupEnd keeps
                // the previous output.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2056140909, changed, -1, "com.example.nosh.base.components.AppTopBar.<anonymous> (AppTopBar.kt:15)");
                    }
                    Function0 onClick = this.content;
                    if (onClick != null) {
                        IconButtonKt.IconButton(onClick, null, false, null, null, AppTopBarSingletons.iconButtonContent, composer, 196608, 30);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    break;
                }
                composer.skipToGroupEnd();
                break;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(869706899, changed2, -1, "com.example.nosh.feature.food.detail.ui.FoodDetailScreenContent.<anonymous>.<anonymous> (FoodDetailScreen.kt:392)");
                    }
                    ComposableLambda textButtonContent = ComposableSingletons.textButtonContent;
                    ButtonKt.TextButton(this.content, null, false, null, null, null, null, null, null, textButtonContent, composer2, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    break;
                }
                composer2.skipToGroupEnd();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
