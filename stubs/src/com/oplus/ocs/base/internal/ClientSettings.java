/*
 * Stand-in for the Oplus COSA SDK (com.oplus.ocs), which no registry serves. Only the members the app calls.
 */
package com.oplus.ocs.base.internal;

import java.util.List;

/** The caller's package, SDK version and wanted capabilities. */
public final class ClientSettings {
    public final String packageName;
    public final int version;
    public final List capabilities;

    public ClientSettings(String packageName, int version, List capabilities) {
        this.packageName = packageName;
        this.version = version;
        this.capabilities = capabilities;
    }
}
