package com.lorvodex.xyimage.base;

import V1.BottomControlsUpdateScope;

import com.lorvodex.xyimage.TypedDispatcher;

public class XYImageAppEnvironment {
    /**
     * The default supplier returns getDefaultDeviceLevel(), which is 0. After
     * setDeviceLevelSupplier(null), the getter returns null.
     */
    private static BottomControlsUpdateScope sDeviceLevelSupplier = new TypedDispatcher(2);
    /**
     * False until setIsDebugOrTest is called.
     */
    private static boolean sIsDebugOrTest;

    private XYImageAppEnvironment() {
    }

    private static Integer defaultDeviceLevel() {
        return 0;
    }

    public static Integer getDefaultDeviceLevel() {
        return defaultDeviceLevel();
    }

    public static BottomControlsUpdateScope getDeviceLevelSupplier() {
        return sDeviceLevelSupplier;
    }

    public static boolean getIsDebugOrTest() {
        return sIsDebugOrTest;
    }

    public static void setDeviceLevelSupplier(BottomControlsUpdateScope deviceLevelSupplier) {
        sDeviceLevelSupplier = deviceLevelSupplier;
    }

    public static void setIsDebugOrTest(boolean z) {
        sIsDebugOrTest = z;
    }
}
