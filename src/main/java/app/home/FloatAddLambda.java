/*
 * Adds a fixed offset to each float it receives and writes the sum into a shared
 * MutableFloatState; for example, offset 4 and input 10 store 14.
 */
package app.home;

import androidx.compose.runtime.MutableFloatState;

public final class FloatAddLambda implements kotlin.jvm.functions.Function1 {

  public final float offset;
  public final MutableFloatState state;

  public FloatAddLambda(float offset, MutableFloatState state) {
    this.offset = offset;
    this.state = state;
  }

  @Override
  public final Object invoke(Object arg) {
    float floatValue = (Float) arg + this.offset;
    this.state.setFloatValue(floatValue);
    return kotlin.Unit.INSTANCE;
  }
}
