/*
 * Re-issues a call to AsyncImageKt.AsyncImage with arguments captured at construction. It serves
 * as the two-argument restart block that Compose invokes with a Composer and an Integer. Every
 * kind value, 0 to 3 or any other, makes the identical call, so kind only records which site built
 * the object. Before the call, changedFlags gets its lowest bit set, and both changed words pass
 * through updateChangedFlags. defaultFlags is forwarded unchanged.
 */
package app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AsyncImageComposable implements Function2 {
    /**
     * Branch selector taken from the last constructor argument; it does not change which call is
     * made or its arguments.
     */
    public final int kind;
    /**
     * Passed through untouched as the first AsyncImage argument; its type is left open here.
     */
    public final Object model;
    public final String contentDescription;
    public final Modifier modifier;
    public final ContentScale contentScale;
    /**
     * Colours held as packed long values and passed straight through in the same argument
     * position.
     */
    public final long backgroundColor;
    public final long foregroundColor;
    public final float alpha;
    public final float borderWidth;
    public final Color borderColor;
    public final boolean fadeIn;
    public final float outline;
    public final Color color;
    public final int columnCount;
    public final int alignment;
    public final int multiColor;
    public final Function0 onError;
    /**
     * First changed-flags word from the original call; its lowest bit is set before it is reused.
     */
    public final int changedFlags;
    /**
     * Second changed-flags word; it goes through updateChangedFlags without the extra bit.
     */
    public final int changedFlagsNext;
    /**
     * Default-argument mask from the original call, forwarded exactly as stored.
     */
    public final int defaultFlags;

    /**
     * Arguments map to fields in order, with these exceptions: the final int i8 becomes kind, and
     * i5, i6 and i7 become changedFlags, changedFlagsNext and defaultFlags. Callers must keep this
     * order when adding parameters.
     */
    public AsyncImageComposable(Object obj, String str, Modifier modifier, ContentScale contentScale, long j, long j2, float f, float f2, Color color, boolean z, float f3, Color color2, int i2, int i3, int i4, Function0 clickHandler, int i5, int i6, int i7, int i8) {
        this.kind = i8;
        this.model = obj;
        this.contentDescription = str;
        this.modifier = modifier;
        this.contentScale = contentScale;
        this.backgroundColor = j;
        this.foregroundColor = j2;
        this.alpha = f;
        this.borderWidth = f2;
        this.borderColor = color;
        this.fadeIn = z;
        this.outline = f3;
        this.color = color2;
        this.columnCount = i2;
        this.alignment = i3;
        this.multiColor = i4;
        this.onError = clickHandler;
        this.changedFlags = i5;
        this.changedFlagsNext = i6;
        this.defaultFlags = i7;
    }

    /**
     * Takes the Composer and an Integer. The Integer is unboxed only to check its type, which
     * throws on null, and is otherwise ignored because the stored flags drive the call.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updateChangedFlags;
        int updateChangedFlagsNext;
        Object unit;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // Bit 0 is forced on, as Compose restart blocks do, so the call re-executes
                // instead of being skipped; updateChangedFlags then normalises the word.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The second word keeps its bits as given; only the first word carries the forced
                // bit.
                updateChangedFlagsNext = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsNext);
                AsyncImageKt.AsyncImage(this.model, this.contentDescription, this.modifier, this.contentScale, this.backgroundColor, this.foregroundColor, this.alpha, this.borderWidth, this.borderColor, this.fadeIn, this.outline, this.color, this.columnCount, this.alignment, this.multiColor, this.onError, composer, updateChangedFlags, updateChangedFlagsNext, this.defaultFlags);
                unit = Unit.INSTANCE;
                break;
            case 1:
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                updateChangedFlagsNext = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsNext);
                AsyncImageKt.AsyncImage(this.model, this.contentDescription, this.modifier, this.contentScale, this.backgroundColor, this.foregroundColor, this.alpha, this.borderWidth, this.borderColor, this.fadeIn, this.outline, this.color, this.columnCount, this.alignment, this.multiColor, this.onError, composer, updateChangedFlags, updateChangedFlagsNext, this.defaultFlags);
                unit = Unit.INSTANCE;
                break;
            case 2:
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                updateChangedFlagsNext = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsNext);
                AsyncImageKt.AsyncImage(this.model, this.contentDescription, this.modifier, this.contentScale, this.backgroundColor, this.foregroundColor, this.alpha, this.borderWidth, this.borderColor, this.fadeIn, this.outline, this.color, this.columnCount, this.alignment, this.multiColor, this.onError, composer, updateChangedFlags, updateChangedFlagsNext, this.defaultFlags);
                unit = Unit.INSTANCE;
                break;
            case 3:
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                updateChangedFlagsNext = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsNext);
                AsyncImageKt.AsyncImage(this.model, this.contentDescription, this.modifier, this.contentScale, this.backgroundColor, this.foregroundColor, this.alpha, this.borderWidth, this.borderColor, this.fadeIn, this.outline, this.color, this.columnCount, this.alignment, this.multiColor, this.onError, composer, updateChangedFlags, updateChangedFlagsNext, this.defaultFlags);
                unit = Unit.INSTANCE;
                break;
            default:
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                updateChangedFlagsNext = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsNext);
                AsyncImageKt.AsyncImage(this.model, this.contentDescription, this.modifier, this.contentScale, this.backgroundColor, this.foregroundColor, this.alpha, this.borderWidth, this.borderColor, this.fadeIn, this.outline, this.color, this.columnCount, this.alignment, this.multiColor, this.onError, composer, updateChangedFlags, updateChangedFlagsNext, this.defaultFlags);
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
