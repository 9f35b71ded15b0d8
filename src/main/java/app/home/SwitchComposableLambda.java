/*
 * Restart function for two composables that take a Food, a long and changed flags. Kind 0 re-runs
 * the food-detail image prewarm effect, and any other kind re-runs the shared nutrition grid. Both
 * receive the same stored Food and long, with changedBits | 1 passed through updateChangedFlags.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.components.FoodDetailSharedComponents;
import app.diet2.Food;

public final class SwitchComposableLambda implements kotlin.jvm.functions.Function2 {

  public final int kind;
  public final Food state;
  /**
   * Passed unchanged as the long parameter of whichever composable kind selects.
   */
  public final long arg;
  public final int changedBits;

  public SwitchComposableLambda(Food state, long arg, int changedBits, int kind) {
    this.kind = kind;
    this.state = state;
    this.arg = arg;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int i = this.kind;
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // Only 0 is checked explicitly, so every other kind value, including negatives, reaches
    // nutritionGrid.
    switch (i) {
      case 0:
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        HomeScreenKt.prewarmFoodDetailImageEffect(this.state, this.arg, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
      default:
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        FoodDetailSharedComponents.nutritionGrid(this.state, this.arg, composer, updateChangedFlags2);
        return kotlin.Unit.INSTANCE;
    }
  }
}
