// Stand-in for a callback interface of the SolarEngine attribution SDK (com.reyun.solar.engine), which no registry serves.
package com.reyun.solar.engine;

public interface DelayDeepLinkCallback {
    void onReceived(org.json.JSONObject data);
}
