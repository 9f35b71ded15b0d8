/*
 * Dispose handle that does nothing for any kind. The kind only records where it was made: 0 comes
 * from StatusBarEffect and 1 from TemporaryStatusBarEffect when it has no activity.
 */
package app.ui;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoopDisposable implements DisposableEffectResult {
    public final int kind;

    public NoopDisposable(int kind) {
        this.kind = kind;
    }

    private final void reset() {
    }

    private final void release() {
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
    }
}
