/*
 * Supplies the composable content of the phone login activity as a two-argument function taking a
 * Composer and change flags. The non-zero variant wraps a new variant-0 instance in
 * composableLambda and hands it to AppTheme.ProvideTheme, so variant 0 runs as the themed content.
 * Variant 0 builds the screen's two action objects and calls PhoneLoginScreen with them. Both
 * variants return F6.j.a whichever path they take.
 */
package account.phonelogin.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.ixrara.nosh.feature.account.phonelogin.PhoneLoginActivity;

import app.about.FilterAction;
import app.common.ActivityActionLambda;
import app.theme.AppTheme;

public final class PhoneLoginLambda implements S6.e {
    /**
     * Both action objects built in variant 0 capture this activity, and variant 1 passes it
     * unchanged to the inner instance it creates.
     */
    public final PhoneLoginActivity activity;
    public final int variant;

    public PhoneLoginLambda(PhoneLoginActivity phoneLoginActivity, int i10) {
        this.variant = i10;
        this.activity = phoneLoginActivity;
    }

    // Variant 0 renders the phone login screen; any other variant wraps variant 0 in the app theme.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changedFlags = ((Number) obj2).intValue();
                // The body is skipped when the low two bits of the flags equal 2 and the composer
                // allows skipping. Flags 2 or 6 give 2 and may skip, while 0 or 1 always
                // recompose.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace start and end sit behind the same isTraceInProgress check, so events
                    // are only recorded while a trace is running.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(916243143, changedFlags, -1,
                                "com.ixrara.nosh.feature.account.phonelogin.PhoneLoginActivity.onCreate.<anonymous>.<anonymous> (PhoneLoginActivity.kt:103)");
                    }
                    // Each action lives in its own replaceable group with its own key, so the two
                    // remembered slots stay apart. A new object is made only when the activity
                    // differs from the last composition or nothing is remembered yet; otherwise
                    // the stored one is reused.
                    composer.startReplaceableGroup(1053221292);
                    PhoneLoginActivity phoneLoginActivity = this.activity;
                    boolean changed = composer.changed(phoneLoginActivity);
                    Object primaryRemembered = composer.rememberedValue();
                    if (changed || primaryRemembered == Composer.Companion.getEmpty()) {
                        primaryRemembered = new ActivityActionLambda(phoneLoginActivity, 14);
                        composer.updateRememberedValue(primaryRemembered);
                    }
                    S6.a_2 primaryAction = (S6.a_2) primaryRemembered;
                    composer.endReplaceableGroup();
                    composer.startReplaceableGroup(1053223230);
                    boolean changedAgain = composer.changed(phoneLoginActivity);
                    Object secondaryRemembered = composer.rememberedValue();
                    if (changedAgain || secondaryRemembered == Composer.Companion.getEmpty()) {
                        secondaryRemembered = new FilterAction(phoneLoginActivity, 3);
                        composer.updateRememberedValue(secondaryRemembered);
                    }
                    S6.e secondaryAction = (S6.e) secondaryRemembered;
                    composer.endReplaceableGroup();
                    // Default mask 4 marks the view model (third parameter) as not given, so the
                    // screen takes its own koinViewModel(), as PhoneLoginActivity does.
                    PhoneLoginScreensKt.PhoneLoginScreen(primaryAction, secondaryAction, null, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return F6.j.a;
            }
            default: {
                Composer composer = (Composer) obj;
                int changedFlags = ((Number) obj2).intValue();
                // Uses the same skip rule as variant 0.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1595045679, changedFlags, -1,
                                "com.ixrara.nosh.feature.account.phonelogin.PhoneLoginActivity.onCreate.<anonymous> (PhoneLoginActivity.kt:102)");
                    }
                    // The inner lambda's key, 916243143, matches the key that variant 0 passes to
                    // its trace start.
                    AppTheme.ProvideTheme(false,
                            ComposableLambdaKt.composableLambda(composer, 916243143, true, new PhoneLoginLambda(this.activity, 0)),
                            composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return F6.j.a;
            }
        }
    }
}
