/*
 * Receives the outcome of one segmentation run from XavIntelligentWrapper and hands it to a
 * waiting thread through shared AtomicReference holders and a CountDownLatch. Success stores the
 * mask path and bounds, while cancel or failure stores only a status string; each of these three
 * outcomes counts the latch down, so a waiter on a count-one latch wakes once.
 */
package ai.segment;

import com.lorvodex.library.videoedit.XavIntelligentWrapper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class SegmentCallback implements XavIntelligentWrapper.OnIntelligentCallback {
    public final CountDownLatch $latch;
    public final AtomicReference $maskBounds;
    public final AtomicReference $maskPath;
    public final AtomicReference $status;

    /**
     * Argument order differs from field order: mask path, bounds, latch, then status.
     */
    public SegmentCallback(AtomicReference atomicReference, AtomicReference atomicReference2, CountDownLatch countDownLatch, AtomicReference atomicReference3) {
        this.$maskPath = atomicReference;
        this.$maskBounds = atomicReference2;
        this.$latch = countDownLatch;
        this.$status = atomicReference3;
    }

    @Override
    public final void onIntelligentCanceled() {
        this.$status.set("canceled");
        this.$latch.countDown();
    }

    @Override
    public final void onIntelligentFailed(String str, String str2, String str3) {
        // Joins the second and third arguments with a colon; any non-null status marks the run as
        // unsuccessful.
        this.$status.set(str2 + ":" + str3);
        this.$latch.countDown();
    }

    @Override
    public final void onIntelligentStarted(String str) {
    }

    @Override
    public final void onMainSegmentResultSavedSuccess(String str, String str2, int[] iArr) {
        this.$maskPath.set(str2);
        this.$maskBounds.set(iArr);
        this.$latch.countDown();
    }
}
