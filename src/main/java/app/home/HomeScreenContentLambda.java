package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.overlay.OverlayStateHolder;

/**
 * Reruns weekContent with the fourteen values captured when this lambda was created.
 */
public final class HomeScreenContentLambda implements S6.e {

  public final HomeUiState homeState;
  public final S6.c_2 onSelect;
  public final S6.a_2 onBack;
  public final S6.a_2 onRetry;
  public final S6.a_2 onMore;
  public final S6.a_2 onSettings;
  public final S6.a_2 onRefresh;
  public final boolean isLoading;
  public final OverlayStateHolder theme;
  public final String label;
  public final S6.a_2 onDismiss;
  public final S6.c_2 onSubmit;
  public final S6.f content;
  public final S6.c_2 onChange;
  public final int changedBits;
  public final int changedBits2;

  public HomeScreenContentLambda(HomeUiState homeState, S6.c_2 onSelect, S6.a_2 onBack, S6.a_2 onRetry, S6.a_2 onMore, S6.a_2 onSettings, S6.a_2 onRefresh, boolean isLoading, OverlayStateHolder theme, String label, S6.a_2 onDismiss, S6.c_2 onSubmit, S6.f content, S6.c_2 onChange, int changedBits, int changedBits2) {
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
    // Only the first changed word gets bit 0, the force bit. The second goes through
    // updateChangedFlags without it.
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
    int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits2);
    // Arguments follow weekContent's parameter order exactly. Several share the S6.a_2 type, so a
    // swapped pair would still compile.
    HomeScreenKt.weekContent(this.homeState, this.onSelect, this.onBack, this.onRetry, this.onMore,
        this.onSettings, this.onRefresh, this.isLoading, this.theme, this.label, this.onDismiss,
        this.onSubmit, this.content, this.onChange, composer, updateChangedFlags,
        updateChangedFlags2);
    return F6.j.a;
  }
}
