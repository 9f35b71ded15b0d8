/*
 * Immutable pair of a pager page number and whether a scroll is in progress, with value equality
 * over both fields.
 */
package app.home;

public final class DayPagerSample {
	public final int page;

	public final boolean isScrollInProgress;

	public DayPagerSample(int page, boolean isScrollInProgress) {
		this.page = page;
		this.isScrollInProgress = isScrollInProgress;
	}

	@Override
	public final boolean equals(Object object) {
		boolean flag;
		if (this == object) {
			flag = true;
		} else if (!(object instanceof DayPagerSample)) {
			flag = false;
		} else if (page != ((DayPagerSample) object).page) {
			flag = false;
		} else {
			// Reached only when the pages match, so equality needs both fields.
			flag = isScrollInProgress == ((DayPagerSample) object).isScrollInProgress;
		}
		return flag;
	}

	@Override
	public final int hashCode() {
		// Boolean.hashCode gives 1231 for true and 1237 for false, so page 2 while scrolling
		// hashes to 62 + 1231 = 1293.
		return (page * 31) + Boolean.hashCode(isScrollInProgress);
	}

	@Override
	public final String toString() {
		return "DayPagerSample(page=" + this.page + ", isScrollInProgress=" + this.isScrollInProgress + ")";
	}
}
