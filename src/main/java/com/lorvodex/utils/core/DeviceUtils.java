package com.lorvodex.utils.core;

import com.ixrara.nosh.base.common.DeviceIdProvider;
import com.lorvodex.utils.XYUtilsCenter;

/** Device facts for the maker's libraries. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The app's device id (DeviceIdProvider's stored UUID). */
    public static String getDeviceId() {
        return new DeviceIdProvider(XYUtilsCenter.getApp()).getDeviceId();
    }
}
