/*
 * Supplier that reads a ScrollState each time it is called, either as a raw position pair or as a
 * fraction clamped to 0..1.
 */
package app.home;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.ScrollState;

public final class ScrollProgressProvider implements Function0 {
	public final int kind;

	public final ScrollState scrollState;

	public ScrollProgressProvider(ScrollState scrollState, int kind) {
		this.kind = kind;
		this.scrollState = scrollState;
	}

	@Override
	public final Object invoke() {

		switch (kind) {
			case 0:
				// A Pair of the current scroll offset and the maximum offset, in that order.
				return new Pair(scrollState.getValue(), scrollState.getMaxValue());
			case 1:
				// Kinds 1 and default compute the same value. An offset of 48 gives 0.5, and an
				// offset of 200 gives 2.08, which is clamped to 1.0.
				return kotlin.ranges.RangesKt.coerceIn((scrollState.getValue() / 96.0F), 0.0F, 1.0F);
			default:
				return kotlin.ranges.RangesKt.coerceIn((scrollState.getValue() / 96.0F), 0.0F, 1.0F);
		}
	}
}
