/*
 * A builder for C0_2 messages that holds twenty single fields, each with a presence bit in b, plus
 * a repeated list whose ownership is tracked by one more bit. buildPartial copies the values and
 * presence bits into a new C0_2, and i merges another C0_2 into this builder field by field. j
 * parses a message from input and merges it through i, and both mergeFrom overloads that take
 * input go through j. The list lives either in w or, once h() has been called, only inside the
 * field builder x, so every reader checks x first.
 */
package com.google.protobuf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class A0_2 extends u2_2 {
    /**
     * Presence bits: 1 for c, 2 for d, 4 for e, doubling through f, g, h, i, j, k, l, m, n, o, p,
     * q, r, s, t and u up to 524288 for v. Bit 1048576 instead means that w is a mutable list this
     * builder owns.
     */
    public int b;
    public boolean f;
    public boolean l;
    public boolean m;
    public boolean g;
    public boolean o;
    public boolean j;
    public boolean n;
    public boolean e;
    public boolean k;
    /**
     * Field builder for the repeated list; it stays null until h() creates it.
     */
    public W3_2 x;
    public Serializable d;
    public Serializable i;
    public Serializable c;
    public Serializable p;
    public Serializable q;
    public Serializable r;
    public Serializable s;
    public Serializable t;
    public Serializable u;
    public Serializable v;
    /**
     * Repeated values, used only while x is null.
     */
    public List w;
    public int h;

    @Override
    public final z3_2 addRepeatedField(u1_2 field, Object value) {
        c(field, value);
        return this;
    }

    @Override
    public final A3_2 build() {
        C0_2 buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        // A result that fails isInitialized is never returned, and the thrown exception is built
        // from it.
        throw a_2.newUninitializedMessageException(buildPartial);
    }

    @Override
    public final Object clone() {
        return (A0_2) clone_2();
    }

    @Override
    public final C0_2 buildPartial() {
        C0_2 options = new C0_2(this);
        options.x = -1;
        int fromBits = this.b;
        // Presence bits are copied one at a time into toBits. The string fields and h are copied
        // whether or not their bit is set, while the booleans are copied only when set, so an
        // unset boolean keeps the new message's own value.
        int toBits = (fromBits & 1) != 0 ? 1 : 0;
        options.c = this.c;
        if ((fromBits & 2) != 0) {
            toBits |= 2;
        }
        options.d = this.d;
        if ((fromBits & 4) != 0) {
            options.e = this.e;
            toBits |= 4;
        }
        if ((fromBits & 8) != 0) {
            options.f = this.f;
            toBits |= 8;
        }
        if ((fromBits & 16) != 0) {
            options.g = this.g;
            toBits |= 16;
        }
        if ((fromBits & 32) != 0) {
            toBits |= 32;
        }
        options.h = this.h;
        if ((fromBits & 64) != 0) {
            toBits |= 64;
        }
        options.i = this.i;
        if ((fromBits & 128) != 0) {
            options.j = this.j;
            toBits |= 128;
        }
        if ((fromBits & 256) != 0) {
            options.k = this.k;
            toBits |= 256;
        }
        if ((fromBits & 512) != 0) {
            options.l = this.l;
            toBits |= 512;
        }
        if ((fromBits & 1024) != 0) {
            options.m = this.m;
            toBits |= 1024;
        }
        if ((fromBits & 2048) != 0) {
            options.n = this.n;
            toBits |= 2048;
        }
        if ((fromBits & 4096) != 0) {
            options.o = this.o;
            toBits |= 4096;
        }
        if ((fromBits & 8192) != 0) {
            toBits |= 8192;
        }
        options.p = this.p;
        if ((fromBits & 16384) != 0) {
            toBits |= 16384;
        }
        options.q = this.q;
        if ((fromBits & 32768) != 0) {
            toBits |= 32768;
        }
        options.r = this.r;
        if ((fromBits & 65536) != 0) {
            toBits |= 65536;
        }
        options.s = this.s;
        if ((fromBits & 131072) != 0) {
            toBits |= 131072;
        }
        options.t = this.t;
        if ((262144 & fromBits) != 0) {
            toBits |= 262144;
        }
        options.u = this.u;
        if ((fromBits & 524288) != 0) {
            toBits |= 524288;
        }
        options.v = this.v;
        W3_2 fieldBuilder = this.x;
        if (fieldBuilder == null) {
            // When this builder owns a mutable list, the list is wrapped as unmodifiable and the
            // ownership bit is cleared (-1048577 has every bit set except 1048576). The built
            // message and this builder then share the list, and the next merge into w copies it
            // before adding.
            if ((this.b & 1048576) != 0) {
                this.w = Collections.unmodifiableList(this.w);
                this.b &= -1048577;
            }
            options.w = this.w;
        } else {
            // With a field builder, the list comes from x.g() instead of w.
            options.w = fieldBuilder.g();
        }
        // Bit 1048576 never reaches the message, because toBits holds only the twenty presence
        // bits.
        options.b = toBits;
        onBuilt();
        return options;
    }

    @Override
    public final A3_2 getDefaultInstanceForType() {
        return C0_2.y;
    }

    @Override
    public final n1_2 getDescriptorForType() {
        return l1_2.y;
    }

    /**
     * Moves the list into a new field builder, passing whether w is owned, and then sets w to
     * null; later calls return the same builder.
     */
    public final W3_2 h() {
        if (this.x == null) {
            this.x = new W3_2(this.w, (this.b & 1048576) != 0, getParentForChildren(), isClean());
            this.w = null;
        }
        return this.x;
    }

    public final void i(C0_2 options) {
        // Merging the default instance changes nothing and skips even onChanged.
        if (options != C0_2.y) {
            // Each field is copied only when its test on options is true, and copying also sets
            // that field's presence bit here; a field whose test is false keeps this builder's
            // value.
            if (options.y()) {
                this.b |= 1;
                this.c = options.c;
                onChanged();
            }
            if (options.x()) {
                this.b |= 2;
                this.d = options.d;
                onChanged();
            }
            if (options.w()) {
                boolean value = options.e;
                this.b |= 4;
                this.e = value;
                onChanged();
            }
            if (options.u()) {
                boolean value = options.f;
                this.b |= 8;
                this.f = value;
                onChanged();
            }
            if (options.z()) {
                boolean value = options.g;
                this.b |= 16;
                this.g = value;
                onChanged();
            }
            if (options.B()) {
                // A number that B0_2.a does not map gives null and is replaced by SPEED, so h
                // always ends up holding a value taken from a B0_2 constant.
                B0_2 mode = B0_2.a(options.h);
                if (mode == null) {
                    mode = B0_2.SPEED;
                }
                this.b |= 32;
                this.h = mode.a;
                onChanged();
            }
            if (options.t()) {
                this.b |= 64;
                this.i = options.i;
                onChanged();
            }
            if (options.q()) {
                boolean value = options.j;
                this.b |= 128;
                this.j = value;
                onChanged();
            }
            if (options.v()) {
                boolean value = options.k;
                this.b |= 256;
                this.k = value;
                onChanged();
            }
            if (options.G()) {
                boolean value = options.l;
                this.b |= 512;
                this.l = value;
                onChanged();
            }
            if (options.D()) {
                boolean value = options.m;
                this.b |= 1024;
                this.m = value;
                onChanged();
            }
            if (options.s()) {
                boolean value = options.n;
                this.b |= 2048;
                this.n = value;
                onChanged();
            }
            if (options.p()) {
                boolean value = options.o;
                this.b |= 4096;
                this.o = value;
                onChanged();
            }
            if (options.A()) {
                this.b |= 8192;
                this.p = options.p;
                onChanged();
            }
            if (options.r()) {
                this.b |= 16384;
                this.q = options.q;
                onChanged();
            }
            if (options.I()) {
                this.b |= 32768;
                this.r = options.r;
                onChanged();
            }
            if (options.C()) {
                this.b |= 65536;
                this.s = options.s;
                onChanged();
            }
            if (options.F()) {
                this.b |= 131072;
                this.t = options.t;
                onChanged();
            }
            if (options.E()) {
                this.b |= 262144;
                this.u = options.u;
                onChanged();
            }
            if (options.H()) {
                this.b |= 524288;
                this.v = options.v;
                onChanged();
            }
            if (this.x == null) {
                if (!options.w.isEmpty()) {
                    // An empty local list is replaced by the source's list itself, with the
                    // ownership bit cleared, so nothing is copied until more values are added.
                    // Otherwise a private ArrayList copy is made once, setting the bit, and the
                    // source values are appended. For example, local [a] and source [b, c] with
                    // the bit clear give a copy [a] and then [a, b, c].
                    if (this.w.isEmpty()) {
                        this.w = options.w;
                        this.b &= -1048577;
                    } else {
                        if ((this.b & 1048576) == 0) {
                            this.w = new ArrayList(this.w);
                            this.b |= 1048576;
                        }
                        this.w.addAll(options.w);
                    }
                    onChanged();
                }
            } else if (!options.w.isEmpty()) {
                // When the field builder holds nothing, it is detached (its a is cleared) and
                // dropped, and the source list is shared as in the plain case. A builder is
                // recreated only when F2.alwaysUseFieldBuilders is set; otherwise the source
                // values go to x.b.
                if (this.x.b.isEmpty()) {
                    this.x.a = null;
                    this.x = null;
                    this.w = options.w;
                    this.b &= -1048577;
                    W3_2 fieldBuilder = F2.alwaysUseFieldBuilders ? h() : null;
                    this.x = fieldBuilder;
                } else {
                    this.x.b(options.w);
                }
            }
            // Unknown fields are merged last, followed by one more onChanged.
            d(options);
            mergeUnknownFields(options.unknownFields);
            onChanged();
        }
    }

    @Override
    public final D2_2 internalGetFieldAccessorTable() {
        D2_2 table = l1_2.z;
        // The shared table l1_2.z is given both classes on every call before it is returned.
        table.c(C0_2.class, A0_2.class);
        return table;
    }

    public A0_2() {
        // Strings start empty, h starts at 1, and the list starts as the shared empty list with
        // its ownership bit clear.
        this.c = "";
        this.d = "";
        this.h = 1;
        this.i = "";
        this.p = "";
        this.q = "";
        this.r = "";
        this.s = "";
        this.t = "";
        this.u = "";
        this.v = "";
        this.w = Collections.emptyList();
        // Only this constructor creates the field builder up front; the constructor taking a
        // parent does not.
        if (F2.alwaysUseFieldBuilders) {
            h();
        }
    }

    public A0_2(t2_2 parent) {
        super(parent);
        this.c = "";
        this.d = "";
        this.h = 1;
        this.i = "";
        this.p = "";
        this.q = "";
        this.r = "";
        this.s = "";
        this.t = "";
        this.u = "";
        this.v = "";
        this.w = Collections.emptyList();
    }

    @Override
    public final z3_2 setField(u1_2 field, Object value) {
        e(field, value);
        return this;
    }

    @Override
    public final z3_2 setUnknownFields(E4 unknownFields) {
        super.setUnknownFields_2(unknownFields);
        return this;
    }

    @Override
    public final a_2 mergeUnknownFields_2(E4 unknownFields) {
        return (A0_2) mergeUnknownFields(unknownFields);
    }

    public final void j(E input, T1_2 extensionRegistry) {
        try {
            C0_2 unfinished = null;
            C0_2 parsed;
            try {
                try {
                    // On InvalidProtocolBufferException the unfinished message is saved and the
                    // wrapped IOException is thrown in its place. Other failures have no
                    // unfinished message and are rethrown with nothing merged.
                    parsed = (C0_2) C0_2.z.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    unfinished = (C0_2) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
            } catch (Throwable th) {
                // whatever was parsed before the failure is still merged
                if (unfinished != null) {
                    i(unfinished);
                }
                throw th;
            }
            i(parsed);
        } catch (Throwable undeclared$) {
            // rethrow$ lets checked exceptions such as that IOException leave j without a throws
            // clause.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final a_2 mergeFrom_9(E input, T1_2 extensionRegistry) {
        j(input, extensionRegistry);
        return this;
    }

    @Override
    public final a_2 mergeFrom(A3_2 message) {
        if (message instanceof C0_2) {
            // Only a C0_2 takes the typed merge; any other message goes to the superclass's
            // generic merge.
            i((C0_2) message);
        } else {
            super.mergeFrom(message);
        }
        return this;
    }

    @Override
    public final s2_2 setUnknownFields_2(E4 unknownFields) {
        super.setUnknownFields_2(unknownFields);
        return this;
    }

    @Override
    public final D3_2 mergeFrom(E input, T1_2 extensionRegistry) {
        j(input, extensionRegistry);
        return this;
    }

    @Override
    public final E3_2 getDefaultInstanceForType_2() {
        return C0_2.y;
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown unchanged. The RuntimeException
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
