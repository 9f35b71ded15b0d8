/*
 * Declares no members; its private constructor prevents instantiation.
 */
package com.lorvodex.tiny.thirdparty.libcxx;

public final class LibCxxConstants {
    private LibCxxConstants() {
    }
}
