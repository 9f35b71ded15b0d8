package app.ui;

import android.content.Context;

import androidx.compose.ui.graphics.ColorKt;

import app.home.NavigationAction;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

public final class DraftStateHolder {
    /**
     * Starts hidden. clear() must build this same hidden state so a cleared holder matches a new
     * one.
     */
    public final MutableStateFlow<DialogState> state = StateFlowKt.MutableStateFlow(DialogState.hidden());
    /**
     * Read-only view for observers; writes go through state.
     */
    public final StateFlow<DialogState> flow = FlowKt.asStateFlow(state);

    public static void showMessage(DraftStateHolder holder, String title, String message, List items) {
        MutableStateFlow<DialogState> state = holder.state;
        // Builds a visible dialog carrying only title, message and items.
        DialogState dialogState = DialogState.message(title, message, items);
        state.setValue(dialogState);
    }

    /**
     * Shows message with highlightText as its link (home's kcal header tap). The link opens the
     * nutrition-facts web page (NavigationAction kind 0); the dialog then closes.
     * Same dialog as app.home.ActionHandler kind 0.
     */
    @SuppressWarnings("unchecked")
    public final void startTextDraft(Context context, String message, String highlightText) {
        state.setValue(DialogState.highlighted(message, highlightText, ColorKt.Color(4283605964L),
                (Function0<kotlin.Unit>) (Function0) new NavigationAction(context, 0), 24.0f));
    }

    public final void clear() {
        state.setValue(DialogState.hidden());
    }

    /**
     * A tap on a highlighted run: annotation is the item's index (or "single" for highlightText).
     * The item's own action runs if there is one, else the dialog's highlightAction; then the dialog closes.
     */
    public final void onHighlightClick(DialogState dialog, String annotation) {
        Integer index = StringsKt.toIntOrNull(annotation);
        if (index != null) {
            HighlightItem item = CollectionsKt.getOrNull(dialog.getHighlightItems(), index);
            if (item != null) {
                item.getOnClick().invoke();
                clear();
                return;
            }
        }
        Function0<kotlin.Unit> action = dialog.getHighlightAction();
        if (action != null) {
            action.invoke();
        }
        clear();
    }
}
