/*
 * Captures the arguments of HomeKcalCounter.KcalStaticCounterText so Compose can restart that
 * composable: two ints, the longs colorValue and bgValue, a font family and a modifier. Each
 * invoke casts the first argument to Composer and null-checks the int flag argument. It then calls
 * the counter with changedBits | 1 passed through updateChangedFlags.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

public final class TextComposableLambda implements kotlin.jvm.functions.Function2 {

  public final int leadingInt;
  public final int trailingInt;
  public final long colorValue;
  public final long bgValue;
  public final FontFamily fontFamily;
  public final Modifier modifier;
  public final int changedBits;

  /**
   * Constructor argument order mirrors the call in invoke, with changedBits last.
   */
  public TextComposableLambda(int leadingInt, int trailingInt, long colorValue, long bgValue, FontFamily fontFamily, Modifier modifier, int changedBits) {
    this.leadingInt = leadingInt;
    this.trailingInt = trailingInt;
    this.colorValue = colorValue;
    this.bgValue = bgValue;
    this.fontFamily = fontFamily;
    this.modifier = modifier;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).getClass();
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
    HomeKcalCounter.KcalStaticCounterText(
      this.leadingInt, this.trailingInt, this.colorValue, this.bgValue,
      this.fontFamily, this.modifier, composer, updateChangedFlags);
    return kotlin.Unit.INSTANCE;
  }
}
