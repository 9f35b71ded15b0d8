// Stand-in for the maker's event-tracker SDK (com.lorvodex.android.tracker_core), which no registry serves.
// Called members only: the builder keeps what the app hands in for TrackerBiz to stamp on events.
package com.lorvodex.android.tracker_core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TrackerConfig {
    /** Per-event values the app supplies. */
    public interface IConfig {
        String getSessionId();

        String getLaunchId();

        TrackerAppMode getAppMode();

        String getUserId();

        String getUserGroupId();

        TrackerNetworkType getNetworkType();

        String getISPName();
    }

    public static final class Builder {
        final Map<String, Object> fields = new LinkedHashMap<>();
        IConfig config;

        public static Builder newBuilder() {
            return new Builder();
        }

        private Builder with(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public Builder withDeviceId(String v) { return with("deviceId", v); }
        public Builder withOsVersionName(String v) { return with("osVersionName", v); }
        public Builder withOsVersionCode(int v) { return with("osVersionCode", v); }
        public Builder withDeviceAbi(String v) { return with("deviceAbi", v); }
        public Builder withBrand(String v) { return with("brand", v); }
        public Builder withModel(String v) { return with("model", v); }
        public Builder withAppIdBiz(int v) { return with("appIdBiz", v); }
        public Builder withAppVersionName(String v) { return with("appVersionName", v); }
        public Builder withAppVersionCode(int v) { return with("appVersionCode", v); }
        public Builder withChannel(String v) { return with("channel", v); }
        public Builder withAppAbi(String v) { return with("appAbi", v); }

        public Builder withConfig(IConfig config) {
            this.config = config;
            return this;
        }
    }
}
