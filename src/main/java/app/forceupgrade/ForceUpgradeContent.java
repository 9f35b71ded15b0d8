/*
 * Supplies the composable body of the upgrade activity as a function of a Composer and a
 * changed-flags int, with kind selecting one of two nested levels. Any kind other than 0 wraps the
 * theme around a new kind-0 instance that shares the same activity. Kind 0 reads the activity's
 * upgrade config and passes it to the upgrade screen, together with two remembered callbacks bound
 * to the activity's openUpgradeUrl and dismissOptionalUpgrade methods. Both levels skip when
 * allowed and otherwise compose, tracing only while a trace is in progress.
 */
package app.forceupgrade;

import app.home.LoginActionDispatcher;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import reflection.FunctionHandle;

import app.theme.AppTheme;

import app.upgrade.UpgradeConfig;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.ixrara.nosh.forceupgrade.ForceUpgradeActivity;

public final class ForceUpgradeContent implements Function2 {
    public final int kind;
    public final ForceUpgradeActivity activity;

    public ForceUpgradeContent(ForceUpgradeActivity forceUpgradeActivity, int kind) {
        this.kind = kind;
        this.activity = forceUpgradeActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind is set once in the constructor, so each instance always renders the same level.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The low two bits of the changed flags equal 2 when the caller reports no changed
                // inputs; the group is skipped and the previous output reused only then, and only
                // if the composer permits skipping.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-542937430, intValue, -1, "com.ixrara.nosh.forceupgrade.ForceUpgradeActivity.onCreate.<anonymous>.<anonymous> (ForceUpgradeActivity.kt:57)");
                    }
                    boolean showing = ForceUpgradeActivity.isShowing;
                    // The config is read from upgradeState each time this group composes, so a new
                    // value reaches the screen on the next recomposition.
                    UpgradeConfig upgradeConfig = (UpgradeConfig) this.activity.upgradeState.getValue();
                    // The replaceable group gives the remembered open callback a stable slot. A
                    // new dispatcher is built only on first composition or when a different
                    // activity instance is passed; otherwise the cached one is reused, so the
                    // screen keeps receiving the same callback object.
                    composer.startReplaceableGroup(-1345453449);
                    ForceUpgradeActivity openTarget = this.activity;
                    boolean openChanged = composer.changed(openTarget);
                    Object openAction = composer.rememberedValue();
                    if (openChanged || openAction == Composer.Companion.getEmpty()) {
                        openAction = new LoginActionDispatcher(0, openTarget, ForceUpgradeActivity.class, "openUpgradeUrl", "openUpgradeUrl()V", 0, 10);
                        composer.updateRememberedValue(openAction);
                    }
                    FunctionHandle openFunction = (FunctionHandle) openAction;
                    composer.endReplaceableGroup();
                    Function0 onOpen = (Function0) openFunction;
                    // Same remember pattern under its own group key, caching the dismiss callback
                    // separately from the open callback.
                    composer.startReplaceableGroup(-1345451873);
                    ForceUpgradeActivity dismissTarget = this.activity;
                    boolean dismissChanged = composer.changed(dismissTarget);
                    Object dismissAction = composer.rememberedValue();
                    if (dismissChanged || dismissAction == Composer.Companion.getEmpty()) {
                        dismissAction = new LoginActionDispatcher(0, dismissTarget, ForceUpgradeActivity.class, "dismissOptionalUpgrade", "dismissOptionalUpgrade()V", 0, 11);
                        composer.updateRememberedValue(dismissAction);
                    }
                    FunctionHandle dismissFunction = (FunctionHandle) dismissAction;
                    composer.endReplaceableGroup();
                    // The trailing 0 passes no changed-flags hints, so the screen makes its own
                    // skip decision from its inputs.
                    UpgradeScreen.render(upgradeConfig, onOpen, (Function0) dismissFunction, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2018007348, intValue, -1, "com.ixrara.nosh.forceupgrade.ForceUpgradeActivity.onCreate.<anonymous> (ForceUpgradeActivity.kt:56)");
                    }
                    // The kind-0 lambda is registered under the same key that the inner level
                    // passes to traceEventStart, so the themed content is tracked as its own
                    // composable scope.
                    AppTheme.apply(false, ComposableLambdaKt.composableLambda(composer, -542937430, true, new ForceUpgradeContent(this.activity, 0)), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
