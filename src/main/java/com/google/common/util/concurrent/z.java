/*
 * Adds nothing to f; its one constructor passes the int to f.
 */
package com.google.common.util.concurrent;

public final class z extends f {
    public z(int i) {
        super(i);
    }
}
