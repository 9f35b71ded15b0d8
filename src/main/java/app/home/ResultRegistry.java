/*
 * Process-wide map from String keys to Compose Colors, kept in insertion order.
 */
package app.home;

import java.util.LinkedHashMap;

public abstract class ResultRegistry {
	public static final LinkedHashMap<String, androidx.compose.ui.graphics.Color> results;

	static {
		results = new LinkedHashMap<>();
	}
}
