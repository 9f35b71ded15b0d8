/*
 * Immutable triple of integer width, height and a count of bottom transparent rows, with value
 * equality over all three.
 */
package app.home;

import app.support.CompatUtils;
import helpers.ComposeHelpers;

public final class HomeImageAlphaBounds {
	public final int width;

	public final int height;

	public final int bottomTransparentRows;

	public HomeImageAlphaBounds(int width, int height, int bottomTransparentRows) {
		this.width = width;
		this.height = height;
		this.bottomTransparentRows = bottomTransparentRows;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof HomeImageAlphaBounds)) {
			return false;
		}
		// Fields are compared in order and the first mismatch returns false.
		if (width != ((HomeImageAlphaBounds) object).width) {
			return false;
		}
		if (height != ((HomeImageAlphaBounds) object).height) {
			return false;
		}
		return bottomTransparentRows == ((HomeImageAlphaBounds) object).bottomTransparentRows;
	}

	@Override
	public final int hashCode() {
		// width times 31 seeds the chain, height is folded in through combineIntHash with
		// multiplier 31, and bottomTransparentRows is added unscaled.
		return CompatUtils.combineIntHash(height, (width * 31), 31) + bottomTransparentRows;
	}

	@Override
	public final String toString() {
		return ComposeHelpers.buildWithIntSuffix(new StringBuilder("HomeImageAlphaBounds(width=" + width + ", height="
			+ height + ", bottomTransparentRows="), bottomTransparentRows, ")");
	}
}
