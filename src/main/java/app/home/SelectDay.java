/*
 * Immutable value holding one day index, with equality by index.
 */
package app.home;

import helpers.ComposeHelpers;

public final class SelectDay {
	public final int index;

	public SelectDay(int index) {
		this.index = index;
	}

	@Override
	public final boolean equals(Object object) {
		boolean equals;
		if (this == object) {
			return true;
		}
		if (!(object instanceof SelectDay)) {
			return false;
		}
		equals = index == ((SelectDay) object).index;
		return equals;
	}

	@Override
	public final int hashCode() {
		// The hash is the index itself, so equal indices always hash alike.
		return index;
	}

	@Override
	public final String toString() {
		return ComposeHelpers.buildWithIntSuffix(new StringBuilder("SelectDay(index="), index, ")");
	}
}
