/*
 * Captures every argument of FoodDetailScreenContent so the call can be replayed later as a
 * Function2 of composer and change mask. invoke recomputes the two change masks and calls the
 * screen content again with the stored state, values and eight click handlers in their original
 * order.
 */
package app.food.ui;

import app.components.PaperTuning;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ScreenContentComposable implements Function2 {
    public final long $noteText;
    public final Object $nutritionRows;
    public final PaperTuning $paperTuning;
    public final int $updateChangedFlags;
    public final int $updateChangedFlagsDefault;
    public final FoodDetailUiState $viewModelState;
    public final Function0 $onAction1;
    public final Function0 $onAction2;
    public final Function0 $onAction3;
    public final Function0 $onAction4;
    public final Function0 $onAction5;
    public final Function0 $onAction6;
    public final Function0 $onAction7;
    public final Function0 $onAction8;
    public final long $shape;

    /**
     * The constructor takes j before j2 and stores them in $noteText and $shape. invoke passes
     * them back in that same order, so each value lands in its original parameter position.
     */
    public ScreenContentComposable(FoodDetailUiState foodDetailUiState, long j, long j2, Object obj, PaperTuning paperTuning, Function0 clickHandler, Function0 clickHandler2, Function0 clickHandler3, Function0 clickHandler4, Function0 clickHandler5, Function0 clickHandler6, Function0 clickHandler7, Function0 clickHandler8, int i, int i2) {
        this.$viewModelState = foodDetailUiState;
        this.$noteText = j;
        this.$shape = j2;
        this.$nutritionRows = obj;
        this.$paperTuning = paperTuning;
        this.$onAction1 = clickHandler;
        this.$onAction2 = clickHandler2;
        this.$onAction3 = clickHandler3;
        this.$onAction4 = clickHandler4;
        this.$onAction5 = clickHandler5;
        this.$onAction6 = clickHandler6;
        this.$onAction7 = clickHandler7;
        this.$onAction8 = clickHandler8;
        this.$updateChangedFlags = i;
        this.$updateChangedFlagsDefault = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set before updateChangedFlags, so a stored 6 becomes 7, while the default mask
        // passes through without it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$updateChangedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$updateChangedFlagsDefault);
        // The integer argument of invoke is only type-checked: a null or non-Integer value throws,
        // and its value is never used.
        FoodDetailScreenKt.FoodDetailScreenContent(this.$viewModelState, this.$noteText, this.$shape, this.$nutritionRows, this.$paperTuning, this.$onAction1, this.$onAction2, this.$onAction3, this.$onAction4, this.$onAction5, this.$onAction6, this.$onAction7, this.$onAction8, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
