/*
 * Returns one of several strings drawn from a LocaleSettings, chosen by type: a stored text, the
 * current locale's language or language tag, or a provider function's result. Blank locale values
 * are replaced with fixed defaults.
 */
package app.sse;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import locale.LocaleSettings;

public final class LanguageSupplier implements Function0 {
    public final int type;
    public final LocaleSettings source;

    public LanguageSupplier(LocaleSettings localeSettings, int type) {
        this.type = type;
        this.source = localeSettings;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return (String) this.source.primaryText;
            case 1:
                return (String) this.source.secondaryText;
            case 2:
                LocaleSettings localeSettings = this.source;
                localeSettings.getClass();
                String language = LocaleSettings.currentLocale().getLanguage();
                // Cases 2 and 3 behave identically: an empty or whitespace-only language code
                // becomes "zh".
                return StringsKt.isBlank(language) ? "zh" : language;
            case 3:
                LocaleSettings localeSettings2 = this.source;
                localeSettings2.getClass();
                String language2 = LocaleSettings.currentLocale().getLanguage();
                return StringsKt.isBlank(language2) ? "zh" : language2;
            case 4:
                LocaleSettings localeSettings3 = this.source;
                localeSettings3.getClass();
                String languageTag = LocaleSettings.currentLocale().toLanguageTag();
                // This case returns the full BCP 47 language tag rather than the bare language,
                // with "zh_cn" as the fallback when the tag is blank.
                return StringsKt.isBlank(languageTag) ? "zh_cn" : languageTag;
            case 5:
                return (String) this.source.extraText;
            case 6:
                String str = (String) ((Function0) this.source.optionalTextProvider).invoke();
                // A null from the optional provider becomes an empty string, whereas case 7
                // returns its provider's result unchanged, null included.
                return str == null ? "" : str;
            case 7:
                return (String) ((Function0) this.source.textProvider).invoke();
            // Any type outside 0 to 7 behaves like case 0.
            default:
                return (String) this.source.primaryText;
        }
    }
}
