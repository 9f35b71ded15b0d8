package app.settings.ui;

import app.dispatch.BaseViewModel;
import app.locale.LanguageManager;
import login.AuthService;
import e7.E;
import e7.O_2;

public final class PhoneViewModel extends BaseViewModel {
    public final LanguageManager repository;
    public final e7.z state; public final O_2 stateFlow;

    public PhoneViewModel(AuthService authService, LanguageManager languageManager, String text) {
        this.repository = languageManager;
        // The initial state is captured once, from the masked phone, the current language and
        // text, at construction time.
        O_2 flow = E.b(new CaptureCallback(authService.getMaskedPhone(), languageManager.getLanguage(), text));
        this.stateFlow = flow;
        this.state = new e7.z(flow);
    }
}
