/*
 * Reads and writes the app language. getLanguage maps the code stored under "lang_code" back to an
 * AppLanguage. setLanguage stores a new code, publishes it on LanguageState's flow, applies it as
 * the AppCompat application locale and emits a LanguageChanged event on the injected sink.
 */
package app.locale;

import app.di.DecoderRegistry;
import app.di.PreferenceStore;
import app.food.action.AnalyticsSink;
import app.food.action.SyncEvent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;


import java.util.Iterator;

public final class LanguageManager {
    public final AnalyticsSink repository;

    public LanguageManager(AnalyticsSink analyticsSink) {
        this.repository = analyticsSink;
    }

    public final AppLanguage getLanguage() {
        String code = ((DecoderRegistry) PreferenceStore.instance.getValue()).mmkv().decodeString("lang_code", "");
        // Look up the stored language code among the known languages
        AppLanguage instance = null;
        Iterator<?> iterator = AppLanguage.getEntries().iterator();
        while (iterator.hasNext()) {
            AppLanguage entry = (AppLanguage) iterator.next();
            if (entry.code.equals(code)) {
                instance = entry;
                break;
            }
        }
        // A code that matches no entry, including an unset key that yields the empty default,
        // falls back to FOLLOW_SYSTEM rather than null.
        return instance == null ? AppLanguage.FOLLOW_SYSTEM : instance;
    }

    public final void setLanguage(AppLanguage appLanguage) {
        ((DecoderRegistry) PreferenceStore.instance.getValue()).put("lang_code", appLanguage.code);
        LanguageState.defaultLanguageFlow.setValue(appLanguage);

        // An empty locale list tells AppCompat to drop its override and follow the system locales;
        // any other language has its code parsed as a language tag.
        LocaleListCompat locales = appLanguage == AppLanguage.FOLLOW_SYSTEM
                ? LocaleListCompat.getEmptyLocaleList()
                : LocaleListCompat.forLanguageTags(appLanguage.code);
        AppCompatDelegate.setApplicationLocales(locales);

        this.repository.tryEmit(SyncEvent.LanguageChanged.INSTANCE);
    }
}
