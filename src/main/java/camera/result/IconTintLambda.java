/*
 * Composable body that draws a 40-unit vertical spacer and then the nutrition grid for a Food. It
 * passes nutritionGrid the color read from a State holding a ResultImageState. Because the State
 * is read inside the body, a change to that state makes this block recompose.
 */
package camera.result;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import app.camera.food.ResultImageState;
import app.components.FoodDetailSharedComponents;
import app.diet2.Food;
import app.support.CompatUtils;

public final class IconTintLambda implements kotlin.jvm.functions.Function2 {
    public final Food $icon;
    public final State $isVisible;

    public IconTintLambda(Food food, State state) {
        this.$icon = food;
        this.$isVisible = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The body is skipped only when the low two bits equal 2 (meaning no argument changed) and
        // the composer also allows skipping; otherwise it runs.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(515260222, intValue, -1, "com.ixrara.nosh.feature.camera.result.FoodResultScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FoodResultScreen.kt:277)");
            }
            CompatUtils.addVerticalSpacer(40, Modifier.Companion, composer, 6);
            FoodDetailSharedComponents.nutritionGrid(this.$icon, ((ResultImageState) this.$isVisible.getValue()).color, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
