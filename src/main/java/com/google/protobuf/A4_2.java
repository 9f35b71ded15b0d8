/*
 * An abstract base whose one concrete method, b, reads a single tagged field from a U3_2 reader.
 * It stores the value in an F4_2 under a tag built from the field number and wire type, and it
 * leaves the other three methods to subclasses.
 */
package com.google.protobuf;

public abstract class A4_2 {
    public abstract void d(Object target, Object fields);

    public abstract F4_2 c();

    public abstract F4_2 a(Object target);

    // reads one field into the set; returns false at an end-group tag
    public final boolean b(Object fields, U3_2 reader) throws InvalidProtocolBufferException {
        int tag = reader.v();
        // The tag's low three bits are the wire type and the rest is the field number. For
        // example, tag 26 gives field 3 with wire type 2, and the value is stored under (3 << 3) |
        // 2, which is 26 again.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        long value;
        F4_2 group;
        switch (wireType) {
            case 0:
                value = reader.N();
                ((F4_2) fields).d(fieldNumber << 3, value);
                return true;
            case 1:
                value = reader.d();
                ((F4_2) fields).d((fieldNumber << 3) | 1, value);
                return true;
            case 2:
                x_2 bytes = reader.G();
                ((F4_2) fields).d((fieldNumber << 3) | 2, bytes);
                return true;
            case 3:
                group = new F4_2();
                // For field 5 the end tag is 44, and the finished group is stored under 43, which
                // equals (5 << 3) | 3.
                int endTag = (fieldNumber << 3) | 4;
                // nested group: read until its end tag
                while (reader.C() != Integer.MAX_VALUE && b(group, reader)) {
                }
                // Nested fields are read until reader.C() returns Integer.MAX_VALUE or a nested
                // call returns false at an end-group tag. The tag then reported by reader.v() must
                // equal endTag, or else invalidEndTag is thrown.
                if (endTag == reader.v()) {
                    group.e = false;
                    ((F4_2) fields).d(endTag - 1, group);
                    return true;
                }
                throw InvalidProtocolBufferException.invalidEndTag();
            case 4:
                // Returning false ends the loop of the enclosing group read.
                return false;
            case 5:
                int fixed32 = reader.j();
                ((F4_2) fields).d((fieldNumber << 3) | 5, fixed32);
                return true;
            default:
                // Wire types 6 and 7 have no case and are rejected here.
                throw InvalidProtocolBufferException.invalidWireType();
        }
    }
}
