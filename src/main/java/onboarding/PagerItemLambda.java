/*
 * Item content for a pager. invoke reads the page index from its second argument and the composer
 * from its third, then draws OnboardingPage for the matching entry of the captured page list. The
 * first argument is ignored.
 */
package onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

public final class PagerItemLambda implements S6.g {
    public final List $pages;

    public PagerItemLambda(List list) {
        this.$pages = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-308436120, intValue2, -1, "com.ixrara.nosh.feature.account.onboarding.OnboardingScreen.<anonymous>.<anonymous> (OnboardingActivity.kt:140)");
        }
        // The index must lie within the list's bounds and the element must be an
        // OnboardingPageSpec, or get or the cast throws; the changed flags passed on are the
        // constant 8, not the incoming ones.
        OnboardingScreensKt.OnboardingPage((OnboardingPageSpec) this.$pages.get(intValue), composer, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return F6.j.a;
    }
}
