/*
 * Restart lambda for DialogHostKt.DialogHost: it stores the DraftStateHolder and changed bits and
 * calls DialogHost again on recomposition. Both switch branches are identical, so every kind calls
 * DialogHost with the same stored holder. As with the other restart lambdas, bit 0 is added to the
 * stored flags so the call is forced to recompose, and the runtime's own changed argument is not
 * used.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class RetryContent implements Function2 {
    public final int kind;
    public final DraftStateHolder state;
    public final int changedFlags;

    public RetryContent(DraftStateHolder dialogState, int changedFlags, int kind) {
        this.kind = kind;
        state = dialogState;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind0 = kind;
        switch (kind0) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                DraftStateHolder dialogState = state;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DialogHostKt.DialogHost(dialogState, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                DraftStateHolder dialogState = state;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DialogHostKt.DialogHost(dialogState, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
