// Stand-in for the maker's disk manager SDK (com.xingyin.disk_manager), which no registry serves. Called members
// only: its preferences file, the first-use time, and the device black list for its native hook (ByteHook), which
// the stand-in does not load.
package com.xingyin.disk_manager;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import app.solredex.DiskManagerInit;

import java.util.ArrayList;
import java.util.List;

public final class XhsDiskManager {
    /** The SDK's preferences ("sp_xhs_disk_manager"). */
    public static final SharedPreferences xhsDiskSp = (SharedPreferences) DiskManagerInit.sharedPrefsProvider.invoke();
    /** Device models on which the native hook must not start. */
    public static volatile List<?> byteHookBlackDeviceList = new ArrayList<>();

    private XhsDiskManager() {
    }

    /** Keeps the time the app was first used; later calls leave it. */
    public static void initFirstUseAppTime() {
        if (!xhsDiskSp.contains("first_use_app_time")) {
            xhsDiskSp.edit().putLong("first_use_app_time", System.currentTimeMillis()).apply();
        }
    }

    public static boolean isDeviceInBlackList() {
        return byteHookBlackDeviceList.contains(Build.MODEL);
    }

    public static void initByteHook() {
        Log.i("XhsDiskManager", "native hook not loaded by the stand-in");
    }
}
