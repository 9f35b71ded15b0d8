/*
 * Holds two process-wide static settings: a replaceable device-level supplier and a debug-or-test
 * flag that starts false. The supplier starts as getDefaultDeviceLevel, which always returns 0.
 * The setters just overwrite the fields, and getDefaultDeviceLevel keeps returning 0 whatever
 * supplier is set.
 */
package com.lorvodex.xyimage.base;

import com.facebook.common.internal.Supplier;

public class XYImageAppEnvironment {
    private static Supplier<Integer> sDeviceLevelSupplier = XYImageAppEnvironment::getDefaultDeviceLevel;
    private static boolean sIsDebugOrTest;

    private XYImageAppEnvironment() {
    }

    private static Integer defaultDeviceLevel() {
        return 0;
    }

    public static Integer getDefaultDeviceLevel() {
        return defaultDeviceLevel();
    }

    public static Supplier<Integer> getDeviceLevelSupplier() {
        return sDeviceLevelSupplier;
    }

    public static boolean getIsDebugOrTest() {
        return sIsDebugOrTest;
    }

    public static void setDeviceLevelSupplier(Supplier<Integer> deviceLevelSupplier) {
        sDeviceLevelSupplier = deviceLevelSupplier;
    }

    public static void setIsDebugOrTest(boolean z) {
        sIsDebugOrTest = z;
    }
}
