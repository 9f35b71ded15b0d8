/*
 * Adds newBuilderForType and toBuilder to what E3_2 and H3_2 declare.
 */
package com.google.protobuf;

public interface A3_2 extends E3_2, H3_2 {
    z3_2 newBuilderForType();

    z3_2 toBuilder();
}
