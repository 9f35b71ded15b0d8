/*
 * Two process-wide insertion-ordered maps, created once when the class initialises.
 */
package app.home;

import java.util.LinkedHashMap;

public abstract class ScreenRegistry {
	public static final LinkedHashMap cache;

	public static final LinkedHashMap lookup;

	static {
		cache = new LinkedHashMap();
		lookup = new LinkedHashMap();
	}
}
