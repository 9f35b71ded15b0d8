/*
 * One Function0 class serves several click handlers through an action code fixed at construction.
 * Codes 0 and 1 store a reference web page in the given MutableState, and code 2 sets it through
 * SaveAnimationOverlayKt.setFlag. Every other code reads the state as a Boolean and returns that
 * value.
 */
package app.food.ui;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import app.overlay.SaveAnimationOverlayKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SourceLinkCallback implements Function0 {

    public final int action;
    public final MutableState state;

    public SourceLinkCallback(MutableState mutableState, int i) {
        this.action = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // Codes 0 to 2 return Unit and the rest return a Boolean, so a caller reading the result
        // must know which code it built.
        switch (this.action) {
            case 0:
                // Replaces whatever value the state held; the title and address are fixed in code.
                mutableState.setValue(new ReferenceWebPage("WHO Healthy Diet", "https://www.who.int/news-room/fact-sheets/detail/healthy-diet"));
                return unit;
            case 1:
                mutableState.setValue(new ReferenceWebPage("USDA FoodData Central", "https://fdc.nal.usda.gov"));
                return unit;
            case 2:
                SaveAnimationOverlayKt.setFlag(mutableState, true);
                return unit;
            case 3:
                Set set = SaveAnimationOverlayKt.HANDOFF_PHASES;
                // From code 3 on, the state must hold a non-null Boolean; anything else makes the
                // cast or unboxing throw.
                boolean value = ((Boolean) mutableState.getValue()).booleanValue();
                return Boolean.valueOf(value);
            case 4:
                Set set2 = SaveAnimationOverlayKt.HANDOFF_PHASES;
                boolean value2 = ((Boolean) mutableState.getValue()).booleanValue();
                return Boolean.valueOf(value2);
            case 5:
                Set set3 = SaveAnimationOverlayKt.HANDOFF_PHASES;
                boolean value3 = ((Boolean) mutableState.getValue()).booleanValue();
                return Boolean.valueOf(value3);
            case 6:
                Set set4 = SaveAnimationOverlayKt.HANDOFF_PHASES;
                boolean value4 = ((Boolean) mutableState.getValue()).booleanValue();
                return Boolean.valueOf(value4);
            default:
                Set set5 = SaveAnimationOverlayKt.HANDOFF_PHASES;
                boolean value5 = ((Boolean) mutableState.getValue()).booleanValue();
                return Boolean.valueOf(value5);
        }
    }
}
