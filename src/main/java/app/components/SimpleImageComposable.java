/*
 * Restart block that repeats a call to AsyncImageKt.SimpleAsyncImage with the nine arguments
 * captured at construction. Both kinds make the same call, so kind only tags the creating site.
 * changedFlags gets bit 0 forced and is normalised by updateChangedFlags before the call.
 */
package app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SimpleImageComposable implements Function2 {
    public final int kind;
    public final Object model;
    public final String contentDescription;
    public final Modifier modifier;
    public final ContentScale contentScale;
    /**
     * Packed colour values, passed through unchanged as the fifth and sixth arguments.
     */
    public final long backgroundColor;
    public final long foregroundColor;
    public final float alpha;
    public final float borderWidth;
    /**
     * Boxed Color rather than a packed long, passed straight through.
     */
    public final Color borderColor;
    public final int changedFlags;

    /**
     * The last int becomes kind and the one before it becomes changedFlags; the remaining
     * arguments map to fields in order.
     */
    public SimpleImageComposable(Object obj, String str, Modifier modifier, ContentScale contentScale, long j, long j2, float f, float f2, Color color, int i2, int i3) {
        this.kind = i3;
        this.model = obj;
        this.contentDescription = str;
        this.modifier = modifier;
        this.contentScale = contentScale;
        this.backgroundColor = j;
        this.foregroundColor = j2;
        this.alpha = f;
        this.borderWidth = f2;
        this.borderColor = color;
        this.changedFlags = i2;
    }

    /**
     * The Integer argument is only unboxed, which throws if it is null; its value is not used.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updateChangedFlags;
        Object unit;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AsyncImageKt.SimpleAsyncImage(this.model, this.contentDescription, this.modifier, this.contentScale, this.backgroundColor, this.foregroundColor, this.alpha, this.borderWidth, this.borderColor, composer, updateChangedFlags);
                unit = Unit.INSTANCE;
                break;
            default:
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AsyncImageKt.SimpleAsyncImage(this.model, this.contentDescription, this.modifier, this.contentScale, this.backgroundColor, this.foregroundColor, this.alpha, this.borderWidth, this.borderColor, composer, updateChangedFlags);
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
