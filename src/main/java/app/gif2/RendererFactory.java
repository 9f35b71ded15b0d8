/*
 * Builds an AnimatedImageRenderer from decoder state and a bounding rect.
 */
package app.gif2;

import android.graphics.Rect;

public interface RendererFactory {
    AnimatedImageRenderer createRenderer(B2.b_2 gifDecoderState, Rect rect);
}
