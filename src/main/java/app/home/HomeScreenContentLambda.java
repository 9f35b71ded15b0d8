/*
 * Captures every argument of HomeScreenKt.weekContent so Compose can call it again with the same
 * values when it restarts the composable. invoke takes the Composer and an int, then calls
 * weekContent with the fourteen stored parameters plus two flag words derived from changedBits and
 * changedBits2.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.overlay.OverlayStateHolder;

public final class HomeScreenContentLambda implements kotlin.jvm.functions.Function2 {

  public final HomeUiState homeState;
  public final kotlin.jvm.functions.Function1 onSelect;
  public final kotlin.jvm.functions.Function0 onBack;
  public final kotlin.jvm.functions.Function0 onRetry;
  public final kotlin.jvm.functions.Function0 onMore;
  public final kotlin.jvm.functions.Function0 onSettings;
  public final kotlin.jvm.functions.Function0 onRefresh;
  public final boolean isLoading;
  public final OverlayStateHolder theme;
  public final String label;
  public final kotlin.jvm.functions.Function0 onDismiss;
  public final kotlin.jvm.functions.Function1 onSubmit;
  public final kotlin.jvm.functions.Function3 content;
  public final kotlin.jvm.functions.Function1 onChange;
  /**
   * First changed-flags word. Its low bit is set with | 1 before updateChangedFlags on each call.
   */
  public final int changedBits;
  /**
   * Second changed-flags word. It goes through updateChangedFlags without the | 1.
   */
  public final int changedBits2;

  public HomeScreenContentLambda(HomeUiState homeState, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onRetry, kotlin.jvm.functions.Function0 onMore, kotlin.jvm.functions.Function0 onSettings, kotlin.jvm.functions.Function0 onRefresh, boolean isLoading, OverlayStateHolder theme, String label, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 onSubmit, kotlin.jvm.functions.Function3 content, kotlin.jvm.functions.Function1 onChange, int changedBits, int changedBits2) {
    this.homeState = homeState;
    this.onSelect = onSelect;
    this.onBack = onBack;
    this.onRetry = onRetry;
    this.onMore = onMore;
    this.onSettings = onSettings;
    this.onRefresh = onRefresh;
    this.isLoading = isLoading;
    this.theme = theme;
    this.label = label;
    this.onDismiss = onDismiss;
    this.onSubmit = onSubmit;
    this.content = content;
    this.onChange = onChange;
    this.changedBits = changedBits;
    this.changedBits2 = changedBits2;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // The two flag words are treated differently: only the first is ORed with 1, and the second is
    // passed through updateChangedFlags as stored.
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
    int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits2);
    // Argument order must match weekContent's signature exactly. Six parameters are Function0 and
    // three are Function1, so swapping two of the same type would still compile.
    HomeScreenKt.weekContent(this.homeState, this.onSelect, this.onBack, this.onRetry, this.onMore,
        this.onSettings, this.onRefresh, this.isLoading, this.theme, this.label, this.onDismiss,
        this.onSubmit, this.content, this.onChange, composer, updateChangedFlags,
        updateChangedFlags2);
    return kotlin.Unit.INSTANCE;
  }
}
