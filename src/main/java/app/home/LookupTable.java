/*
 * Exposes one shared, insertion-ordered map with raw key and value types through a static field.
 */
package app.home;

import java.util.LinkedHashMap;

public abstract class LookupTable {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
