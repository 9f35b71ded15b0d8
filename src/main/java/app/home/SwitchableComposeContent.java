/*
 * Captures the arguments of one HomeScreenKt.WeekSelectionBackground call so Compose can run it
 * again through Function2: a nullable-boxed title, a subtitle, a weight, a start index and one
 * flag word.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SwitchableComposeContent implements Function2 {
	public final int kind;

	public final Integer title;

	public final String subtitle;

	public final float weight;

	public final int startIndex;

	public final int changedFlags;

	public SwitchableComposeContent(Integer title, String subtitle, float weight, int startIndex, int changedFlags,
			int kind) {
		this.kind = kind;
		this.title = title;
		this.subtitle = subtitle;
		this.weight = weight;
		this.startIndex = startIndex;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		// Kind 0 and every other kind run the same call. Each takes the Composer from the first
		// argument and sets the lowest bit of changedFlags before updateChangedFlags, so a stored
		// 2 becomes 3.
		switch (kind) {
			case 0:
				Composer composer;
				composer = (Composer) object;
				((Integer) object2).intValue();
				HomeScreenKt.WeekSelectionBackground(title, subtitle, weight, startIndex, composer,
						RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
			default:
				composer = (Composer) object;
				((Integer) object2).intValue();
				HomeScreenKt.WeekSelectionBackground(title, subtitle, weight, startIndex, composer,
						RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;
		}
	}
}
