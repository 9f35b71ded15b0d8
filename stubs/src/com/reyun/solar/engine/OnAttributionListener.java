// Stand-in for a callback interface of the SolarEngine attribution SDK (com.reyun.solar.engine), which no registry serves.
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int code);
}
