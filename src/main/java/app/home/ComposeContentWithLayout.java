/*
 * Captures every argument of one HomeScreenKt.foodCard call so that Compose can run that same call
 * again later through the Function2 interface. The constructor stores the values unchanged, and
 * invoke takes the Composer from its first argument. It then forwards the stored values to
 * foodCard in the order they were captured, followed by the two flag words.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.diet2.Food;
import app.overlay.OverlayStateHolder;

public final class ComposeContentWithLayout implements Function2 {
	public final Food state;

	public final HomeImageDisplaySize uiState;

	public final float maxHeight;

	public final float minHeight;

	public final boolean expanded;

	public final boolean visible;

	public final boolean enabled;

	public final boolean loading;

	public final OverlayStateHolder sizing;

	public final int count;

	public final Function0 onClick;

	public final Function0 onDismiss;

	public final Modifier modifier;

	/**
	 * First flag word for foodCard. Before updateChangedFlags sees it, invoke sets its lowest bit,
	 * so a stored 6 is passed in as 7.
	 */
	public final int changedFlags;

	/**
	 * Second flag word. It goes through updateChangedFlags as stored, without the lowest bit
	 * added.
	 */
	public final int changedFlags1;

	public ComposeContentWithLayout(Food state, HomeImageDisplaySize uiState, float maxHeight, float minHeight,
			boolean expanded, boolean visible, boolean enabled, boolean loading, OverlayStateHolder sizing, int count,
			Function0 onClick, Function0 onDismiss, Modifier modifier, int changedFlags, int changedFlags1) {
		this.state = state;
		this.uiState = uiState;
		this.maxHeight = maxHeight;
		this.minHeight = minHeight;
		this.expanded = expanded;
		this.visible = visible;
		this.enabled = enabled;
		this.loading = loading;
		this.sizing = sizing;
		this.count = count;
		this.onClick = onClick;
		this.onDismiss = onDismiss;
		this.modifier = modifier;
		this.changedFlags = changedFlags;
		this.changedFlags1 = changedFlags1;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		Composer composer;
		// The first argument must be a Composer; any other type makes this cast throw
		// ClassCastException.
		composer = (Composer) object;
		((Integer) object2).intValue();

		// The flags come from the stored fields, not from the int argument Compose passed in.
		HomeScreenKt.foodCard(state, uiState, maxHeight, minHeight, expanded, visible, enabled, loading, sizing,
				count, onClick, onDismiss, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
				RecomposeScopeImplKt.updateChangedFlags(changedFlags1));
		return Unit.INSTANCE;
	}
}
