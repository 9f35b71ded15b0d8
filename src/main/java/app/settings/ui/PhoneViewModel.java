/*
 * Keeps the masked phone, the chosen language and a version string in one state flow, built once
 * at construction from AuthService and LanguageManager. setLanguage writes the new language to
 * LanguageManager first and then swaps in a new flow value that carries over the other two fields.
 */
package app.settings.ui;

import app.dispatch.BaseViewModel;
import app.locale.AppLanguage;
import app.locale.LanguageManager;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import login.AuthService;

public final class PhoneViewModel extends BaseViewModel {
    public final LanguageManager repository;
    /**
     * state is a read-only view of stateFlow for collectors; only this class writes through
     * stateFlow.
     */
    public final StateFlow<CaptureCallback> state; public final MutableStateFlow<CaptureCallback> stateFlow;

    public PhoneViewModel(AuthService authService, LanguageManager languageManager, String text) {
        this.repository = languageManager;
        MutableStateFlow<CaptureCallback> flow = StateFlowKt.MutableStateFlow(new CaptureCallback(authService.getMaskedPhone(), languageManager.getLanguage(), text));
        this.stateFlow = flow;
        this.state = FlowKt.asStateFlow(flow);
    }

    /**
     * The repository is updated before the UI state, which keeps its phone and version.
     */
    public final void setLanguage(AppLanguage language) {
        repository.setLanguage(language);
        CaptureCallback current;
        // Retries until compareAndSet succeeds. If another writer installs a value between the
        // read and the swap, that value is re-read and kept instead of being overwritten.
        do {
            current = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(current, new CaptureCallback(current.maskedPhone, language, current.versionName)));
    }
}
