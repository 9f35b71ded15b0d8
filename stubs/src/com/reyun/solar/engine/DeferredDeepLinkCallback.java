// Stand-in for a callback interface of the SolarEngine attribution SDK (com.reyun.solar.engine), which no registry serves.
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface DeferredDeepLinkCallback {
    void onReceivedSuccess(JSONObject data);

    void onReceivedFailed(int code);
}
