/*
 * Wraps an end-play model so that a single forwarding call can be handed to whatever thread or
 * executor runs it. Variant 0 passes the model to SolarEngineManager.D; any other variant passes
 * it to SolarEngineSDKAdapter.e.
 */
package app.analytics.tasks;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppEndPlayModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class AppEndPlayRunnable implements Runnable {
    public final int variant;
    public final SEAppEndPlayModel model;

    /**
     * The variant is the second argument. The model is kept as given and only touched when run
     * executes.
     */
    public AppEndPlayRunnable(SEAppEndPlayModel sEAppEndPlayModel, int i10) {
        this.variant = i10;
        this.model = sEAppEndPlayModel;
    }

    @Override
    public final void run() {
        int i10 = this.variant;
        SEAppEndPlayModel sEAppEndPlayModel = this.model;
        switch (i10) {
            case 0:
                SolarEngineManager.D(sEAppEndPlayModel);
                return;
            default:
                SolarEngineSDKAdapter.e(sEAppEndPlayModel);
                return;
        }
    }
}
