/*
 * Holds one event message and converts it to and from the protobuf wire format: an id, sequence
 * number, timestamp, name, container type, a string-to-string extras map and any unrecognized
 * fields. Parsing happens in the stream constructor, which decodes tags in a loop. writeTo and
 * getSerializedSize walk the same fields in field-number order and skip fields left at their
 * default, so the two must change together. The three string fields hold either a String or an x_2
 * value, and getters and the size and write paths swap one form for the other in place. Instances
 * come from EventInfoBuilder.buildPartial.
 */
package event;

import com.google.protobuf.A3_2;
import com.google.protobuf.B4_2;
import com.google.protobuf.D2_2;
import com.google.protobuf.E;
import com.google.protobuf.E2_2;
import com.google.protobuf.E3_2;
import com.google.protobuf.E4;
import com.google.protobuf.F2;
import com.google.protobuf.H3_2;
import com.google.protobuf.I_2;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.T1_2;
import com.google.protobuf.W2_2;
import com.google.protobuf.m3_2;
import com.google.protobuf.n3_2;
import com.google.protobuf.o3_2;
import com.google.protobuf.s2_2;
import com.google.protobuf.t2_2;
import com.google.protobuf.t3_2;
import com.google.protobuf.x_2;
import com.google.protobuf.z3_2;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public final class EventInfo extends F2 implements H3_2{

    /**
     * Shared instance with every field at its default; toBuilder and EventInfoBuilder.mergeEvent
     * compare against it by identity to skip work.
     */
    public static final EventInfo DEFAULT_INSTANCE = new EventInfo();
    public static final BottomControlsUpdateScope parser = new BottomControlsUpdateScope();


    /**
     * Cache for isInitialized: -1 means not yet checked and 1 means initialized; constructors and
     * buildPartial start it at -1.
     */
    public byte memoizedIsInitialized;
    /**
     * Each string field holds a String or an x_2 form, replaced in place by whichever path last
     * needed the other form; volatile makes the swapped reference visible across threads.
     */
    public volatile Serializable eventId;
    public int eventSeq;
    public long eventTime;
    public volatile Serializable eventName;
    public volatile Serializable containerType;
    /**
     * Stays null until parsing meets a field-13 entry or a builder supplies a map; read it through
     * getExtras, which substitutes a default.
     */
    public t3_2 extras;

    /**
     * Static access to the inherited unknownFields, used by EventInfoBuilder.mergeEvent.
     */
    public static E4 unknownFieldsOf(EventInfo message) {
        return message.unknownFields;
    }

    /**
     * When the field holds the x_2 form, it is converted with r() and the String is stored back,
     * so later calls return it directly.
     */
    public final String getEventId() {
        Serializable ref = this.eventId;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            x_2 bs = (x_2) ref;
            String s = bs.r();
            this.eventId = s;
            return s;
        }
    }

    /**
     * Compares field by field in the same order hashCode mixes them and stops at the first
     * difference; arguments that are not EventInfo go to the superclass comparison. Strings are
     * compared through their getters, so a side holding the x_2 form still compares by text.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean same;
        if (!(obj instanceof EventInfo)) {
            same = super.equals(obj);
            return same;
        } else {
            EventInfo other = (EventInfo)obj;
            same = this.getEventId().equals(other.getEventId());
            if (!same) {
                return false;
            } else if (this.eventSeq != other.eventSeq) {
                return false;
            } else if (this.eventTime != other.eventTime) {
                return false;
            } else {
                same = this.getEventName().equals(other.getEventName());
                if (!same) {
                    return false;
                } else {
                    same = this.getContainerType().equals(other.getContainerType());
                    if (!same) {
                        return false;
                    } else {
                        same = this.getExtras().equals(other.getExtras());
                        if (!same) {
                            return false;
                        } else {
                            same = this.unknownFields.equals(other.unknownFields);
                            return same;
                        }
                    }
                }
            }
        }
    }

    /**
     * No field here is checked, so the first call records 1 and returns true; only a stored 0
     * returns false, and no code in this class stores 0.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Computes the encoded length once and caches it in memoizedSize, and any value other than -1
     * is returned as it is. String fields are switched to their x_2 form so their byte length can
     * be tested, and that form stays in the field for writeTo to reuse.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            Serializable eventIdRef = this.eventId;
            x_2 eventIdBytes;
            if (eventIdRef instanceof String) {
                eventIdBytes = x_2.k((String) eventIdRef);
                this.eventId = eventIdBytes;
            } else {
                eventIdBytes = (x_2) eventIdRef;
            }
            // Fields at their default (empty text, zero) add nothing, matching what writeTo skips.
            if (!eventIdBytes.isEmpty()) {
                size += F2.computeStringSize(1, this.eventId);
            }

            if (this.eventSeq != 0) {
                size += I_2.o1(2, this.eventSeq);
            }

            if (this.eventTime != 0L) {
                size += I_2.q1(3, this.eventTime);
            }

            Serializable eventNameRef = this.eventName;
            x_2 eventNameBytes;
            if (eventNameRef instanceof String) {
                eventNameBytes = x_2.k((String) eventNameRef);
                this.eventName = eventNameBytes;
            } else {
                eventNameBytes = (x_2) eventNameRef;
            }
            if (!eventNameBytes.isEmpty()) {
                size += F2.computeStringSize(11, this.eventName);
            }

            Serializable containerTypeRef = this.containerType;
            x_2 containerTypeBytes;
            if (containerTypeRef instanceof String) {
                containerTypeBytes = x_2.k((String) containerTypeRef);
                this.containerType = containerTypeBytes;
            } else {
                containerTypeBytes = (x_2) containerTypeRef;
            }
            if (!containerTypeBytes.isEmpty()) {
                size += F2.computeStringSize(12, this.containerType);
            }

            // Each extras pair is wrapped in an entry message built from the shared prototype so
            // its encoded size can be measured. The helper then folds that size and the tag size
            // for field 13 into the running total.
            Iterator i = this.getExtras().h().entrySet().iterator();

            while(i.hasNext()) {
                Map.Entry entry = (Map.Entry)i.next();
                m3_2 entryBuilder = ExtrasMapDefaults.extrasEntryType.newBuilderForType();
                entryBuilder.b = (String) entry.getKey();
                entryBuilder.d = true;
                entryBuilder.c = (String) entry.getValue();
                entryBuilder.e = true;
                o3_2 extras = entryBuilder.build();
                int tagSize = I_2.z1(13);
                int entryMsgBytes = extras.getSerializedSize();
                size = androidx.appcompat.widget.a_2.A(entryMsgBytes, entryMsgBytes, tagSize, size);
            }

            // Unrecognized fields kept from parsing are counted last, since writeTo also writes
            // them last.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    @Override
    public final E4 getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final Object newInstance(E2_2 unused) {
        return new EventInfo();
    }

    @Override
    public final int hashCode() {
        // 0 doubles as "not computed", so a hash that happens to come out 0 is recomputed on every
        // call.
        int memoizedHashCode = this.memoizedHashCode;
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        } else {
            // Mixes in the descriptor's hash, then each field number followed by its value, so
            // equal values under different field numbers hash differently; extras contributes only
            // when non-empty.
            int hash = 41;
            hash = 19 * hash + EventDescriptors.eventDescriptor.hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getEventId().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.eventSeq;
            hash = 37 * hash + 3;
            hash = 53 * hash + W2_2.c(this.eventTime);
            hash = 37 * hash + 11;
            hash = 53 * hash + this.getEventName().hashCode();
            hash = 37 * hash + 12;
            hash = 53 * hash + this.getContainerType().hashCode();
            if (!this.getExtras().h().isEmpty()) {
                hash = 37 * hash + 13;
                hash = 53 * hash + this.getExtras().hashCode();
            }

            hash = 29 * hash + this.unknownFields.a.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    public final String getEventName() {
        Serializable ref = this.eventName;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            x_2 bs = (x_2)ref;
            String s = bs.r();
            this.eventName = s;
            return s;
        }
    }

    public final String getContainerType() {
        Serializable ref = this.containerType;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            x_2 bs = (x_2)ref;
            String s = bs.r();
            this.containerType = s;
            return s;
        }
    }

    // Descriptor + accessor-table binding.
    @Override
    public final A3_2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final D2_2 internalGetFieldAccessorTable() {
        D2_2 table = EventDescriptors.eventAccessorTable;
        table.c(EventInfo.class, EventInfoBuilder.class);
        return table;
    }

    // Map accessors for the `extras` field.
    public final t3_2 getExtras() {
        // Never returns null: when no map is set, a new one from t3_2.e is built on each call, and
        // this.extras stays null.
        return this.extras == null ? t3_2.e(ExtrasMapDefaults.extrasEntryType) : this.extras;
    }

    /**
     * Only field 13 is a map field; any other number throws.
     */
    @Override
    public final t3_2 internalGetMapField(int fieldNumber) {
        switch(fieldNumber) {
            case 13:
                return this.getExtras();
            default:
                throw new RuntimeException("Invalid map field number: " + fieldNumber);
        }
    }

    @Override
    public final z3_2 newBuilderForType() {
        // Starts from the default instance, so toBuilder takes its early return and hands back a
        // new builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final EventInfoBuilder toBuilder() {
        // The default instance has nothing to merge, so a new builder is returned directly;
        // otherwise every non-default field is copied in through mergeEvent.
        if (this == DEFAULT_INSTANCE) {
            return new EventInfoBuilder();
        }
        EventInfoBuilder builder = new EventInfoBuilder();
        builder.mergeEvent(this);
        return builder;
    }


    @Override
    public final z3_2 newBuilderForType(t2_2 parent) {
        // The EventInfoBuilder constructor that takes a parent leaves the string fields null, so
        // they are set to empty here to match the no-argument constructor.
        EventInfoBuilder builder = new EventInfoBuilder(parent);
        builder.eventId = "";
        builder.eventName = "";
        builder.containerType = "";
        return builder;
    }

    /**
     * Writes fields 1, 2, 3, 11 and 12, then the extras entries under 13, then unknown fields,
     * with the same default-skipping rules as getSerializedSize so the written length matches the
     * cached size. Any throwable, including an IOException from the output, is rethrown unchanged
     * through sneakyThrow.
     */
    @Override
    public final void writeTo(I_2 output) {
        try {
            Serializable eventIdRef = this.eventId;
            x_2 eventIdBytes;
            if (eventIdRef instanceof String) {
                eventIdBytes = x_2.k((String) eventIdRef);
                this.eventId = eventIdBytes;
            } else {
                eventIdBytes = (x_2) eventIdRef;
            }
            if (!eventIdBytes.isEmpty()) {
                F2.writeString(output, 1, this.eventId);
            }

            if (this.eventSeq != 0) {
                output.R1(2, this.eventSeq);
            }

            if (this.eventTime != 0L) {
                output.d2(3, this.eventTime);
            }

            Serializable eventNameRef = this.eventName;
            x_2 eventNameBytes;
            if (eventNameRef instanceof String) {
                eventNameBytes = x_2.k((String) eventNameRef);
                this.eventName = eventNameBytes;
            } else {
                eventNameBytes = (x_2) eventNameRef;
            }
            if (!eventNameBytes.isEmpty()) {
                F2.writeString(output, 11, this.eventName);
            }

            Serializable containerTypeRef = this.containerType;
            x_2 containerTypeBytes;
            if (containerTypeRef instanceof String) {
                containerTypeBytes = x_2.k((String) containerTypeRef);
                this.containerType = containerTypeBytes;
            } else {
                containerTypeBytes = (x_2) containerTypeRef;
            }
            if (!containerTypeBytes.isEmpty()) {
                F2.writeString(output, 12, this.containerType);
            }

            F2.serializeStringMapTo(output, this.getExtras(), ExtrasMapDefaults.extrasEntryType, 13);
            this.unknownFields.writeTo(output);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final E3_2 getDefaultInstanceForType_2() {
        return DEFAULT_INSTANCE;
    }


    /**
     * Strings start empty and the isInitialized cache starts at -1; the numeric fields start at
     * zero and extras at null.
     */
    public EventInfo() {
        this.memoizedIsInitialized = -1;
        this.eventId = "";
        this.eventName = "";
        this.containerType = "";
    }

    /**
     * Reads tags until one is 0 or parseUnknownField returns false. Each tag is the field number
     * shifted left three bits plus the wire type, for example 98 = 12 << 3 | 2, a length-delimited
     * field 12, and 16 = 2 << 3 | 0, the varint field 2.
     */
    public EventInfo(E input, T1_2 extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // Throws NullPointerException for a null registry before any input is read.
        extensionRegistry.getClass();
        B4_2 unknownFields = E4.a();

        try {
            boolean done = false;
            boolean extrasMutable = false;

            while(!done) {
                int tag = input.H();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        this.eventId = input.G();
                        break;
                    case 16:
                        this.eventSeq = input.t();
                        break;
                    case 24:
                        this.eventTime = input.u();
                        break;
                    case 90:
                        this.eventName = input.G();
                        break;
                    case 98:
                        this.containerType = input.G();
                        break;
                    case 106:
                        // The map is created only for the first field-13 entry, so a message
                        // without extras keeps extras null.
                        if (!extrasMutable) {
                            this.extras = t3_2.l(ExtrasMapDefaults.extrasEntryType);
                            extrasMutable = true;
                        }

                        o3_2 entry = (o3_2)input.v((n3_2) ExtrasMapDefaults.extrasEntryType.c.f, extensionRegistry);
                        this.extras.j().put((String)entry.a, (String)entry.b);
                        break;
                    default:
                        if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Both catch blocks attach this partly parsed message so a caller such as
            // EventInfoBuilder.mergeFromStream can still merge what was read. The finally block
            // stores the collected unknown fields before the exception reaches the caller.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
        } finally {
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }

    }

    /**
     * Used by EventInfoBuilder.buildPartial, which sets the fields after this returns.
     */
    public EventInfo(s2_2 builder) {
        super(builder);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
