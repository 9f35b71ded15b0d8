/*
 * Stand-in for the Oplus COSA SDK (com.oplus.ocs), which no registry serves. Only the members the app calls.
 */
package com.oplus.ocs.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ServiceCheck {
    private ServiceCheck() {
    }

    /** True when the package that hosts the service is installed on this device. */
    public static boolean check(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
