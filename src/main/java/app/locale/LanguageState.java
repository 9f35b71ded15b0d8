package app.locale;

import flows.Flows;
import flows.MutableFlow;
import flows.ReadonlyFlow;

public abstract class LanguageState {
    /**
     * Starts at FOLLOW_SYSTEM whatever code is stored. Only setLanguage moves it.
     */
    public static final MutableFlow defaultLanguageFlow = Flows.stateFlow(AppLanguage.FOLLOW_SYSTEM);
    public static final ReadonlyFlow languageState = new ReadonlyFlow(defaultLanguageFlow);
}
