/*
 * Immutable pair of flags telling whether the header divider and the bottom divider should show,
 * with value equality.
 */
package app.home;

public final class HomeScrollChromeState {
	public final boolean showHeaderDivider;

	public final boolean showBottomDivider;

	public HomeScrollChromeState(boolean showHeaderDivider, boolean showBottomDivider) {
		this.showHeaderDivider = showHeaderDivider;
		this.showBottomDivider = showBottomDivider;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof HomeScrollChromeState)) {
			return false;
		}
		if (showHeaderDivider != ((HomeScrollChromeState) object).showHeaderDivider) {
			return false;
		}
		return showBottomDivider == ((HomeScrollChromeState) object).showBottomDivider;
	}

	@Override
	public final int hashCode() {
		// 31 times the header hash plus the bottom hash. Header true with bottom false gives 1231
		// × 31 + 1237 = 39398.
		return Boolean.hashCode(showHeaderDivider) * 31 + Boolean.hashCode(showBottomDivider);
	}

	@Override
	public final String toString() {
		return "HomeScrollChromeState(showHeaderDivider=" + this.showHeaderDivider + ", showBottomDivider=" + this.showBottomDivider + ")";
	}
}
