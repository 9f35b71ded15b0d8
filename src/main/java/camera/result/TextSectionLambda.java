/*
 * Composable body that places content between two 40 dp spacers: a tipsCard when $icon is
 * non-empty, then a ResultRecordTime line when $text is non-empty. Both take their color from a
 * State holding a ResultImageState.
 */
package camera.result;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import app.camera.food.ResultImageState;
import app.components.FoodDetailSharedComponents;

public final class TextSectionLambda implements kotlin.jvm.functions.Function2 {
    public final String $icon;
    public final String $onClick;
    public final kotlin.jvm.functions.Function0 $onFeedback;
    public final String $text;
    public final State $isVisible;

    public TextSectionLambda(String str, String str2, kotlin.jvm.functions.Function0 clickHandler, String str3, State state) {
        this.$icon = str;
        this.$onClick = str2;
        this.$onFeedback = clickHandler;
        this.$text = str3;
        this.$isVisible = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Same skip rule as the other bodies: skip only when the low bits say nothing changed and
        // the composer can skip.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2018490403, intValue, -1, "com.ixrara.nosh.feature.camera.result.FoodResultScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FoodResultScreen.kt:290)");
            }
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(40)), composer, 6);
            // Each optional element sits in its own replaceable group, so adding or removing one
            // does not shift the slots of what follows.
            composer.startReplaceableGroup(1031077073);
            // Despite its name, $icon holds the first String passed to tipsCard; an empty string
            // leaves the card out entirely.
            if (this.$icon.length() > 0) {
                FoodDetailSharedComponents.tipsCard(this.$icon, ((ResultImageState) this.$isVisible.getValue()).color, this.$onClick, this.$onFeedback, null, false, composer, 0);
            }
            composer.endReplaceableGroup();
            composer.startReplaceableGroup(1031090826);
            if (this.$text.length() > 0) {
                // The Dp passed to ResultRecordTime is 20 when the card above was drawn and 0 when
                // it was not. For example, an empty $icon with a non-empty $text gives 0 dp.
                FoodResultComposablesKt.ResultRecordTime(this.$text, ((ResultImageState) this.$isVisible.getValue()).color, Dp.constructor_impl(this.$icon.length() > 0 ? 20 : 0), composer, 0);
            }
            composer.endReplaceableGroup();
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion, Dp.constructor_impl(40)), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
