// Stand-in for the maker's segmentation SDK global settings (see XavIntelligentWrapper): keeps the values.
package com.lorvodex.library.videoedit.globalModel;

import java.util.HashMap;
import java.util.Map;

public final class REGlobalConfig {
    private static final Map<String, String> values = new HashMap<>();

    public static synchronized void setExperimentKeyValue(String key, String value, int type) {
        values.put(key, value);
    }
}
