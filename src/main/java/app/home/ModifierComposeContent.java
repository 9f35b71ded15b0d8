/*
 * Captures a height, a modifier and one flag word so Compose can run HomeScreenKt.progressRing
 * again through Function2. invoke takes the Composer from its first argument and forwards the
 * stored values.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ModifierComposeContent implements Function2 {
	public final float height;

	public final Modifier modifier;

	public final int changedFlags;

	public ModifierComposeContent(float height, Modifier modifier, int changedFlags) {
		this.height = height;
		this.modifier = modifier;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		Composer composer;
		composer = (Composer) object;
		((Integer) object2).intValue();

		// The lowest bit of changedFlags is set before updateChangedFlags, so a stored 0 is passed
		// as 1.
		HomeScreenKt.progressRing(height, modifier, composer,
				RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
		return Unit.INSTANCE;
	}
}
