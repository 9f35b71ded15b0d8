/*
 * Restart lambda for HomeScreenKt.FoodTextLine. It replays the call with the captured text, color
 * as a packed long, modifier, optional Float value, count, and minimum width and height. Each
 * invoke forces a null check on the Integer, sets the low bit of changedFlags for
 * updateChangedFlags and forwards extraFlags untouched.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposableTextFieldAction implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final long color;
    public final Modifier modifier;
    /**
     * value is a boxed Float and may be null; it is forwarded without unboxing.
     */
    public final Float value;
    public final int count;
    public final float minWidth;
    public final float minHeight;
    public final int changedFlags;
    public final int extraFlags;

    public ComposableTextFieldAction(String str, long j, Modifier modifier, Float f, int i, float f2, float f3, int i2, int i3) {
        this.text = str;
        this.color = j;
        this.modifier = modifier;
        this.value = f;
        this.count = i;
        this.minWidth = f2;
        this.minHeight = f3;
        this.changedFlags = i2;
        this.extraFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        HomeScreenKt.FoodTextLine(this.text, this.color, this.modifier, this.value, this.count, this.minWidth, this.minHeight, composer, iUpdateChangedFlags, this.extraFlags);
        return unit;
    }
}
