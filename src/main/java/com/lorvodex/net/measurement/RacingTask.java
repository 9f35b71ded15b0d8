/*
 * Carries the inputs for one racing slot to a worker thread, and hands them unchanged to
 * SpeedtestHelper.runRacing when run.
 */
package com.lorvodex.net.measurement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public final class RacingTask implements Runnable {

    public final RacingParams racingParams;

    public final List candidates;

    public final int index;

    /**
     * A CopyOnWriteArrayList accepts appends from several threads at once without outside locking,
     * so workers can share it.
     */
    public final CopyOnWriteArrayList results;

    /**
     * Nothing in this class counts the latch down, so any release comes from runRacing.
     */
    public final CountDownLatch latch;

    public RacingTask(RacingParams racingParams, List list, int i, CopyOnWriteArrayList copyOnWriteArrayList, CountDownLatch countDownLatch) {
        this.racingParams = racingParams;
        this.candidates = list;
        this.index = i;
        this.results = copyOnWriteArrayList;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        SpeedtestHelper.runRacing(this.racingParams, this.candidates, this.index, this.results, this.latch);
    }
}
