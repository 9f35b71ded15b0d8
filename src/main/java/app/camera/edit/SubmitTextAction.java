/*
 * Click handler for the rename input: when enabled, it trims the text held in inputState and
 * passes it to NameEditViewModel.submit; when disabled, it does nothing.
 */
package app.camera.edit;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SubmitTextAction implements Function0 {
    public final boolean enabled;
    public final NameEditViewModel viewModel;
    public final MutableState inputState;

    public SubmitTextAction(final boolean enabled, final NameEditViewModel viewModel, final MutableState inputState) {
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.inputState = inputState;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            // inputState must hold a String, otherwise the cast throws.
            final String s = StringsKt.trim((String)this.inputState.getValue()).toString();
            final NameEditViewModel viewModel = this.viewModel;
            viewModel.submit(s);
        }
        return Unit.INSTANCE;
    }
}
