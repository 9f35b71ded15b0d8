/*
 * Serves as the restart function for six composables that take only a Composer and flags, drawn
 * from the home, pre-login, food edit and food detail screens. Each call ORs 1 into the stored
 * changedBits, passes the result through updateChangedFlags and invokes the composable selected by
 * kind.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.camera.edit.FoodEditUiKt;
import app.food.ui.FoodDetailScreenKt;
import prelogin.PreLoginBottomKt;

/** Restarts one of several parameterless composables, chosen by kind. */
public final class KindedComposableLambda implements kotlin.jvm.functions.Function2 {

  /**
   * Values 0 to 4 select the explicit cases; any other value runs
   * FoodDetailScreenKt.CenteredLoading.
   */
  public final int kind;
  public final int changedBits;

  /**
   * Takes changedBits first and kind second, the reverse of the field declaration order.
   */
  public KindedComposableLambda(int changedBits, int kind) {
    this.kind = kind;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int i = this.kind;
    Composer composer = (Composer) composerArg;
    Integer num = (Integer) changedArg;
    switch (i) {
      case 0:
        num.intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        HomeScreenKt.CenteredLoadingState(composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
      case 1:
        num.intValue();
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        PreLoginBottomKt.PreLoginBottom(composer, updateChangedFlags2);
        return kotlin.Unit.INSTANCE;
      case 2:
        // Like intValue in the other cases, getClass throws if the int argument is null; the value
        // itself is not read.
        num.getClass();
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        FoodEditUiKt.CheckIcon(composer, updateChangedFlags3);
        return kotlin.Unit.INSTANCE;
      case 3:
        num.intValue();
        int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        FoodEditUiKt.XIcon(composer, updateChangedFlags4);
        return kotlin.Unit.INSTANCE;
      case 4:
        num.intValue();
        int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        FoodEditUiKt.FoodEditImageSection(composer, updateChangedFlags5);
        return kotlin.Unit.INSTANCE;
      default:
        num.intValue();
        int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        FoodDetailScreenKt.CenteredLoading(composer, updateChangedFlags6);
        return kotlin.Unit.INSTANCE;
    }
  }
}
