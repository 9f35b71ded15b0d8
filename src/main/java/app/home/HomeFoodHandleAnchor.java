/*
 * Immutable box of four dp values, a centre point plus width and height, with value equality over
 * all four.
 */
package app.home;

import helpers.ComposeHelpers;

public final class HomeFoodHandleAnchor {
	public final float centerXDp;

	public final float centerYDp;

	public final float widthDp;

	public final float heightDp;

	public HomeFoodHandleAnchor(float centerXDp, float centerYDp, float widthDp, float heightDp) {
		this.centerXDp = centerXDp;
		this.centerYDp = centerYDp;
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof HomeFoodHandleAnchor)) {
			return false;
		}
		// Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 distinct, unlike ==, so
		// equals stays consistent with Float.hashCode.
		if (Float.compare(centerXDp, ((HomeFoodHandleAnchor) object).centerXDp) != 0) {
			return false;
		}
		if (Float.compare(centerYDp, ((HomeFoodHandleAnchor) object).centerYDp) != 0) {
			return false;
		}
		if (Float.compare(widthDp, ((HomeFoodHandleAnchor) object).widthDp) != 0) {
			return false;
		}
		return Float.compare(heightDp, ((HomeFoodHandleAnchor) object).heightDp) == 0;
	}

	@Override
	public final int hashCode() {
		// Hashes are chained in field order: centerXDp times 31 seeds the chain, centerYDp and
		// then widthDp are folded in with multiplier 31, and heightDp's hash is added last.
		int i = ComposeHelpers.combineFloatHash(widthDp, ComposeHelpers.combineFloatHash(centerYDp, (Float.hashCode(centerXDp) * 31), 31), 31);
		return Float.hashCode(heightDp) + i;
	}

	@Override
	public final String toString() {
		return "HomeFoodHandleAnchor(centerXDp=" + this.centerXDp + ", centerYDp=" + this.centerYDp + ", widthDp=" + this.widthDp + ", heightDp=" + this.heightDp + ")";
	}
}
