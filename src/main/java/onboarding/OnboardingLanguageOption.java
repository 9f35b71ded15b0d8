/*
 * Pairs an AppLanguage with the string resource id of its label, with equality and hashing over
 * both fields.
 */
package onboarding;

import app.locale.AppLanguage;

public final class OnboardingLanguageOption {
    public final AppLanguage language;
    public final int labelRes;

    public OnboardingLanguageOption(AppLanguage language, int labelRes) {
        this.language = language;
        this.labelRes = labelRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingLanguageOption)) {
            return false;
        }
        OnboardingLanguageOption onboardingLanguageOption = (OnboardingLanguageOption) other;
        // The language is compared with !=, by identity, so two options match only when they hold
        // the same AppLanguage instance and the same label id.
        if (this.language != onboardingLanguageOption.language || this.labelRes != onboardingLanguageOption.labelRes) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null language makes this throw NullPointerException, though equals accepts one.
        return Integer.hashCode(this.labelRes) + (this.language.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "OnboardingLanguageOption(language=" + this.language + ", labelRes=" + this.labelRes + ")";
    }
}
