// Stand-in for the maker's segmentation SDK runtime (see XavIntelligentWrapper): there is no native
// runtime to load, so start() only records that it was asked.
package com.lorvodex.library.videoedit.globalModel;

import android.content.Context;

public final class RERunTime {
    private static volatile boolean loaded;

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean start(Context context, int flags) {
        loaded = true;
        return true;
    }
}
