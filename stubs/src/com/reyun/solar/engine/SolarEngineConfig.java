// Stand-in for the SolarEngine attribution SDK's config (com.reyun.solar.engine), which no registry serves.
// Called members only: the switches are kept and read by nobody but the stand-in.
package com.reyun.solar.engine;

public final class SolarEngineConfig {
    public final boolean delayDeeplink;
    public final boolean deferredDeeplink;
    public final boolean logEnabled;
    public final boolean debugModel;
    private OnAttributionListener attributionListener;

    SolarEngineConfig(Builder builder) {
        delayDeeplink = builder.delayDeeplink;
        deferredDeeplink = builder.deferredDeeplink;
        logEnabled = builder.logEnabled;
        debugModel = builder.debugModel;
    }

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    public static final class Builder {
        boolean delayDeeplink;
        boolean deferredDeeplink;
        boolean logEnabled;
        boolean debugModel;

        public Builder enableDelayDeeplink(boolean enabled) {
            delayDeeplink = enabled;
            return this;
        }

        public Builder enableDeferredDeeplink(boolean enabled) {
            deferredDeeplink = enabled;
            return this;
        }

        public Builder isOAIDEnabled(boolean enabled) {
            return this;
        }

        public Builder isAndroidIDEnabled(boolean enabled) {
            return this;
        }

        public Builder isImeiEnabled(boolean enabled) {
            return this;
        }

        public Builder adPersonalizationEnabled(boolean enabled) {
            return this;
        }

        public Builder adUserDataEnabled(boolean enabled) {
            return this;
        }

        public Builder logEnabled() {
            logEnabled = true;
            return this;
        }

        public Builder isDebugModel(boolean debug) {
            debugModel = debug;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(this);
        }
    }
}
