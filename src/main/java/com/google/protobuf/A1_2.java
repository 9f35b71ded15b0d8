/*
 * Pairs a V0_2 proto with its file. The name comes from B1_2.a applied to the file and the proto's
 * name, one y1_2 is built for each entry of proto.c with this as parent, and only after that is
 * this passed to file.g.b.
 */
package com.google.protobuf;

public final class A1_2 extends x1_2 {
    public final String b;
    public final w1_2 c;
    public V0_2 a;
    public final y1_2[] d;

    @Override
    public final w1_2 a() {
        return this.c;
    }

    @Override
    public final String b() {
        return this.b;
    }

    @Override
    public final String f() {
        return this.a.getName();
    }

    @Override
    public final A3_2 g() {
        return this.a;
    }

    public A1_2(V0_2 proto, w1_2 file) throws Descriptors$DescriptorValidationException {
        this.a = proto;
        this.b = B1_2.a(file, null, proto.getName());
        this.c = file;
        this.d = new y1_2[proto.c.size()];
        for (int i = 0; i < proto.c.size(); i++) {
            this.d[i] = new y1_2((I0_2) proto.c.get(i), file, this);
        }
        file.g.b(this);
    }
}
