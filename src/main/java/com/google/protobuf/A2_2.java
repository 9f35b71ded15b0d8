/*
 * A reflective accessor for an enum-valued field that converts between descriptor values and the
 * generated getters and setters. The constructor resolves valueOf and getValueDescriptor on this.a
 * and, when p is set, also the int-valued get and set methods. k and r read from a message or a
 * builder, and n writes to a builder. When p is set, each of them goes through the int accessors
 * and m.i; otherwise each uses the superclass accessor plus valueOf or getValueDescriptor.
 */
package com.google.protobuf;

import java.lang.reflect.Method;

public final class A2_2 extends B2_2 {
    public final q1_2 m;
    public Method q;
    public Method r;
    public final Method o;
    public Method s;
    public final boolean p;
    public final Method n;

    @Override
    public final Object k(F2 message) {
        if (this.p) {
            return this.m.i(((Integer) F2._access$1100(this.q, message, new Object[0])).intValue());
        }
        return F2._access$1100(this.o, super.k(message), new Object[0]);
    }

    @Override
    public final void n(s2_2 builder, Object value) {
        if (this.p) {
            // The int passed to the setter is read from value.b.c.
            F2._access$1100(this.s, builder, new Object[]{Integer.valueOf(((r1_2) value).b.c)});
        } else {
            super.n(builder, F2._access$1100(this.n, null, new Object[]{value}));
        }
    }

    @Override
    public final Object r(s2_2 builder) {
        if (this.p) {
            return this.m.i(((Integer) F2._access$1100(this.r, builder, new Object[0])).intValue());
        }
        Object enumValue = super.r(builder);
        Object[] noArgs = new Object[0];
        return F2._access$1100(this.o, enumValue, noArgs);
    }

    public A2_2(u1_2 descriptor, String name, Class messageClass, Class builderClass, String caseName) {
        super(descriptor, name, messageClass, builderClass, caseName);
        boolean usesValue = true;
        this.m = descriptor.j();
        this.n = F2._access$1000(this.a, "valueOf", new Class[]{r1_2.class});
        this.o = F2._access$1000(this.a, "getValueDescriptor", new Class[0]);
        // p is true only when descriptor.e.j() returns 3.
        if (descriptor.e.j() != 3) {
            usesValue = false;
        }
        this.p = usesValue;
        // the enum is then read and written through its int value accessors
        if (this.p) {
            // The accessor names are formed from get or set, the field name and Value, and the
            // setter takes a primitive int.
            this.q = F2._access$1000(messageClass, compose.ComposeHelpers.concat("get", name, "Value"), new Class[0]);
            this.r = F2._access$1000(builderClass, compose.ComposeHelpers.concat("get", name, "Value"), new Class[0]);
            this.s = F2._access$1000(builderClass, compose.ComposeHelpers.concat("set", name, "Value"), new Class[]{Integer.TYPE});
        }
    }
}
