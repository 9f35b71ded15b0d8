/*
 * Runs as a Compose content lambda that takes the Composer as its first argument and the changed
 * flags as its second. The wrapping variant builds a fresh variant 0 instance with the same phone,
 * code, activity and time, so both layers always show the same values. The inner variant draws
 * OtpScreen with a click handler that is remembered per activity.
 */
package app.account.otp;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.ixrara.nosh.feature.account.otp.OtpActivity;

import core.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.theme.AppTheme;
import app.ui.ActionDispatcher;

// Content of OtpActivity: variant 0 renders the OTP screen, any other variant wraps it in the app theme
public final class OtpContentLambda implements Function2 {
    public final int variant;
    public final String phone;
    public final String code;
    public final OtpActivity activity;
    public final long time;

    public OtpContentLambda(String phone, String code, OtpActivity activity, long time, int variant) {
        this.variant = variant;
        this.phone = phone;
        this.code = code;
        this.activity = activity;
        this.time = time;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    // When the low two bits of the flags equal 2 and the composer is allowed to
                    // skip, the whole body is skipped and the last output is kept.
                    if ((intValue & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-973232949, intValue, -1, "com.ixrara.nosh.feature.account.otp.OtpActivity.onCreate.<anonymous>.<anonymous> (OtpActivity.kt:108)");
                        }
                        composer.startReplaceableGroup(1084696754);
                        OtpActivity otpActivity = this.activity;
                        // The handler is stored in the composer's slot table. It is rebuilt only
                        // when the slot is empty on first composition or when a different activity
                        // instance arrives, so recompositions pass OtpScreen the same Function0
                        // object.
                        boolean changed = composer.changed(otpActivity);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new ActionDispatcher(otpActivity, 12);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Function0 clickHandler = (Function0) rememberedValue;
                        composer.endReplaceableGroup();
                        // Passes null for the view model argument and 0 as the changed flags.
                        OtpComposables.OtpScreen(phone, code, clickHandler, time, null, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    if ((intValue & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1073867905, intValue, -1, "com.ixrara.nosh.feature.account.otp.OtpActivity.onCreate.<anonymous> (OtpActivity.kt:107)");
                        }
                        // The inner lambda is registered under key -973232949, the same key its
                        // variant 0 body traces with. Passing true marks it as tracked, so it can
                        // recompose on its own.
                        AppTheme.ProvideTheme(false, ComposableLambdaKt.composableLambda(composer, -973232949, true, new OtpContentLambda(phone, code, this.activity, time, 0)), composer, 48);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
