/*
 * Compose content lambda for a column slot, with two bodies chosen by mode. In mode 0 it draws
 * four settings rows: three open something through remembered StateSetterAction or
 * NavigationAction handlers, and the language row labels the current language read from a State of
 * CaptureCallback. In mode 1 it builds three click handlers and passes them in order to
 * PreLoginBottom. Each constructor fixes the mode and decides what the shared state field holds,
 * so only the matching branch may run for a given instance.
 */
package app.settings.ui;

import app.home.NavigationAction;
import app.home.StateSetterAction;
import prelogin.PhoneLoginAction;
import prelogin.PreLoginBottomKt;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.NoWhenBranchMatchedException;

public final class ScreenSlotLambda implements kotlin.jvm.functions.Function3 {
    // 0: settings rows card, 1: pre-login bottom content
    public final int mode;
    /**
     * state holds a State of CaptureCallback in mode 0 and a Function1 callback in mode 1; invoke
     * casts it to whichever type its branch expects.
     */
    public final Object state; public final Context context; public final MutableState selectedCountry; public final MutableState visibleState;

    public ScreenSlotLambda(kotlin.jvm.functions.Function1 callback, Context context, MutableState selectedCountry, MutableState visibleState) {
        // This constructor always selects the pre-login branch.
        this.mode = 1;
        this.state = callback;
        this.context = context;
        this.selectedCountry = selectedCountry;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                ColumnScope columnScope = (ColumnScope) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // The body is skipped only when bit 16 is set, bit 1 is clear and the composer
                // allows skipping; changed 17 never skips.
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-821223325, intValue, -1, "com.ixrara.nosh.feature.setting.ui.SettingScreen.<anonymous>.<anonymous>.<anonymous> (SettingScreen.kt:122)");
                    }
                    String firstTitle = StringResources_androidKt.stringResource(2131886430, composer, 0);
                    composer.startReplaceableGroup(-441018659);
                    Object firstRemembered = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    Object empty = companion.getEmpty();
                    MutableState selectedCountry = this.selectedCountry;
                    // The first and fourth row actions are built once over selectedCountry and
                    // reused on every later composition without any key check.
                    if (firstRemembered == empty) {
                        firstRemembered = new StateSetterAction(selectedCountry, 6);
                        composer.updateRememberedValue(firstRemembered);
                    }
                    kotlin.jvm.functions.Function0 firstAction = (kotlin.jvm.functions.Function0) firstRemembered;
                    composer.endReplaceableGroup();
                    SettingScreenKt.SettingRow(2131232334, firstTitle, (String) null, false, (TrailingIcon) null, firstAction, composer, 199680, 20);
                    String languageTitle = StringResources_androidKt.stringResource(2131886438, composer, 0);
                    // Reading the State inside composition makes this slot recompose when the
                    // language in the CaptureCallback changes.
                    int ordinal = ((CaptureCallback) ((State) this.state).getValue()).language.ordinal();
                    int languageRes;
                    // Ordinals 0, 1 and 2 each map to their own string resource. For example,
                    // ordinal 1 takes the inner else branch and picks the second of the three.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                // Any ordinal above 2 stops composition with
                                // NoWhenBranchMatchedException, so adding a language requires a
                                // new case here.
                                throw new NoWhenBranchMatchedException();
                            }
                            languageRes = 2131886441;
                        } else {
                            languageRes = 2131886440;
                        }
                    } else {
                        languageRes = 2131886439;
                    }
                    String languageName = StringResources_androidKt.stringResource(languageRes, composer, 0);
                    TrailingIcon trailingIcon = TrailingIcon.LanguageSelector;
                    composer.startReplaceableGroup(-441003855);
                    Object languageRemembered = composer.rememberedValue();
                    if (languageRemembered == companion.getEmpty()) {
                        // The language row toggles visibleState instead of selectedCountry, and it
                        // is the only row that shows a subtitle and a trailing selector icon.
                        languageRemembered = new StateSetterAction(this.visibleState, 7);
                        composer.updateRememberedValue(languageRemembered);
                    }
                    kotlin.jvm.functions.Function0 languageAction = (kotlin.jvm.functions.Function0) languageRemembered;
                    composer.endReplaceableGroup();
                    SettingScreenKt.SettingRow(2131232337, languageTitle, languageName, false, trailingIcon, languageAction, composer, 224256, 0);
                    String thirdTitle = StringResources_androidKt.stringResource(2131886452, composer, 0);
                    composer.startReplaceableGroup(-440998226);
                    Context context = this.context;
                    // Keyed on the identity of the Context, so a new Context instance rebuilds the
                    // NavigationAction instead of keeping one that points at the old Context.
                    boolean changedInstance = composer.changedInstance(context);
                    Object thirdRemembered = composer.rememberedValue();
                    if (changedInstance || thirdRemembered == companion.getEmpty()) {
                        thirdRemembered = new NavigationAction(context, 6);
                        composer.updateRememberedValue(thirdRemembered);
                    }
                    kotlin.jvm.functions.Function0 thirdAction = (kotlin.jvm.functions.Function0) thirdRemembered;
                    composer.endReplaceableGroup();
                    SettingScreenKt.SettingRow(2131232339, thirdTitle, (String) null, false, (TrailingIcon) null, thirdAction, composer, 3072, 20);
                    String fourthTitle = StringResources_androidKt.stringResource(2131886431, composer, 0);
                    composer.startReplaceableGroup(-440992551);
                    Object fourthRemembered = composer.rememberedValue();
                    if (fourthRemembered == companion.getEmpty()) {
                        fourthRemembered = new StateSetterAction(selectedCountry, 8);
                        composer.updateRememberedValue(fourthRemembered);
                    }
                    kotlin.jvm.functions.Function0 fourthAction = (kotlin.jvm.functions.Function0) fourthRemembered;
                    composer.endReplaceableGroup();
                    SettingScreenKt.SettingRow(2131232336, fourthTitle, (String) null, false, (TrailingIcon) null, fourthAction, composer, 199680, 20);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ColumnScope columnScope = (ColumnScope) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(288326011, intValue, -1, "com.ixrara.nosh.feature.account.prelogin.PreLoginScreen.<anonymous>.<anonymous> (PreLoginActivity.kt:155)");
                    }
                    composer.startReplaceableGroup(-178155208);
                    kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.state;
                    // changed compares the callback by equality, so both handlers below are
                    // rebuilt whenever a callback that is not equal arrives.
                    boolean changed = composer.changed(callback);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // The two handlers wrap the same callback and differ only in the code
                        // passed to CachedImageSize.
                        rememberedValue = new CachedImageSize(6, callback);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 clickHandler = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceableGroup();
                    composer.startReplaceableGroup(-178151206);
                    boolean secondChanged = composer.changed(callback);
                    Object secondRemembered = composer.rememberedValue();
                    if (secondChanged || secondRemembered == Composer.Companion.getEmpty()) {
                        secondRemembered = new CachedImageSize(7, callback);
                        composer.updateRememberedValue(secondRemembered);
                    }
                    kotlin.jvm.functions.Function0 secondClickHandler = (kotlin.jvm.functions.Function0) secondRemembered;
                    composer.endReplaceableGroup();
                    composer.startReplaceableGroup(-178147259);
                    Context context = this.context;
                    boolean changedInstance = composer.changedInstance(context);
                    Object thirdRemembered = composer.rememberedValue();
                    if (changedInstance || thirdRemembered == Composer.Companion.getEmpty()) {
                        // Rebuilt only when the Context instance changes; the two MutableStates
                        // are captured at build time and are not part of the key.
                        thirdRemembered = new PhoneLoginAction(context, this.selectedCountry, this.visibleState, 1);
                        composer.updateRememberedValue(thirdRemembered);
                    }
                    kotlin.jvm.functions.Function0 thirdClickHandler = (kotlin.jvm.functions.Function0) thirdRemembered;
                    composer.endReplaceableGroup();

                    // Handler order matters: PreLoginBottom receives the two callback-based
                    // handlers first and the phone-login action third.
                    PreLoginBottomKt.PreLoginBottom(clickHandler, secondClickHandler, thirdClickHandler, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * This constructor always selects the settings-rows branch, and state must be a State whose
     * value is a CaptureCallback.
     */
    public ScreenSlotLambda(Context context, MutableState selectedCountry, State state, MutableState visibleState) {
        this.mode = 0;
        this.context = context;
        this.selectedCountry = selectedCountry;
        this.state = state;
        this.visibleState = visibleState;
    }
}
