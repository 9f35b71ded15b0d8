/*
 * Re-invokes one of five composables that take a single no-argument callback, picked by kind, each
 * time Compose calls this function with a Composer. The callback and changedBits captured at
 * construction are reused on every call, so the same composable is restarted with the same inputs.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.about.AboutActivityKt;
import app.setting.lang.LanguageScreenKt;
import onboarding.OnboardingScreensKt;

public final class CallbackComposableLambda implements kotlin.jvm.functions.Function2 {

  /**
   * Selects the composable. Values 0 to 3 map to the first four cases, and any other value,
   * negative included, falls through to SkipButton.
   */
  public final int kind;
  public final kotlin.jvm.functions.Function0 callback;
  /**
   * Changed flags recorded when the composable first ran. The low bit is set with | 1 before each
   * re-invocation.
   */
  public final int changedBits;

  public CallbackComposableLambda(kotlin.jvm.functions.Function0 callback, int changedBits, int kind) {
    this.kind = kind;
    this.callback = callback;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int i = this.kind;
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    switch (i) {
      case 0:
        // Every case passes changedBits | 1 through updateChangedFlags, so the lowest flag bit is
        // always set on the restarted call whatever value was stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        HomeScreenKt.NotLoggedInView(this.callback, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
      case 1:
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        HomeScreenKtKt.TopHeader(this.callback, composer, updateChangedFlags2);
        return kotlin.Unit.INSTANCE;
      case 2:
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        AboutActivityKt.Header(this.callback, composer, updateChangedFlags3);
        return kotlin.Unit.INSTANCE;
      case 3:
        int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        LanguageScreenKt.CloseButton(this.callback, composer, updateChangedFlags4);
        return kotlin.Unit.INSTANCE;
      default:
        int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        OnboardingScreensKt.SkipButton(this.callback, composer, updateChangedFlags5);
        return kotlin.Unit.INSTANCE;
    }
  }
}
