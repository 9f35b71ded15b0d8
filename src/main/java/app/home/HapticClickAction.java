/*
 * Click handler that plays a long-press haptic through the given HapticFeedback and then runs the
 * wrapped click callback. The kind value picks a branch, but all three branches do the same thing,
 * so the behaviour does not depend on it.
 */
package app.home;

import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

public final class HapticClickAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final HapticFeedback hapticFeedback;
    public final kotlin.jvm.functions.Function0 onClick;

    public HapticClickAction(HapticFeedback hapticFeedback, kotlin.jvm.functions.Function0 clickHandler, int i) {
        this.kind = i;
        this.hapticFeedback = hapticFeedback;
        this.onClick = clickHandler;
    }

    @Override // S6.a_2
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
                case 0:
                    // The haptic comes first, so the feedback is issued even if onClick throws.
                    hapticFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getLongPress_5zf0vsI());
                    onClick.invoke();
                    return unit;
                case 1:
                    hapticFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getLongPress_5zf0vsI());
                    onClick.invoke();
                    return unit;
                default:
                    hapticFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getLongPress_5zf0vsI());
                    onClick.invoke();
                    return unit;
            }
    }
}
