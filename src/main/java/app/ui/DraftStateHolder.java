package app.ui;

import stateflow.MutableFlow;
import stateflow.ReadonlyFlow;
import stateflow.StateFlows;

import java.util.List;

public final class DraftStateHolder {
    /**
     * Starts hidden. clear() must build this same hidden state so a cleared holder matches a new
     * one.
     */
    public final MutableFlow state = StateFlows.create(new DialogState(false, null, null, null, null, null, null, null, null, 0.0f, 0.0f, 2047));
    /**
     * Read-only view for observers; writes go through state.
     */
    public final ReadonlyFlow flow = new ReadonlyFlow(state);

    public static void show(DraftStateHolder holder, String title, String message, List items) {
        MutableFlow state = holder.state;
        // Builds a visible dialog carrying only title, message and items.
        DialogState dialogState = new DialogState(true, title, message, null, null, null, null, items, null, 15.0f, 19.0f, 112);
        state.replace(null, dialogState);
    }

    public final void clear() {
        state.replace(null, new DialogState(false, null, null, null, null, null, null, null, null, 0.0f, 0.0f, 2047));
    }
}
