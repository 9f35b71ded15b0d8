/*
 * Captures every argument of one HomeScreenKt.waterfallItemLayer call so that Compose can run the
 * call again later through Function2. The constructor stores the values unchanged, including the
 * position pair x and y, the timestamp, the onLayer and materializer callbacks, and the index.
 * invoke takes the Composer from its first argument and forwards all stored values in their
 * captured order, followed by the two flag words.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.diet2.Food;
import app.overlay.OverlayStateHolder;

public final class ComposeContentWithState implements Function2 {
	public final WaterfallItem item;

	public final Food food;

	public final float x;

	public final float y;

	public final OverlayStateHolder state;

	public final String label;

	public final String caption;

	public final long timestamp;

	public final boolean active;

	public final boolean expanded;

	public final boolean visible;

	public final Function1 onLayer;

	public final Function3 materializer;

	public final int index;

	public final Modifier modifier;

	/**
	 * First flag word. invoke sets its lowest bit before updateChangedFlags, so a stored 0x10
	 * becomes 0x11.
	 */
	public final int changedFlags;

	/**
	 * Second flag word, passed to updateChangedFlags as stored.
	 */
	public final int changedFlags1;

	public ComposeContentWithState(WaterfallItem item, Food food, float x, float y, OverlayStateHolder state,
			String label, String caption, long timestamp, boolean active, boolean expanded, boolean visible,
			Function1 onLayer, Function3 materializer, int index, Modifier modifier,
			int changedFlags, int changedFlags1) {
		this.item = item;
		this.food = food;
		this.x = x;
		this.y = y;
		this.state = state;
		this.label = label;
		this.caption = caption;
		this.timestamp = timestamp;
		this.active = active;
		this.expanded = expanded;
		this.visible = visible;
		this.onLayer = onLayer;
		this.materializer = materializer;
		this.index = index;
		this.modifier = modifier;
		this.changedFlags = changedFlags;
		this.changedFlags1 = changedFlags1;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		Composer composer;
		// The cast throws ClassCastException unless Compose supplies a Composer here.
		composer = (Composer) object;
		((Integer) object2).intValue();

		// Argument order must match waterfallItemLayer's parameter list exactly, because several
		// neighbours share a type (two floats, two Strings, three booleans).
		HomeScreenKt.waterfallItemLayer(item, food, x, y, state, label, caption, timestamp, active, expanded,
				visible, onLayer, materializer, index, modifier, composer,
				RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1),
				RecomposeScopeImplKt.updateChangedFlags(changedFlags1));
		return Unit.INSTANCE;
	}
}
