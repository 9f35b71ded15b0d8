/*
 * Zero-argument action that either passes a stored int to a callback or computes an offset from a
 * HomeUiState, depending on kind.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchableAction implements Function0 {
	public final int kind;

	public final Object callback;

	public final int value;

	public SwitchableAction(int value, int kind, Function1 callback) {
		this.kind = kind;
		this.callback = callback;
		this.value = value;
	}

	@Override
	public final Object invoke() {
		// Kind 0 tolerates a null callback. Kind 1 casts and calls without a check, so it needs a
		// non-null Function1.
		switch (kind) {
			case 0:
				Function1 handler;
				handler = (Function1) callback;
				if (handler != null) {
					handler.invoke(Integer.valueOf(value));
				}
				return Unit.INSTANCE;
			case 1:
				Integer boxed;
				boxed = Integer.valueOf(value);
				((Function1) callback).invoke(boxed);
				return Unit.INSTANCE;
			default:
				// This default branch requires callback to be a HomeUiState, which the
				// two-argument constructor guarantees by fixing kind at 2. For value 3 it returns
				// 4, or 5 when the week is stale.
				return value + 1 + (((HomeUiState) callback).isWeekStale() ? 1 : 0);
		}
	}

	/**
	 * The only way to get kind 2 with a HomeUiState, and the default branch depends on that
	 * pairing.
	 */
	public SwitchableAction(int value, HomeUiState homeUiState) {
		this.kind = 2;
		this.value = value;
		this.callback = homeUiState;
	}
}
