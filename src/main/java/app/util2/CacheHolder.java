/*
 * Has no members; loading the class builds an empty HashSet that nothing keeps.
 */
package app.util2;

import java.util.HashSet;

public final class CacheHolder {
    static {
        new HashSet<>();
    }
}
