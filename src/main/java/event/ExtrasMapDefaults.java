/*
 * Builds the extras map entry prototype once, with a string key and a string value that both
 * default to empty, bound to EventDescriptors.extrasEntryDescriptor.
 */
package event;

import com.google.protobuf.S4_2;
import com.google.protobuf.W4_2;
import com.google.protobuf.o3_2;

public abstract class ExtrasMapDefaults {
    public static final o3_2 extrasEntryType;

    static {
        S4_2 stringType = W4_2.STRING;
        extrasEntryType = new o3_2(EventDescriptors.extrasEntryDescriptor, stringType, "", stringType, "");
    }
}
