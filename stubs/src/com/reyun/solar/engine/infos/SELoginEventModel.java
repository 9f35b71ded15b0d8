// Stand-in for an event model of the SolarEngine attribution SDK (com.reyun.solar.engine.infos), which no registry serves.
package com.reyun.solar.engine.infos;

import org.json.JSONException;
import org.json.JSONObject;

public class SELoginEventModel {
    private final String loginType;
    private final String status;
    private final JSONObject customProperties;

    public SELoginEventModel(String loginType, String status, JSONObject customProperties) {
        this.loginType = loginType;
        this.status = status;
        this.customProperties = customProperties;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("loginType", loginType).put("status", status).put("properties", customProperties);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
