// Stand-in for the SolarEngine attribution SDK's deep-link result (com.reyun.solar.engine.infos), which no registry serves.
package com.reyun.solar.engine.infos;

public class DeeplinkInfo {
    public String url;
    public String sedpLink;
    public String baseURL;
}
