/*
 * Defers one step of CruiserDetector's work onto whatever thread runs the task. caseId 0 calls
 * startDetection, 1 calls continueDetection and any other value calls finishDetection, each with
 * the same config and detector.
 */
package com.lorvodex.net.nqev2.detector;

import com.lorvodex.net.nqev2.entities.NQECruiserDetectorConfig;

public final class CruiserDetectorTask implements Runnable {

    public final NQECruiserDetectorConfig config;

    public final CruiserDetector detector;
    public final int caseId;

    /**
     * The case number comes last and only selects the step. The task holds no ordering state, so
     * the order of the steps depends on when callers submit each task.
     */
    public CruiserDetectorTask(NQECruiserDetectorConfig nQECruiserDetectorConfig, CruiserDetector cruiserDetector, int i) {
        this.caseId = i;
        this.config = nQECruiserDetectorConfig;
        this.detector = cruiserDetector;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                CruiserDetector.startDetection(this.config, this.detector);
                return;
            case 1:
                CruiserDetector.continueDetection(this.config, this.detector);
                return;
            default:
                CruiserDetector.finishDetection(this.config, this.detector);
                return;
        }
    }
}
