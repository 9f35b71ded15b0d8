/*
 * Defers one forwarding call for a get-coins model until run is executed on some thread. Variant 0
 * sends the model to SolarEngineManager.X, and every other variant sends it to
 * SolarEngineSDKAdapter.f.
 */
package app.analytics.tasks;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppGetCoinsModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class AppGetCoinsRunnable implements Runnable {
    public final int variant;
    public final SEAppGetCoinsModel model;

    /**
     * The model comes first and the variant second; nothing is called until run.
     */
    public AppGetCoinsRunnable(SEAppGetCoinsModel sEAppGetCoinsModel, int i10) {
        this.variant = i10;
        this.model = sEAppGetCoinsModel;
    }

    @Override
    public final void run() {
        int i10 = this.variant;
        SEAppGetCoinsModel sEAppGetCoinsModel = this.model;
        switch (i10) {
            case 0:
                SolarEngineManager.X(sEAppGetCoinsModel);
                return;
            default:
                SolarEngineSDKAdapter.f(sEAppGetCoinsModel);
                return;
        }
    }
}
