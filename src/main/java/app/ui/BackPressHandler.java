/*
 * Back-press callback that, while enabled, swallows the back press and does nothing else.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;

public final class BackPressHandler extends OnBackPressedCallback {
    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        // no-op: consume back press
    }

    public BackPressHandler(boolean enabled) {
        super(enabled);
    }
}
