/*
 * Accumulates EventInfo field values and turns them into a new message. Values arrive through
 * mergeEvent, either from another message or from a stream parsed by the EventInfo constructor,
 * and buildPartial copies them into a new EventInfo. The extras map object passes to the built
 * message, so mutableExtras swaps in another one before the builder changes it again. Descriptor
 * and accessor-table lookups go to EventDescriptors, the same table EventInfo uses.
 */
package event;

import com.google.protobuf.A3_2;
import com.google.protobuf.D2_2;
import com.google.protobuf.D3_2;
import com.google.protobuf.E;
import com.google.protobuf.E3_2;
import com.google.protobuf.E4;
import com.google.protobuf.H3_2;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.T1_2;
import com.google.protobuf.n1_2;
import com.google.protobuf.s2_2;
import com.google.protobuf.t2_2;
import com.google.protobuf.t3_2;
import com.google.protobuf.u1_2;
import com.google.protobuf.z3_2;

import java.io.Serializable;

public final class EventInfoBuilder extends s2_2 implements H3_2{
    public int eventSeq;
    public long eventTime;
    public t3_2 extras;
    /**
     * Each holds either a String or an x_2 value, taken from a merged message in whichever form it
     * has.
     */
    public Serializable eventId;
    public Serializable eventName;
    public Serializable containerType;

    // Builder wiring.
    public EventInfoBuilder() {
        super(null);
        this.eventId = "";
        this.eventName = "";
        this.containerType = "";
        EventInfo defaults = EventInfo.DEFAULT_INSTANCE;
    }

    public EventInfoBuilder(t2_2 parent) {
        super(parent);
    }

    @Override
    public final EventInfo buildPartial() {
        EventInfo result = new EventInfo(this);
        result.memoizedIsInitialized = -1;
        result.eventId = this.eventId;
        result.eventSeq = this.eventSeq;
        result.eventTime = this.eventTime;
        result.eventName = this.eventName;
        result.containerType = this.containerType;
        result.extras = (this.extras == null)
                ? t3_2.e(ExtrasMapDefaults.extrasEntryType)
                : this.extras;
        // Clears a on the map now held by result, so the next mutableExtras call replaces
        // this.extras with this.extras.d() instead of returning the map the built message uses.
        result.extras.a = false;
        onBuilt();
        return result;
    }


    // Map-builder accessors for `extras`.
    public final t3_2 mutableExtras() {
        // Marks the builder changed and creates the map on first use. It swaps the map for d()
        // when its a flag is cleared, as buildPartial leaves it, and callers edit the returned map
        // in place.
        onChanged();
        if (this.extras == null) {
            this.extras = t3_2.l(ExtrasMapDefaults.extrasEntryType);
        }
        if (!this.extras.a) {
            this.extras = this.extras.d();
        }
        return this.extras;
    }

    // Merging entry points.
    public final void mergeEvent(EventInfo other) {
        // Fields left at their default in other are ignored, so a merge cannot reset a value:
        // other.eventSeq == 0 leaves this.eventSeq as it was, while 7 overwrites it. Extras go to
        // mutableExtras().k and unknown fields are merged last.
        if (other == EventInfo.DEFAULT_INSTANCE) {
            return;
        }
        if (!other.getEventId().isEmpty()) {
            this.eventId = other.eventId;
            onChanged();
        }
        if (other.eventSeq != 0) {
            this.eventSeq = other.eventSeq;
            onChanged();
        }
        if (other.eventTime != 0L) {
            this.eventTime = other.eventTime;
            onChanged();
        }
        if (!other.getEventName().isEmpty()) {
            this.eventName = other.eventName;
            onChanged();
        }
        if (!other.getContainerType().isEmpty()) {
            this.containerType = other.containerType;
            onChanged();
        }
        mutableExtras().k(other.getExtras());
        this.mergeUnknownFields(EventInfo.unknownFieldsOf(other));
        onChanged();
    }

    /**
     * Parses a whole message with the EventInfo stream constructor and merges it. On a parse
     * error, the partly read message is still merged in the finally block, then the result of
     * unwrapIOException is rethrown through sneakyThrow.
     */
    public final void mergeFromStream(E input, T1_2 extensionRegistry) {
        try {
            EventInfo parsed = null;
            try {
                EventInfo.parser.getClass();
                parsed = new EventInfo(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (EventInfo) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsed != null) {
                    this.mergeEvent(parsed);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Descriptor + accessor-table binding.
    @Override
    public final A3_2 getDefaultInstanceForType() {
        return EventInfo.DEFAULT_INSTANCE;
    }

    @Override
    public final n1_2 getDescriptorForType() {
        return EventDescriptors.eventDescriptor;
    }

    @Override
    public final D2_2 internalGetFieldAccessorTable() {
        D2_2 table = EventDescriptors.eventAccessorTable;
        table.c(EventInfo.class, EventInfoBuilder.class);
        return table;
    }

    @Override
    public final t3_2 internalGetMapField(int fieldNumber) {
        switch (fieldNumber) {
            case 13:
                // Read-only lookup: unlike internalGetMutableMapField, it neither creates nor
                // stores a map.
                return this.extras == null ? t3_2.e(ExtrasMapDefaults.extrasEntryType) : this.extras;
            default:
                throw new RuntimeException("Invalid map field number: " + fieldNumber);
        }
    }

    @Override
    public final t3_2 internalGetMutableMapField(int fieldNumber) {
        switch (fieldNumber) {
            case 13:
                return this.mutableExtras();
            default:
                throw new RuntimeException("Invalid map field number: " + fieldNumber);
        }
    }

    // Builder lifecycle overrides.

    @Override
    public final Object clone() {
        return (EventInfoBuilder) clone_2();
    }


    @Override
    public final com.google.protobuf.a_2 mergeFrom(A3_2 other) {
        // EventInfo arguments take the field-by-field mergeEvent path; anything else goes to the
        // superclass.
        if (other instanceof EventInfo) {
            this.mergeEvent((EventInfo) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    @Override
    public final com.google.protobuf.a_2 mergeFrom_9(E input, T1_2 extensionRegistry) {
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }

    /**
     * Both stream overloads go through mergeFromStream and return this builder.
     */
    @Override
    public final D3_2 mergeFrom(E input, T1_2 extensionRegistry) {
        this.mergeFromStream(input, extensionRegistry);
        return this;
    }


    @Override
    public final z3_2 setUnknownFields(E4 unknownFields) {
        super.setUnknownFields_2(unknownFields);
        return this;
    }

    @Override
    public final s2_2 setUnknownFields_2(E4 unknownFields) {
        super.setUnknownFields_2(unknownFields);
        return this;
    }

    @Override
    public final com.google.protobuf.a_2 mergeUnknownFields_2(E4 unknownFields) {
        return (EventInfoBuilder) mergeUnknownFields(unknownFields);
    }

    @Override
    public final E3_2 getDefaultInstanceForType_2() {
        return EventInfo.DEFAULT_INSTANCE;
    }

    @Override
    public final A3_2 build() {
        // buildPartial leaves the cache at -1, so isInitialized takes its first-call branch here.
        EventInfo result = this.buildPartial();
        if (!result.isInitialized()) {
            throw com.google.protobuf.a_2.newUninitializedMessageException(result);
        } else {
            return result;
        }
    }

    @Override
    public final z3_2 addRepeatedField(u1_2 field, Object value) {
        addRepeatedField_2(field, value);
        return this;
    }

    @Override
    public final z3_2 setField(u1_2 field, Object value) {
        setField_2(field, value);
        return this;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
