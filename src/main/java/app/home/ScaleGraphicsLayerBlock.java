/*
 * Graphics-layer block that scales content uniformly by the current scale animation, multiplied by
 * the visibility animation unless enabled is true. Both axes get the same factor, and offscreen
 * compositing is set on every call.
 */
package app.home;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class ScaleGraphicsLayerBlock implements kotlin.jvm.functions.Function1 {

  public final boolean enabled;
  public final Animatable visibilityAnim;
  public final Animatable scaleAnim;

  public ScaleGraphicsLayerBlock(
      boolean enabled, Animatable visibilityAnim, Animatable scaleAnim) {
    this.enabled = enabled;
    this.visibilityAnim = visibilityAnim;
    this.scaleAnim = scaleAnim;
  }

  @Override
  public final Object invoke(Object obj) {
    GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
    // When enabled, the visibility factor is 1 and only scaleAnim applies. When disabled, scale
    // 0.8 and visibility 0.5 give 0.4.
    float floatValue =
        this.enabled
            ? 1.0f
            : ((Number) this.visibilityAnim.getValue()).floatValue();
    float scale = ((Number) this.scaleAnim.getValue()).floatValue() * floatValue;
    graphicsLayerScope.setScaleX(scale);
    graphicsLayerScope.setScaleY(scale);
    app.support.ComposeCompat.setOffscreenCompositing(graphicsLayerScope);
    return kotlin.Unit.INSTANCE;
  }
}
