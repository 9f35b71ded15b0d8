/*
 * Holds static descriptor objects for tracking events, all set once in the static initializer from
 * a single w1_2 built by w1_2.k. Entries 0, 1 and 2 of its i() list become the root, common-fields
 * and event descriptors, and each is paired with a D2_2 built from a list of names.
 * eventInfoDescriptor is the first entry of the event descriptor's o() list.
 */
package tracking;

import com.google.protobuf.D2_2;
import com.google.protobuf.n1_2;
import com.google.protobuf.w1_2;
import com.google.protobuf.w2_2;

public abstract class EventDescriptors {
    public static final n1_2 rootDescriptor;
    public static final D2_2 contextFields;
    public static final n1_2 commonFieldsDescriptor;
    public static final D2_2 commonFields;
    public static final n1_2 eventDescriptor;
    public static final D2_2 eventFields;
    public static final n1_2 eventInfoDescriptor;

    static {
        w1_2 descriptorSet = w1_2.k(new String[]{""},new w1_2[0]);
        // Entries are read by fixed position, so the order that i() returns decides which
        // descriptor lands in each static field.
        n1_2 rootDesc = (n1_2) descriptorSet.i().get(0);
        rootDescriptor = rootDesc;
        String[] rootFields = {"Context", "EventInfo"};
        D2_2 s0 = new D2_2(rootDescriptor, rootFields);
        contextFields = s0;
        n1_2 commonDesc = (n1_2) descriptorSet.i().get(1);
        commonFieldsDescriptor = commonDesc;
        // The names are handed to D2_2 in this order, so reordering the array changes what is
        // paired with each position.
        String[] commonFieldNames = {"AppId", "AppVersion", "BuildVersion", "AppChannel", "", "ArtifactName", "ArtifactVersion", "AppType", "DeviceId", "Platform", "OsVersion", "OsVersionCode", "DeviceAbi", "DeviceLevel", "DeviceBrand", "DeviceModel", "UserAgent", "UserId", "UserGroupId", "NetworkType", "", "StartId", "SessionId", "LaunchId", "AppMode"};
        D2_2 s1 = new D2_2(commonFieldsDescriptor, commonFieldNames);
        commonFields = s1;
        n1_2 descriptor = (n1_2) descriptorSet.i().get(2);
        eventDescriptor = descriptor;
        String[] eventFieldNames = {"PointId", "EventKey", "PageKey", "ModuleKey", "Action", "EventId", "EventSeq", "EventTime", "Url", "RouteMatchedPath", "Attributes"};
        D2_2 s3 = new D2_2(eventDescriptor, eventFieldNames);
        eventFields = s3;
        n1_2 descriptor_1 = (n1_2) eventDescriptor.o().get(0);
        eventInfoDescriptor = descriptor_1;
        w2_2[] msgFields = new w2_2[eventInfoDescriptor.n().size()];
        w2.a_2[] msgInfo = new w2.a_2[eventInfoDescriptor.p().size()];
    }
}
