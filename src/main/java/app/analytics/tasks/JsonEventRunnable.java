/*
 * Holds one JSON object and, when run, forwards it to one of four SolarEngineManager methods
 * picked by variant. Variants 0, 1 and 2 each have their own call, and every other value, such as
 * 3, 7 or -1, goes to P.
 */
package app.analytics.tasks;

import com.reyun.solar.engine.SolarEngineManager;

import org.json.JSONObject;

public final class JsonEventRunnable implements Runnable {
    public final int variant;
    public final JSONObject json;

    /**
     * The JSON object is kept by reference, so changes made to it before run executes are visible
     * when it is forwarded.
     */
    public JsonEventRunnable(int i10, JSONObject jSONObject) {
        this.variant = i10;
        this.json = jSONObject;
    }

    @Override
    public final void run() {
        int i10 = this.variant;
        JSONObject jSONObject = this.json;
        switch (i10) {
            case 0:
                SolarEngineManager.x(jSONObject);
                return;
            case 1:
                SolarEngineManager.g(jSONObject);
                return;
            case 2:
                SolarEngineManager.d0(jSONObject);
                return;
            default:
                SolarEngineManager.P(jSONObject);
                return;
        }
    }
}
