/*
 * Builds the onboarding activity's Compose content in two levels, chosen by variant. The default
 * variant wraps the content in AppTheme.ProvideTheme. The content it passes there is a new
 * instance of this class with variant 0, which builds the onboarding screen. Both variants take
 * the composer and the changed flags from invoke's two arguments. Variant 0 remembers one
 * ActionDispatcher per activity instance and passes it, with the activity's LanguageManager, to
 * OnboardingScreen.
 */
package onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.ixrara.nosh.feature.account.onboarding.OnboardingActivity;

import app.locale.LanguageManager;
import app.theme.AppTheme;
import app.ui.ActionDispatcher;

public final class OnboardingContentLambda implements S6.e {
    // 0: screen content inside the theme, otherwise: the themed root
    public final int variant;
    /**
     * Used by both variants; the default variant hands this same activity to the variant 0
     * instance it creates on every run.
     */
    public final OnboardingActivity activity;

    public OnboardingContentLambda(OnboardingActivity onboardingActivity, int variant) {
        this.variant = variant;
        this.activity = onboardingActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the flags equal 2 and the composer reports it may skip,
                // the body is not run and the previously emitted group is kept as it was.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1361918105, intValue, -1, "com.ixrara.nosh.feature.account.onboarding.OnboardingActivity.onCreate.<anonymous>.<anonymous> (OnboardingActivity.kt:86)");
                    }
                    final OnboardingActivity onboardingActivity = this.activity;
                    LanguageManager languageManager = (LanguageManager) ((F6.b_2) onboardingActivity.languageManager$delegate).getValue();
                    // Every path through the body must reach endReplaceableGroup, or the
                    // composer's group structure is unbalanced; the remembered dispatcher lives
                    // inside this group.
                    composer.startReplaceableGroup(-843748618);
                    boolean changedInstance = composer.changedInstance(onboardingActivity);
                    Object rememberedValue = composer.rememberedValue();
                    // A new dispatcher is built only when a different activity instance arrives or
                    // the slot is still empty, so later recompositions reuse the same click
                    // handler object.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ActionDispatcher(onboardingActivity, 10);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    S6.a_2 clickHandler = (S6.a_2) rememberedValue;
                    composer.endReplaceableGroup();
                    OnboardingScreensKt.OnboardingScreen(clickHandler, languageManager, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return F6.j.a;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(421760369, intValue2, -1, "com.ixrara.nosh.feature.account.onboarding.OnboardingActivity.onCreate.<anonymous> (OnboardingActivity.kt:85)");
                    }
                    // The stored lambda uses key -1361918105, the same number variant 0 passes to
                    // traceEventStart, and wraps a variant 0 instance over the same activity.
                    AppTheme.ProvideTheme(false, ComposableLambdaKt.composableLambda(composer2, -1361918105, true, new OnboardingContentLambda(this.activity, 0)), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return F6.j.a;
        }
    }
}
