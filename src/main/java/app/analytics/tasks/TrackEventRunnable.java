/*
 * Forwards one TrackEvent to SolarEngineManager when run: variant 0 calls g0, variant 1 calls J,
 * and any other value calls k. Only the call is deferred, so whatever the stored event holds at
 * run time is what gets passed.
 */
package app.analytics.tasks;

import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.tracker.TrackEvent;

public final class TrackEventRunnable implements Runnable {
    public final int variant;
    public final TrackEvent event;

    /**
     * The variant follows the event in the argument list.
     */
    public TrackEventRunnable(TrackEvent trackEvent, int i10) {
        this.variant = i10;
        this.event = trackEvent;
    }

    @Override
    public final void run() {
        int i10 = this.variant;
        TrackEvent trackEvent = this.event;
        switch (i10) {
            case 0:
                SolarEngineManager.g0(trackEvent);
                return;
            case 1:
                SolarEngineManager.J(trackEvent);
                return;
            default:
                SolarEngineManager.k(trackEvent);
                return;
        }
    }
}
