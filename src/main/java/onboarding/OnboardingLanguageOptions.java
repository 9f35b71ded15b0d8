/*
 * Holds the fixed, ordered list of three options, FOLLOW_SYSTEM, ZH_HANS and EN, each paired with
 * its label resource id; the order of the entries is the list order.
 */
package onboarding;

import kotlin.collections.CollectionsKt;
import app.locale.AppLanguage;

import java.util.List;

public abstract class OnboardingLanguageOptions {
    public static final List<OnboardingLanguageOption> languageOptions = CollectionsKt.listOf(new OnboardingLanguageOption[]{new OnboardingLanguageOption(AppLanguage.FOLLOW_SYSTEM, 2131886390), new OnboardingLanguageOption(AppLanguage.ZH_HANS, 2131886439), new OnboardingLanguageOption(AppLanguage.EN, 2131886440)});
}
