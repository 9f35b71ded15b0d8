/*
 * Single enum constant exposing a fixed label, set to "default" when the instance is created.
 */
package app.config;

import java.util.HashSet;

public enum DefaultConfig {
    INSTANCE;

    public final String label;

    DefaultConfig() {
        new HashSet<>();
        label = "default";
    }
}
