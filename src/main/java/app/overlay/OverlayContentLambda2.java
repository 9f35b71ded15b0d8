/*
 * Function2 that stores every argument of one StickerPeel.StickerPeelImage call so Compose can run
 * it again with a Composer. The call receives content, label, strokeWidth, filled, alpha, color,
 * width, height, modifier and callback in that order, and flags ORed with 1 after
 * RecomposeScopeImplKt.updateChangedFlags.
 */
package app.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class OverlayContentLambda2 implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final kotlin.jvm.functions.Function0 callback;
    public final Object content;
    public final int flags;
    /**
     * Nullable; forwarded to StickerPeelImage as is.
     */
    public final Integer color;
    public final float strokeWidth;
    public final int height;
    public final String label;
    public final Modifier modifier;
    public final boolean filled;
    public final int width;
    public final float alpha;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed0 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        kotlin.jvm.functions.Function0 callback = this.callback;
        StickerPeel.StickerPeelImage(this.content, this.label, this.strokeWidth, this.filled, this.alpha, this.color, this.width, this.height, modifier, callback, composer, changed0);
        return kotlin.Unit.INSTANCE;
    }

    public OverlayContentLambda2(Object content, String label, float strokeWidth, boolean filled, float alpha, Integer color, int width, int height, Modifier modifier, kotlin.jvm.functions.Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.label = label;
        this.strokeWidth = strokeWidth;
        this.filled = filled;
        this.alpha = alpha;
        this.color = color;
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.callback = callback;
        this.flags = flags;
    }
}
