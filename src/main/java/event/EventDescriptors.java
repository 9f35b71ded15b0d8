/*
 * Loads the descriptor set once in a static initializer and keeps, as constants, three message
 * descriptors taken by position from it. Each descriptor is paired with an accessor table naming
 * its fields. EventInfo and EventInfoBuilder read eventDescriptor and eventAccessorTable, and
 * ExtrasMapDefaults reads extrasEntryDescriptor, so Java class initialization runs this block
 * before any of them can use those values.
 */
package event;

import com.google.protobuf.D2_2;
import com.google.protobuf.n1_2;
import com.google.protobuf.w1_2;
import com.google.protobuf.w2_2;

public abstract class EventDescriptors {
    public static final n1_2 contextDescriptor;
    public static final D2_2 contextAccessorTable;
    public static final n1_2 eventInfoDescriptor;
    public static final D2_2 eventInfoAccessorTable;
    public static final n1_2 eventDescriptor;
    public static final D2_2 eventAccessorTable;
    public static final n1_2 extrasEntryDescriptor;

    static {
        w1_2 descriptor = w1_2.k(new String[]{""}, new w1_2[0]);
        // Positions 0, 1 and 2 of the list from descriptor.i() are fixed, and each accessor table
        // built next to one must list the fields of that same descriptor.
        contextDescriptor = (n1_2) descriptor.i().get(0);
        contextAccessorTable = new D2_2(contextDescriptor, new String[]{"Context", "EventInfo"});
        eventInfoDescriptor = (n1_2) descriptor.i().get(1);
        eventInfoAccessorTable = new D2_2(eventInfoDescriptor, new String[]{"AppName", "AppVersion", "BuildVersion", "AppChannel", "", "DeviceId", "Platform", "OsVersion", "OsVersionCode", "DeviceAbi", "DeviceBrand", "DeviceModel", "DeviceLevel", "Did", "ProjectName", "ProjectVersion", "MatchedPath", "Route", "UserAgent", "UserId", "UserGroupId", "UserApmType", "LanguageAndTranslator", "AccountHolderCountry", "AccountGeographicZone", "NetworkType", "", "NetworkQuality", "State", "", "StartId", "SessionId", "LaunchId", "AppMode", "DataEnv"});
        eventDescriptor = (n1_2) descriptor.i().get(2);
        eventAccessorTable = new D2_2(eventDescriptor, new String[]{"EventId", "EventSeq", "EventTime", "EventName", "ContainerType", "EventData"});
        // The first element of eventDescriptor.o(), from which ExtrasMapDefaults builds the entry
        // prototype for the extras map.
        extrasEntryDescriptor = (n1_2) eventDescriptor.o().get(0);
        // Accessor slots sized from the entry descriptor; not used further.
        w2_2[] fieldSlots = new w2_2[extrasEntryDescriptor.n().size()];
        w2.a_2[] oneofSlots = new w2.a_2[extrasEntryDescriptor.p().size()];
    }
}
