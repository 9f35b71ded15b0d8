/*
 * Runs subject segmentation on a Bitmap as a coroutine body and returns a SegmentResult, or null
 * on any handled failure. invokeSuspend writes the bitmap to a temporary JPEG and makes sure the
 * RERunTime engine, plugin library path and model are ready. It then drives an
 * XavIntelligentWrapper whose SegmentCallback reports back through a latch and AtomicReferences.
 * The mask image the engine saves is decoded, combined with the source bitmap by
 * SubjectSegmentProcessor.composeSubjectMask, and paired with the reported bounds. Each exit after
 * the input file is created deletes it, and the mask directory too once its path is known.
 */
package ai.segment;

import kotlin.Unit;

import app.dispatch2.DispatchAdapter;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import logging.LogInstance;

import kotlinx.coroutines.CoroutineScope;

import kotlin.io.CloseableKt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.SystemClock;

import com.ixrara.nosh.base.vision.segment.SubjectSegmentProcessor;
import com.lorvodex.library.videoedit.XavIntelligentWrapper;
import com.lorvodex.library.videoedit.globalModel.REGlobalConfig;
import com.lorvodex.library.videoedit.globalModel.RERunTime;

import kotlin.io.FilesKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One instance is one run, capturing the processor and the bitmap to segment.
 */
