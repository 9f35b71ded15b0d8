/*
 * Immutable float width and height pair with value equality; foodCard receives one of these.
 */
package app.home;

public final class HomeImageDisplaySize {
	public final float width;

	public final float height;

	public HomeImageDisplaySize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof HomeImageDisplaySize)) {
			return false;
		}
		// Float.compare, not ==, so NaN fields still compare equal and 0.0 differs from -0.0.
		if (Float.compare(width, ((HomeImageDisplaySize) object).width) != 0) {
			return false;
		}
		return Float.compare(height, ((HomeImageDisplaySize) object).height) == 0;
	}

	@Override
	public final int hashCode() {
		// Computed as 31 times the width hash plus the height hash.
		return Float.hashCode(height) + (Float.hashCode(width) * 31);
	}

	@Override
	public final String toString() {
		return "HomeImageDisplaySize(width=" + this.width + ", height=" + this.height + ")";
	}
}
