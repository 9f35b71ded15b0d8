/*
 * Holds the current app language as a state flow that starts at FOLLOW_SYSTEM;
 * LanguageManager.setLanguage writes the mutable flow, and languageState exposes a read-only view
 * of it.
 */
package app.locale;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class LanguageState {
    public static final MutableStateFlow<AppLanguage> defaultLanguageFlow = StateFlowKt.MutableStateFlow(AppLanguage.FOLLOW_SYSTEM);
    public static final StateFlow<AppLanguage> languageState = FlowKt.asStateFlow(defaultLanguageFlow);
}
