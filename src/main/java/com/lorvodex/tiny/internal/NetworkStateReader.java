/*
 * Reads network state from a connectivity manager object through reflected method handles held in
 * static fields. ensureClassLoaded resolves the object's class once and lets ReflectionInjector
 * fill the handles. Each reader uses a handle when it is set and otherwise falls back to
 * ConnectivityHolder and NetworkInfoHolder, or returns null or 0. Several readers walk the
 * getAllNetworks list and either place results in 18 type-indexed slots, OR capability values into
 * an int, report whether any network is connected, or collect address strings. managerClass and
 * the handles are shared, so the first successful load decides which handles every later call
 * sees.
 */
package com.lorvodex.tiny.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NetworkStateReader {
    /**
     * Set under the class lock from injectStaticFields' return value; while it is null, each
     * ensureClassLoaded call with a non-null argument retries the injection.
     */
    public static Class<?> managerClass;
    /**
     * The handle fields have no initializer here and read as null until ensureClassLoaded injects
     * them; each reader treats null as the call being unavailable.
     */
    private static MethodInvoker2<Network[]> getAllNetworksMethod;
    private static MethodInvoker2<LinkProperties> getLinkPropertiesMethod;
    /**
     * The three capability handles take one, two and three arguments after the manager.
     * getCapabilityFlags prefers the three-argument one on SDK 30 and up, then the one-argument
     * one, then the two-argument one on SDK 29 and up.
     */
    @ReflectedMethod(name = @EncodedName(data = {-66, -92, -83, -113, -68, -75, -82, -82, -85, -86, -102, -96, -87, -96, -69, -88, -75, -88, -83, -88, -68, -78}, key = {-39, -63}), parameterTypes = @EncodedName(data = {50, 114, 55, 110, 60, 117, 55, 50, 61, 121, 39, 50, 29, 121, 39, 107, 60, 110, 56}, key = {83, 28}), lenient = true)
    private static MethodInvoker2<NetworkCapabilities> getCapabilitiesMethod;
    @ReflectedMethod(name = @EncodedName(data = {126, -101, 109, -80, 124, -118, 110, -111, 107, -107, 90, -97, 105, -97, 123, -105, 117, -105, 109, -105, 124, -115}, key = {25, -2}), parameterTypes = {@EncodedName(data = {-113, 55, -118, 43, -127, 48, -118, 119, -128, 60, -102, 119, -96, 60, -102, 46, -127, 43, -123}, key = {-18, 89}), @EncodedName(data = {43, 23, 55, 23, 111, 26, 32, 24, 38, 88, 18, 2, 51, 31, 47, 17}, key = {65, 118})}, lenient = true)
    @TargetApi(29)
    private static MethodInvoker2<NetworkCapabilities> getCapabilitiesMethod29;
    @ReflectedMethod(name = @EncodedName(data = {73, 35, 90, 8, 75, 50, 89, 41, 92, 45, 109, 39, 94, 39, 76, 47, 66, 47, 90, 47, 75, 53}, key = {46, 70}), parameterTypes = {@EncodedName(data = {110, -10, 107, -22, 96, -15, 107, -74, 97, -3, 123, -74, 65, -3, 123, -17, 96, -22, 100}, key = {15, -104}), @EncodedName(data = {-123, -127, -103, -127, -63, -116, -114, -114, -120, -50, -68, -108, -99, -119, -127, -121}, key = {-17, -32}), @EncodedName(data = {94, 109, 66, 109, 26, 96, 85, 98, 83, 34, 103, 120, 70, 101, 90, 107}, key = {52, 12})}, lenient = true)
    @TargetApi(30)
    private static MethodInvoker2<NetworkCapabilities> getCapabilitiesMethod30;
    private static MethodInvoker2<NetworkInfo> getNetworkInfoMethod;
    private static MethodInvoker2<NetworkInfo> getNetworkInfoExtendedMethod;
    private static MethodInvoker2<NetworkInfo> getActiveNetworkInfoMethod;

    public static class ClassHolder {
        /**
         * Filled by the static block below when the nested class first initializes, independent of
         * managerClass.
         */
        public static MethodInvoker3<Object> cachedHandle;

        static {
            // Each of 37 output bytes is XORed with the same 0x3d, so the output must hold at
            // least 37 bytes; the UTF-8 string is what injectStaticFieldsByName receives along
            // with this class.
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes2 = "".getBytes(charset);
            byte[] data = ByteArrayDecoder.decoder.transform(bytes, bytes2);
            for (int i = 0; i < 37; i++) {
                data[i] = (byte) (data[i] ^ 0x3d);
            }
            Charset charset2 = StandardCharsets.UTF_8;
            ReflectionInjector.injectStaticFieldsByName(ClassHolder.class, new String(data, charset2));
        }
    }

    /**
     * Double-checked locking: a null argument returns false only while nothing is loaded, so after
     * one success it returns true even for null. A null result from injectStaticFields leaves the
     * next call to try again.
     */
    public static boolean ensureClassLoaded(Object connectivityManager) {
        if (managerClass == null) {
            if (connectivityManager == null) {
                return false;
            }
            synchronized (NetworkStateReader.class) {
                if (managerClass == null) {
                    managerClass = ReflectionInjector.injectStaticFields(NetworkStateReader.class, ReflectHelper.resolveClass(connectivityManager));
                }
            }
        }
        return managerClass != null;
    }

    /**
     * Returns null when loading failed or the handle is missing; otherwise it returns
     * invokeQuietly's result, which callers check for null.
     */
    public static Network[] getAllNetworks(Object connectivityManager) {
        if (ensureClassLoaded(connectivityManager) && getAllNetworksMethod != null) {
            return (Network[]) getAllNetworksMethod.invokeQuietly(connectivityManager);
        }
        return null;
    }

    /**
     * Returns null when the manager is null or no network list is available. Otherwise it fills 18
     * slots: a type outside 0..17 is skipped, and a later network of the same type overwrites an
     * earlier one, so two type-1 networks leave only the second name in slot 1.
     */
    public static String[] getNetworkNames(Context context, Object connectivityManager) throws Throwable {
        Network[] networks;
        String[] strArr = null;
        if (connectivityManager != null && (networks = getAllNetworks(connectivityManager)) != null) {
            // indexed by network type; other types are skipped
            strArr = new String[18];
            for (Network network : networks) {
                NetworkInfo ni = getNetworkInfoFor(context, connectivityManager, network);
                int type = NetworkInfoUtil.getType(ni);
                if (type >= 0 && type < 18) {
                    strArr[type] = NetworkInfoUtil.typeNameAccessor.invoke(ni);
                }
            }
        }
        return strArr;
    }

    /**
     * Checks the link-properties handle before walking networks, so a missing handle gives null
     * rather than an array of nulls; slots follow the same type rule as getNetworkNames.
     */
    public static LinkProperties[] getLinkPropertiesArray(Context context, Object connectivityManager) throws Throwable {
        if (connectivityManager == null || !ensureClassLoaded(connectivityManager) || getLinkPropertiesMethod == null) {
            return null;
        }
        Network[] networks = getAllNetworks(connectivityManager);
        if (networks == null) {
            return null;
        }
        // indexed by network type; other types are skipped
        LinkProperties[] linkProperties = new LinkProperties[18];
        for (Network network : networks) {
            int type = NetworkInfoUtil.getType(getNetworkInfoFor(context, connectivityManager, network));
            if (type >= 0 && type < 18) {
                linkProperties[type] = getLinkPropertiesMethod.invokeQuietly(connectivityManager, network);
            }
        }
        return linkProperties;
    }

    /**
     * ORs a long field read from each network's NetworkCapabilities into an int; a null manager,
     * no usable capability handle or no network list gives 0.
     */
    public static int getCapabilityFlags(Context context, Object connectivityManager) throws Throwable {
        int flags = 0;
        if (connectivityManager == null) {
            return 0;
        }
        NetworkCapabilities[] arrNetworkCapabilities = null;
        // Uses the same handle order as the per-network choice below; if none applies at this SDK
        // level, the else branch is taken and the result is 0.
        if (ensureClassLoaded(connectivityManager) && ((Build.VERSION.SDK_INT >= 30 && getCapabilitiesMethod30 != null) || getCapabilitiesMethod != null || (Build.VERSION.SDK_INT >= 29 && getCapabilitiesMethod29 != null))) {
            Network[] networks = getAllNetworks(connectivityManager);
            if (networks == null) {
                // With no network list the decoded string is dropped and the array stays null, so
                // 0 is returned; this output needs at least 27 bytes.
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] bytes = "".getBytes(charset);
                byte[] bytes2 = "".getBytes(charset);
                byte[] data = ByteArrayDecoder.decoder.transform(bytes, bytes2);
                for (int i = 0; i < 27; i++) {
                    data[i] = (byte) (data[i] ^ 0x53);
                }
                // the decoded message is not used
                new String(data, StandardCharsets.UTF_8);
            } else {
                // index and capIndex advance together, so capabilities[i] belongs to networks[i];
                // a network where no handle applies, or where the call yields null, keeps a null
                // slot that is skipped below.
                NetworkCapabilities[] capabilities = new NetworkCapabilities[networks.length];
                int length = networks.length;
                int index = 0;
                int capIndex = 0;
                while (capIndex < length) {
                    Network network = networks[capIndex];
                    int capIndex2 = capIndex + 1;
                    NetworkCapabilities nc = null;
                    // Rechecked for each network, though after the first success it stays true.
                    if (ensureClassLoaded(connectivityManager)) {
                        if (Build.VERSION.SDK_INT >= 30 && getCapabilitiesMethod30 != null) {
                            // The two extra string arguments come from ContextServices accessors
                            // applied to the context, evaluated again for every network.
                            nc = getCapabilitiesMethod30.invokeQuietly(connectivityManager, network, (String) ContextServices.stringAccessorT.invoke(context), (String) ContextServices.stringAccessorE.invoke(context));
                        } else if (getCapabilitiesMethod != null) {
                            nc = getCapabilitiesMethod.invokeQuietly(connectivityManager, network);
                        } else if (Build.VERSION.SDK_INT >= 29 && getCapabilitiesMethod29 != null) {
                            nc = getCapabilitiesMethod29.invokeQuietly(connectivityManager, network, (String) ContextServices.stringAccessorT.invoke(context));
                        }
                    }
                    capabilities[index] = nc;
                    index++;
                    capIndex = capIndex2;
                }
                arrNetworkCapabilities = capabilities;
            }
        } else {
            // No usable handle: as in the missing-list case, the string is discarded and the array
            // stays null. This output needs at least 29 bytes.
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes2 = "".getBytes(charset);
            byte[] data = ByteArrayDecoder.decoder.transform(bytes, bytes2);
            for (int i = 0; i < 29; i++) {
                data[i] = (byte) (data[i] ^ 0x41);
            }
            // the decoded message is not used
            new String(data, StandardCharsets.UTF_8);
        }
        if (arrNetworkCapabilities == null) {
            return 0;
        }
        for (NetworkCapabilities capabilities2 : arrNetworkCapabilities) {
            if (capabilities2 != null) {
                FieldHandle handle = CapabilityHolder.fieldHandle;
                long value = 0L;
                try {
                    // The Field inside CapabilityHolder.fieldHandle is read as a long on each
                    // capabilities object.
                    value = handle.field.getLong(capabilities2);
                } catch (Exception e) {
                    // an unreadable field leaves the value at 0
                }
                // Negative values are skipped, and the cast to int keeps only the low 32 bits:
                // flags 0 OR 0x1_0000_0004 gives 4, and values 0x1 and 0x4 from two networks give
                // 5.
                if (value >= 0) {
                    flags = (int) (((long) flags) | value);
                }
            }
        }
        return flags;
    }

    /**
     * Throws a RuntimeException with no message for a null manager or a missing network list
     * instead of returning false; returns true at the first network whose NetworkInfo reports
     * connected through connectedAccessor.
     */
    public static boolean hasConnectedNetwork(Context context, Object connectivityManager) throws Throwable {
        if (connectivityManager == null) {
            throw new RuntimeException();
        }
        Network[] networks = getAllNetworks(connectivityManager);
        if (networks == null) {
            throw new RuntimeException();
        }
        for (Network network : networks) {
            NetworkInfo ni = getNetworkInfoFor(context, connectivityManager, network);
            if (NetworkInfoUtil.connectedAccessor.invoke(ni).booleanValue()) {
                return true;
            }
        }
        return false;
    }

    public static String[] getLinkAddresses(Context context, Object connectivityManager) throws Throwable {
        if (connectivityManager == null) {
            return null;
        }
        // Null or missing link properties yield null; otherwise each LinkProperties slot that is
        // set contributes.
        LinkProperties[] lProps = getLinkPropertiesArray(context, connectivityManager);
        if (lProps == null) {
            return null;
        }
        HashSet addresses = new HashSet<>();
        for (LinkProperties lProp : lProps) {
            if (lProp != null) {
                // Each LinkProperties gives a list through ListHandles.listHandle; each element is
                // cast to InetAddress, and the string from StringFieldHolder.stringKey goes to
                // CollectionHandles.testPair together with the set.
                Iterator it = CollectionHandles.iterate((List) ListHandles.listHandle.invoke(lProp));
                while (IteratorAccess.hasNext(it)) {
                    InetAddress address = (InetAddress) IteratorAccess.next(it);
                    CollectionHandles.testPair(addresses, (String) StringFieldHolder.stringKey.invoke(address));
                }
            }
        }
        Object[] hookArgs = new Object[1];
        Object[] arrayArgs = {new String[0]};
        // arrayHandle gets the set and a zero-length String array, and its result is cast to
        // String[]; that same array is passed to resultHook inside a one-element Object array
        // before being returned.
        String[] result = (String[]) (Object[]) CollectionHandles.arrayHandle.invoke(addresses, arrayArgs);
        hookArgs[0] = result;
        ResultHooks.resultHook.invoke(hookArgs);
        return result;
    }

    /**
     * Picks one of three lookups. Without a loaded class or either handle, it goes through
     * ConnectivityHolder's manager and networkInfoSecondary. Otherwise the extended handle is
     * preferred, called with the network, an Integer from IntegerLookup of
     * UserHandleMethods.getIntValue() and a boxed false.
     */
    public static NetworkInfo getNetworkInfoFor(Context context, Object connectivityManager, Network network) throws Throwable {
        if (!ensureClassLoaded(connectivityManager) || (getNetworkInfoExtendedMethod == null && getNetworkInfoMethod == null)) {
            ConnectivityManager ncm = ConnectivityHolder.getManager(context, connectivityManager);
            return NetworkInfoHolder.networkInfoSecondary.invoke(ncm, network);
        } else if (getNetworkInfoExtendedMethod != null) {
            return getNetworkInfoExtendedMethod.invokeQuietly(connectivityManager, network, IntegerLookup.lookupInteger(UserHandleMethods.getIntValue()), BooleanUtils.box(false));
        } else {
            if (getNetworkInfoMethod != null) {
                return getNetworkInfoMethod.invokeQuietly(connectivityManager, network);
            }
            ConnectivityManager ncm2 = ConnectivityHolder.getManager(context, connectivityManager);
            return NetworkInfoHolder.networkInfoSecondary.invoke(ncm2, network);
        }
    }

    /**
     * Uses the active-network handle only when it and the manager are set. This method never calls
     * ensureClassLoaded, so the handle is set only if another reader loaded the class first. Any
     * Throwable switches to a manager obtained from ContextServices.getRawValue with the string
     * built below.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context, Object connectivityManager) throws Throwable {
        try {
            if (connectivityManager != null && getActiveNetworkInfoMethod != null) {
                return getActiveNetworkInfoMethod.invokeQuietly(connectivityManager);
            }
            return NetworkInfoHolder.getNetworkInfo(ConnectivityHolder.getManager(context, connectivityManager));
        } catch (Throwable th) {
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes2 = "".getBytes(charset);
            byte[] data = ByteArrayDecoder.decoder.transform(bytes, bytes2);
            // Compound operators on byte cast back implicitly; the edits touch indices 0 to 11
            // once each, so this output needs at least 12 bytes.
            data[0] ^= 0xb;
            data[3] ^= 0x62;
            data[2] -= 51;
            data[7] -= 127;
            data[1] += 98;
            int rotated6 = data[6] & 0xff;
            // The >>>7 with <<1 pair rotates the byte left by 1 with wraparound, so 0x80 becomes
            // 0x01; the >>>3 with <<5 pair below rotates right by 3, turning 0x01 into 0x20.
            data[6] = (byte) (rotated6 >>> 7 | rotated6 << 1);
            data[5] ^= 0x33;
            int rotated9 = data[9] & 0xff;
            data[9] = (byte) (rotated9 >>> 3 | rotated9 << 5);
            data[11] -= 11;
            int rotated10 = data[10] & 0xff;
            data[10] = (byte) (rotated10 >>> 5 | rotated10 << 3);
            data[4] ^= 0xffffff81;
            int rotated8 = data[8] & 0xff;
            data[8] = (byte) (rotated8 >>> 6 | rotated8 << 2);
            Charset charset2 = StandardCharsets.UTF_8;
            // getRawValue's result is cast to ConnectivityManager, so an object of another type
            // raises ClassCastException out of this catch.
            return NetworkInfoHolder.getNetworkInfo((ConnectivityManager) ContextServices.getRawValue(context, new String(data, charset2)));
        }
    }
}
