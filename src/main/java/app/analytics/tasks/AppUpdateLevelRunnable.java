/*
 * Holds an update-level model so the call that reports it can run later on another thread or
 * executor. Variant 0 forwards it to SolarEngineManager.e, and any other variant to
 * SolarEngineSDKAdapter.g.
 */
package app.analytics.tasks;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAppUpdateLevelModel;
import com.reyun.solar.engine.partner.adapter.SolarEngineSDKAdapter;

public final class AppUpdateLevelRunnable implements Runnable {
    public final int variant;
    public final SEAppUpdateLevelModel model;

    /**
     * The variant follows the model in the argument list, and only run reads either field.
     */
    public AppUpdateLevelRunnable(SEAppUpdateLevelModel sEAppUpdateLevelModel, int i10) {
        this.variant = i10;
        this.model = sEAppUpdateLevelModel;
    }

    @Override
    public final void run() {
        int i10 = this.variant;
        SEAppUpdateLevelModel sEAppUpdateLevelModel = this.model;
        switch (i10) {
            case 0:
                SolarEngineManager.e(sEAppUpdateLevelModel);
                return;
            default:
                SolarEngineSDKAdapter.g(sEAppUpdateLevelModel);
                return;
        }
    }
}
