/*
 * Graphics-layer block that copies a numeric value from a Compose State onto the layer each time
 * it runs.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class GraphicsLayerBinder implements Function1 {
	public final int kind;

	public final State offsetState;

	public GraphicsLayerBinder(State state, int kind) {
		this.kind = kind;
		offsetState = state;
	}

	@Override
	public final Object invoke(Object object) {

		GraphicsLayerScope scope;
		scope = (GraphicsLayerScope) object;
		// Kinds 0, 1 and 2 all write the value to translationY, and any other kind writes it to
		// alpha. In every branch the State must hold a Number, or the cast throws.
		switch (kind) {
			case 0:
				scope.setTranslationY(((Number) offsetState.getValue()).floatValue());
				return Unit.INSTANCE;
			case 1:
				scope.setTranslationY(((Number) offsetState.getValue()).floatValue());
				return Unit.INSTANCE;
			case 2:
				scope.setTranslationY(((Number) offsetState.getValue()).floatValue());
				return Unit.INSTANCE;
			default:
				scope.setAlpha(((Number) offsetState.getValue()).floatValue());
				return Unit.INSTANCE;
		}
	}
}
