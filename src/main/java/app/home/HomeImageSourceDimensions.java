/*
 * Immutable integer width and height pair with value equality.
 */
package app.home;

import helpers.ComposeHelpers;

public final class HomeImageSourceDimensions {
	public final int width;

	public final int height;

	public HomeImageSourceDimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof HomeImageSourceDimensions)) {
			return false;
		}
		if (width != ((HomeImageSourceDimensions) object).width) {
			return false;
		}
		return height == ((HomeImageSourceDimensions) object).height;
	}

	@Override
	public final int hashCode() {
		// 31 times width plus height, so width 2 and height 3 hash to 65. Swapping them to width 3
		// and height 2 gives 95.
		return height + (width * 31);
	}

	@Override
	public final String toString() {
		return ComposeHelpers.buildWithIntSuffix(new StringBuilder("HomeImageSourceDimensions(width=").append(width).append(", height="), height, ")");
	}
}
