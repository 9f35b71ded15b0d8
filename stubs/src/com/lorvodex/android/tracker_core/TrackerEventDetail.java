// Stand-in for the maker's event-tracker SDK (com.lorvodex.android.tracker_core), which no registry serves.
package com.lorvodex.android.tracker_core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TrackerEventDetail {
    public static final class Builder {
        String eventKey;
        final Map<String, String> data = new LinkedHashMap<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder withEventKey(String key) {
            eventKey = key;
            return this;
        }

        public Builder withDataString(String key, String value) {
            data.put(key, value);
            return this;
        }
    }
}