public final class SubjectSegmentTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    /**
     * Holds the CoroutineScope passed to create; invokeSuspend reads it back once.
     */
    public Object L$0;
    public final SubjectSegmentProcessor this$0;

    public SubjectSegmentTask(SubjectSegmentProcessor subjectSegmentProcessor, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.this$0 = subjectSegmentProcessor;
        this.$bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SubjectSegmentTask subjectSegmentTask = new SubjectSegmentTask(this.this$0, this.$bitmap, continuation);
        subjectSegmentTask.L$0 = scope;
        return subjectSegmentTask;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Casts the raw arguments, builds a fresh task through create and runs its body straight
        // away with Unit as the resumed value.
        return ((SubjectSegmentTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File inputFile = null;
        String maskDir = null;
        // Rethrows if the value handed in represents a failure; on a first run it is Unit and
        // passes.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        SystemClock.elapsedRealtime();
        try {
            try {
                long pageSize = SegmentModelLoader.INSTANCE.pageSize();
                // Accepts a page size from 1 through 4096; for example 4096 passes, while 16384 or
                // a non-positive value makes the task return null before any file is written.
                int pageSizeOk = (1 > pageSize || pageSize >= 4097L) ? 0 : 1;
                if (pageSizeOk == 0) {
                    LogInstance.logger.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logError(pageSize);
                    return null;
                }
                // A timestamped name in the cache directory keeps successive runs apart; the
                // engine reads the image from this path, not from the Bitmap.
                inputFile = new File(this.this$0.getContext().getCacheDir(), "segment_input_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(inputFile);
                try {
                    this.$bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                } catch (Throwable cause) {
                    CloseableKt.closeFinally(fileOutputStream, cause);
                    throw cause;
                }
                // Closes the stream on success; the catch above closes it with the cause attached
                // and rethrows, so the stream is closed on both paths.
                CloseableKt.closeFinally(fileOutputStream, null);
                LogInstance.logger.setTag("SubjectSegmentProcessor");
                this.$bitmap.getWidth();
                this.$bitmap.getHeight();
                inputFile.getAbsolutePath();
                DispatchAdapter.logVerbose();
                // Starts the engine runtime only when it is not already loaded; a failed start
                // deletes the input file and gives up.
                if (!RERunTime.isLoaded()) {
                    boolean runtimeStarted = RERunTime.start(this.this$0.getContext().getApplicationContext(), 0);
                    LogInstance.logger.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logVerbose(runtimeStarted);
                    if (!runtimeStarted) {
                        LogInstance.logger.setTag("SubjectSegmentProcessor");
                        DispatchAdapter.logDebug();
                        inputFile.delete();
                        return null;
                    }
                }
                String modelLibraryPath = SegmentModelLoader.INSTANCE.resolveModelLibrary(this.this$0.getContext());
                if (modelLibraryPath == null) {
                    LogInstance.logger.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug();
                    inputFile.delete();
                    return null;
                }
                // Registers the resolved plugin library path in the global config under a fixed
                // key before any wrapper is created.
                REGlobalConfig.setExperimentKeyValue("ai_plugin_path", modelLibraryPath, 2);
                String modelPath = SegmentModelLoader.INSTANCE.copyModelFromAssets(this.this$0.getContext());
                if (modelPath == null) {
                    LogInstance.logger.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug();
                    inputFile.delete();
                    return null;
                }
                XavIntelligentWrapper xavIntelligentWrapper = new XavIntelligentWrapper();
                // A non-zero result means preparation failed; the wrapper is destroyed here
                // because the finally block below does not yet cover it.
                int prepareResult = xavIntelligentWrapper.prepareMainSegment(modelPath);
                if (prepareResult != 0) {
                    LogInstance.logger.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug(prepareResult);
                    xavIntelligentWrapper.destroy();
                    inputFile.delete();
                    return null;
                }
                // Shared holders written by SegmentCallback and read here only after the latch
                // opens; a count of one matches the single terminal callback waited for.
                AtomicReference maskDirRef = new AtomicReference();
                AtomicReference boundsRef = new AtomicReference();
                AtomicReference statusRef = new AtomicReference();
                CountDownLatch countDownLatch = new CountDownLatch(1);
                SegmentCallback segmentCallback = new SegmentCallback(maskDirRef, boundsRef, countDownLatch, statusRef);
                xavIntelligentWrapper.setIntelligentCallback(segmentCallback);
                boolean callbackArrived;
                try {
                    xavIntelligentWrapper.start();
                    XavIntelligentWrapper.XavIntelligentSource xavIntelligentSource = new XavIntelligentWrapper.XavIntelligentSource();
                    xavIntelligentSource.type = XavIntelligentWrapper.XavIntelligentSource.SourceType.IMAGE.value;
                    xavIntelligentSource.path = inputFile.getAbsolutePath();
                    xavIntelligentSource.minEdgeSize = 0;
                    xavIntelligentWrapper.pushSource(xavIntelligentSource);
                    // Blocks the current thread for up to 60 seconds; false means no success,
                    // failure or cancel callback arrived in time.
                    callbackArrived = countDownLatch.await(60L, TimeUnit.SECONDS);
                } finally {
                    // Destroys the wrapper whether the wait finished, timed out or threw, so it is
                    // released on every path out of the wait.
                    xavIntelligentWrapper.destroy();
                }
                if (!callbackArrived) {
                    LogInstance.logger.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug();
                    inputFile.delete();
                    return null;
                }
                // Status is set only by the cancel and failure callbacks, so any non-null value,
                // such as "canceled", means the run produced no mask.
                String failureStatus = (String) statusRef.get();
                if (failureStatus != null) {
                    LogInstance.logger.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug(failureStatus);
                    inputFile.delete();
                    return null;
                }
                maskDir = (String) maskDirRef.get();
                int[] bounds = (int[]) boundsRef.get();
                // Rejects a missing directory or bounds, fewer than four bound values, or a zero
                // width or height; for example {5, 5, 0, 40} fails on the third value.
                if (maskDir == null || bounds == null || bounds.length < 4 || bounds[2] == 0 || bounds[3] == 0) {
                    LogInstance.logger.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logError();
                    inputFile.delete();
                    if (maskDir != null) {
                        try {
                            FilesKt.deleteRecursively(new File(maskDir));
                        } catch (Throwable ignored) {
                        }
                    }
                    return null;
                }
                // The engine reports a directory; the mask is expected as mask.png inside it, and
                // its absence ends the run with cleanup.
                File maskFile = new File(maskDir, "mask.png");
                if (!maskFile.exists()) {
                    LogInstance.logger.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug(maskDir);
                    inputFile.delete();
                    try {
                        FilesKt.deleteRecursively(new File(maskDir));
                    } catch (Throwable ignored) {
                    }
                    return null;
                }
                String absolutePath = maskFile.getAbsolutePath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Requests ARGB_8888 output; decodeFile yields null when the file cannot be
                // decoded, which the next check turns into a null result.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap mask = BitmapFactory.decodeFile(absolutePath, options);
                if (mask == null) {
                    inputFile.delete();
                    try {
                        FilesKt.deleteRecursively(new File(maskDir));
                    } catch (Throwable ignored) {
                    }
                    return null;
                }
                Bitmap cutout = SubjectSegmentProcessor.composeSubjectMask(this.this$0, this.$bitmap, mask);
                LogInstance.logger.setTag("SubjectSegmentProcessor");
                mask.getWidth();
                mask.getHeight();
                cutout.getWidth();
                cutout.getHeight();
                SystemClock.elapsedRealtime();
                DispatchAdapter.logVerbose();
                // Bounds are read as left, top, width, height: {10, 20, 100, 50} becomes Rect(10,
                // 20, 110, 70).
                Rect rect = new Rect(bounds[0], bounds[1], bounds[0] + bounds[2], bounds[1] + bounds[3]);
                SegmentResult segmentResult = new SegmentResult(mask, cutout, rect);
                // The mask is already decoded in memory, so both the input file and the mask
                // directory can be removed before returning.
                inputFile.delete();
                try {
                    FilesKt.deleteRecursively(new File(maskDir));
                } catch (Throwable ignored) {
                }
                return segmentResult;
            } catch (Exception e) {
                LogInstance.logger.setTag("SubjectSegmentProcessor");
                DispatchAdapter.logInfo();
                if (inputFile != null) {
                    inputFile.delete();
                }
                if (maskDir != null) {
                    try {
                        FilesKt.deleteRecursively(new File(maskDir));
                    } catch (Throwable ignored) {
                    }
                }
                return null;
            }
        } catch (Throwable thrown) {
            if (inputFile != null) {
                inputFile.delete();
            }
            if (maskDir != null) {
                try {
                    FilesKt.deleteRecursively(new File(maskDir));
                } catch (Throwable ignored) {
                }
            }
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable, checked or not, is thrown as
        // is; the return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
