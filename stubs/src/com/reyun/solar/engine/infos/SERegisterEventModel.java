// Stand-in for an event model of the SolarEngine attribution SDK (com.reyun.solar.engine.infos), which no registry serves.
package com.reyun.solar.engine.infos;

import org.json.JSONException;
import org.json.JSONObject;

public class SERegisterEventModel {
    private final String registerType;
    private final String status;
    private final JSONObject customProperties;

    public SERegisterEventModel(String registerType, String status, JSONObject customProperties) {
        this.registerType = registerType;
        this.status = status;
        this.customProperties = customProperties;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("registerType", registerType).put("status", status).put("properties", customProperties);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
