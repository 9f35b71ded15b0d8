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
 * Segments the subject of $bitmap. Returns a SegmentResult, or null on any failure. The temporary
 * input JPEG and the mask directory are deleted on every exit path.
 */
public final class SubjectSegmentTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public Object L$0;
    public final SubjectSegmentProcessor this$0;

    public SubjectSegmentTask(SubjectSegmentProcessor subjectSegmentProcessor, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.this$0 = subjectSegmentProcessor;
        this.$bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SubjectSegmentTask subjectSegmentTask;
        subjectSegmentTask = new SubjectSegmentTask(this.this$0, this.$bitmap, continuation);
        // The coroutine scope passed to create is kept in L$0 and read back in invokeSuspend.
        subjectSegmentTask.L$0 = obj;
        return subjectSegmentTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SubjectSegmentTask subjectSegmentTask;
        subjectSegmentTask = (SubjectSegmentTask) create((CoroutineScope) obj, (Continuation) obj2);
        return subjectSegmentTask.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        File file3 = null;
        String str = null;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        SystemClock.elapsedRealtime();
        try {
            try {
                long pageSize = SegmentModelLoader.INSTANCE.pageSize();
                // Only page sizes from 1 to 4096 are accepted. Anything else is logged and the
                // task returns null before any file is written.
                int i = (1 > pageSize || pageSize >= 4097L) ? 0 : 1;
                if (i == 0) {
                    DispatchAdapter dispatchAdapter = LogInstance.logger;
                    dispatchAdapter.setTag("SubjectSegmentProcessor");
                    Object[] objArr = new Object[1];
                    objArr[0] = new Long(pageSize);
                    DispatchAdapter.logError(objArr);
                    return null;
                }
                // The input file name comes from the current millisecond, so two runs in the same
                // millisecond would share a file.
                file3 = new File(this.this$0.getContext().getCacheDir(), "segment_input_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                try {
                    this.$bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                } catch (Throwable th6) {
                    // The stream is closed on both the failure and the success path. The boolean
                    // returned by compress is not checked.
                    CloseableKt.closeFinally(fileOutputStream, th6);
                    throw th6;
                }
                CloseableKt.closeFinally(fileOutputStream, null);
                DispatchAdapter dispatchAdapter2 = LogInstance.logger;
                dispatchAdapter2.setTag("SubjectSegmentProcessor");
                this.$bitmap.getWidth();
                this.$bitmap.getHeight();
                file3.getAbsolutePath();
                DispatchAdapter.logVerbose(new Object[0]);
                // The runtime is started only if not already loaded. If start fails, the input
                // file is removed and null is returned.
                if (!RERunTime.isLoaded()) {
                    Object[] objArr3 = new Object[1];
                    boolean z2 = RERunTime.start(this.this$0.getContext().getApplicationContext(), 0);
                    DispatchAdapter dispatchAdapter3 = LogInstance.logger;
                    dispatchAdapter3.setTag("SubjectSegmentProcessor");
                    objArr3[0] = Boolean.valueOf(z2);
                    DispatchAdapter.logVerbose(objArr3);
                    if (!z2) {
                        DispatchAdapter dispatchAdapter4 = LogInstance.logger;
                        dispatchAdapter4.setTag("SubjectSegmentProcessor");
                        DispatchAdapter.logDebug(new Object[0]);
                        file3.delete();
                        return null;
                    }
                }
                String resolveModelLibrary = SegmentModelLoader.INSTANCE.resolveModelLibrary(this.this$0.getContext());
                if (resolveModelLibrary == null) {
                    DispatchAdapter dispatchAdapter5 = LogInstance.logger;
                    dispatchAdapter5.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug(new Object[0]);
                    file3.delete();
                    return null;
                }
                // The model library path must be in the global config before the model is
                // prepared.
                REGlobalConfig.setExperimentKeyValue("ai_plugin_path", resolveModelLibrary, 2);
                String copyModelFromAssets = SegmentModelLoader.INSTANCE.copyModelFromAssets(this.this$0.getContext());
                if (copyModelFromAssets == null) {
                    DispatchAdapter dispatchAdapter6 = LogInstance.logger;
                    dispatchAdapter6.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug(new Object[0]);
                    file3.delete();
                    return null;
                }
                XavIntelligentWrapper xavIntelligentWrapper = new XavIntelligentWrapper();
                // Any non-zero result from prepareMainSegment aborts the run.
                int prepareMainSegment = xavIntelligentWrapper.prepareMainSegment(copyModelFromAssets);
                if (prepareMainSegment != 0) {
                    DispatchAdapter dispatchAdapter7 = LogInstance.logger;
                    dispatchAdapter7.setTag("SubjectSegmentProcessor");
                    Object[] objArr4 = new Object[1];
                    objArr4[0] = new Integer(prepareMainSegment);
                    DispatchAdapter.logDebug(objArr4);
                    xavIntelligentWrapper.destroy();
                    file3.delete();
                    return null;
                }
                AtomicReference atomicReference = new AtomicReference();
                AtomicReference atomicReference2 = new AtomicReference();
                AtomicReference atomicReference3 = new AtomicReference();
                // Count 1: the first terminal callback (success, failure or cancel) releases the
                // wait.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                SegmentCallback segmentCallback = new SegmentCallback(atomicReference, atomicReference2, countDownLatch, atomicReference3);
                // The callback is registered before start and pushSource so no result is delivered
                // without a listener.
                xavIntelligentWrapper.setIntelligentCallback(segmentCallback);
                boolean zAwait;
                try {
                    xavIntelligentWrapper.start();
                    XavIntelligentWrapper.XavIntelligentSource xavIntelligentSource = new XavIntelligentWrapper.XavIntelligentSource();
                    xavIntelligentSource.type = XavIntelligentWrapper.XavIntelligentSource.SourceType.IMAGE.value;
                    xavIntelligentSource.path = file3.getAbsolutePath();
                    xavIntelligentSource.minEdgeSize = 0;
                    xavIntelligentWrapper.pushSource(xavIntelligentSource);
                    // This blocks the current thread for up to 60 seconds. destroy runs whether or not
                    // a callback arrived. An interrupt lands in the Exception handler and yields null.
                    zAwait = countDownLatch.await(60L, TimeUnit.SECONDS);
                } finally {
                    xavIntelligentWrapper.destroy();
                }
                if (!zAwait) {
                    DispatchAdapter dispatchAdapter8 = LogInstance.logger;
                    dispatchAdapter8.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug(new Object[0]);
                    file3.delete();
                    return null;
                }
                // A non-null status means a failure or cancel was reported. It is checked before
                // the result fields are read.
                String str4 = (String) atomicReference3.get();
                if (str4 != null) {
                    DispatchAdapter dispatchAdapter9 = LogInstance.logger;
                    dispatchAdapter9.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logDebug(str4);
                    file3.delete();
                    return null;
                }
                str = (String) atomicReference.get();
                int[] iArr = (int[]) atomicReference2.get();
                // Bounds must hold at least four ints: x, y, width, height. Zero width or height
                // is rejected. The mask path may still exist here, so it is removed.
                if (str == null || iArr == null || iArr.length < 4 || iArr[2] == 0 || iArr[3] == 0) {
                    DispatchAdapter dispatchAdapter10 = LogInstance.logger;
                    dispatchAdapter10.setTag("SubjectSegmentProcessor");
                    DispatchAdapter.logError(new Object[0]);
                    file3.delete();
                    if (str != null) {
                        try {
                            FilesKt.deleteRecursively(new File(str));
                        } catch (Throwable th7) {
                        }
                    }
                    return null;
                }
                // The mask is expected as mask.png inside the directory reported by the callback.
                File file7 = new File(str, "mask.png");
                boolean zExists = file7.exists();
                if (!zExists) {
                    DispatchAdapter dispatchAdapter11 = LogInstance.logger;
                    dispatchAdapter11.setTag("SubjectSegmentProcessor");
                    Object[] objArr6 = new Object[1];
                    objArr6[0] = str;
                    DispatchAdapter.logDebug(objArr6);
                    file3.delete();
                    try {
                        FilesKt.deleteRecursively(new File(str));
                    } catch (Throwable th8) {
                    }
                    return null;
                }
                String absolutePath = file7.getAbsolutePath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 is requested so the decoded mask carries an alpha channel.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(absolutePath, options);
                if (bitmapDecodeFile == null) {
                    file3.delete();
                    try {
                        FilesKt.deleteRecursively(new File(str));
                    } catch (Throwable th9) {
                    }
                    return null;
                }
                Bitmap bitmapComposeSubjectMask = SubjectSegmentProcessor.composeSubjectMask(this.this$0, this.$bitmap, bitmapDecodeFile);
                DispatchAdapter dispatchAdapter12 = LogInstance.logger;
                dispatchAdapter12.setTag("SubjectSegmentProcessor");
                bitmapDecodeFile.getWidth();
                bitmapDecodeFile.getHeight();
                bitmapComposeSubjectMask.getWidth();
                bitmapComposeSubjectMask.getHeight();
                SystemClock.elapsedRealtime();
                DispatchAdapter.logVerbose(new Object[0]);
                // Bounds [10, 20, 100, 50] become Rect(10, 20, 110, 70): right = x + width, bottom
                // = y + height.
                Rect rect = new Rect(iArr[0], iArr[1], iArr[0] + iArr[2], iArr[1] + iArr[3]);
                SegmentResult segmentResult = new SegmentResult(bitmapDecodeFile, bitmapComposeSubjectMask, rect);
                // Both temporary locations are removed once the bitmaps are decoded. The result
                // holds only in-memory bitmaps.
                file3.delete();
                try {
                    FilesKt.deleteRecursively(new File(str));
                } catch (Throwable th10) {
                }
                return segmentResult;
            } catch (Exception e) {
                DispatchAdapter dispatchAdapter14 = LogInstance.logger;
                dispatchAdapter14.setTag("SubjectSegmentProcessor");
                DispatchAdapter.logInfo(new Object[0]);
                if (file3 != null) {
                    file3.delete();
                }
                if (str != null) {
                    try {
                        FilesKt.deleteRecursively(new File(str));
                    } catch (Throwable th11) {
                    }
                }
                return null;
            }
        } catch (Throwable th2) {
            if (file3 != null) {
                file3.delete();
            }
            if (str != null) {
                try {
                    FilesKt.deleteRecursively(new File(str));
                } catch (Throwable th13) {
                }
            }
            throw rethrow(th2);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
