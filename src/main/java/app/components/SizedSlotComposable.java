/*
 * Restart block that calls RecognitionFailedHint again with the stored size, callback and
 * modifier. It forces bit 0 of changedFlags and normalises it, while flags is forwarded unchanged.
 */
package app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SizedSlotComposable implements Function2 {
    public final long size;
    public final Function0 content;
    public final Modifier modifier;
    public final int changedFlags;
    public final int flags;

    /**
     * changedFlags is the fourth argument and flags the fifth; swapping them would change how the
     * call is replayed.
     */
    public SizedSlotComposable(long j, Function0 clickHandler, Modifier modifier, int i, int i2) {
        this.size = j;
        this.content = clickHandler;
        this.modifier = modifier;
        this.changedFlags = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        RecognitionFailedHintKtKt.RecognitionFailedHint(this.size, this.content, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }
}
