/*
 * Captures the arguments of one HomeScreenKt.DayCell call so Compose can run it again through
 * Function2. The constructor stores the two strings, the three boolean states, the elevation, the
 * modifier and a single flag word. invoke takes the Composer from its first argument and calls
 * DayCell with the stored values in their captured order.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class FoodHandleContent implements Function2 {
	public final String label;

	public final String description;

	public final boolean enabled;

	public final boolean selected;

	public final boolean checked;

	public final float elevation;

	public final Modifier modifier;

	public final int changedFlags;

	public FoodHandleContent(String label, String description, boolean enabled, boolean selected, boolean checked,
			float elevation, Modifier modifier, int changedFlags) {
		this.label = label;
		this.description = description;
		this.enabled = enabled;
		this.selected = selected;
		this.checked = checked;
		this.elevation = elevation;
		this.modifier = modifier;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		Composer composer;
		composer = (Composer) object;
		((Integer) object2).intValue();

		// Only one flag word is kept. Its lowest bit is set before updateChangedFlags, so a stored
		// 4 is passed as 5.
		HomeScreenKt.DayCell(label, description, enabled, selected, checked, elevation,
				modifier, composer,
				RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
		return Unit.INSTANCE;
	}
}
