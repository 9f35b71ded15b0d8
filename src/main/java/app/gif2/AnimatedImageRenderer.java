/*
 * Draws GIF frames onto a Canvas through one reusable ARGB_8888 scratch bitmap, or, in its other
 * role, attaches perf listeners to a pipeline and forwards load-status and visibility updates to a
 * LinkedList of listeners. In the drawing role, the constructor clamps short frame delays, sizes
 * bounds from the image and an optional rect, and stores one entry per frame. drawFrame and
 * drawFrameToBounds both go through ensureBitmap under the instance lock, so the shared bitmap is
 * resized, cleared and drawn as one step. In the perf role, setVisible(true) builds missing
 * listeners into the reused fields and attaches them, setVisible(false) detaches them, and reset
 * clears the list and the perf record. Notifications reach listeners only while visible is true
 * and the list is non-empty.
 */
package app.gif2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.animated.gif.GifFrame;
import com.facebook.animated.gif.GifImage;
import com.facebook.common.time.AwakeTimeSinceBootClock;
import com.lorvodex.xyimage.metrics.XYImagePerfRequestListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Serves two roles: drawing GIF frames (first constructor) and tracking image
 * load performance (second constructor). The fields hold different types per role.
 */
public final class AnimatedImageRenderer {
    public final Object animationBackend;
    public Object bitmap; // frame bitmap, or the listener list in the perf role
    /**
     * Drawing role: the target Rect from computeBounds; perf role: the j2.c_2 listener built in
     * setVisible.
     */
    public Object bounds;
    public final Object clock;
    /**
     * Drawing role: one B2.a_2 entry per frame; perf role: the O2.c_2 composite listener.
     */
    public Object compositeListener;
    /**
     * Drawing role: destination Rect reused by drawFrameToBounds; perf role: the
     * XYImagePerfRequestListener.
     */
    public Object dstRect;
    /**
     * Drawing role: the int array of clamped frame delays; perf role: the k2.a_2 listener.
     */
    public Object frameDurations;
    /**
     * The GifImage in the drawing role, or the j2.f perf record that the second constructor fills
     * with defaults.
     */
    public final Object gifImage;
    /**
     * Drawing role: source Rect reused by drawFrameToBounds; perf role: the k2.b_2 load listener.
     */
    public Object srcRect;
    /**
     * Drawing role: whether frames are shrunk to fit the canvas; perf role: whether listeners are
     * attached and notifications are forwarded.
     */
    public boolean visible;

    /**
     * Takes the GifImage from the decoder state's a, clamps the delay array returned by its f() in
     * place, and fills one entry per frame from its g(i).
     */
    public AnimatedImageRenderer(H2.s runner, B2.b_2 gifDecoderState, Rect rect, boolean scaleToCanvas) {
        int i = 0;
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.animationBackend = runner;
        this.clock = gifDecoderState;
        GifImage gifImage = gifDecoderState.a;
        this.gifImage = gifImage;
        int[] durations = gifImage.f();
        this.frameDurations = durations;
        runner.getClass();
        for (int i2 = 0; i2 < durations.length; i2++) {
            // frames with a delay under 11 ms are shown for 100 ms
            if (durations[i2] < 11) {
                // Example: a delay of 0 or 10 becomes 100, while 11 stays 11.
                durations[i2] = 100;
            }
        }
        H2.s backend = (H2.s) this.animationBackend;
        int[] storedDurations = (int[]) this.frameDurations;
        backend.getClass();
        for (int i3 = 0; i3 < storedDurations.length; i3++) {
            int duration = storedDurations[i3];
        }
        H2.s backend2 = (H2.s) this.animationBackend;
        int[] storedDurations2 = (int[]) this.frameDurations;
        backend2.getClass();
        int[] frameStarts = new int[storedDurations2.length];
        int elapsed = 0;
        for (int i5 = 0; i5 < storedDurations2.length; i5++) {
            frameStarts[i5] = elapsed;
            elapsed += storedDurations2[i5];
        }
        // Each side is capped by rect when one is given; see computeBounds.
        this.bounds = computeBounds((GifImage) this.gifImage, rect);
        this.visible = scaleToCanvas;
        // The entry count and the loop bound both come from e().
        B2.a_2[] frameEntries = new B2.a_2[((GifImage) this.gifImage).e()];
        this.compositeListener = frameEntries;
        while (i < ((GifImage) this.gifImage).e()) {
            frameEntries[i] = ((GifImage) this.gifImage).g(i);
            i++;
        }
    }

    /**
     * With no rect the result is the image's full k() by h(); otherwise each side is the smaller
     * of the two, so k()=300, h()=200 with a 150x400 rect gives Rect(0, 0, 150, 200).
     */
    public static Rect computeBounds(GifImage gifImage, Rect rect) {
        if (rect == null) {
            return new Rect(0, 0, gifImage.k(), gifImage.h());
        }
        return new Rect(0, 0, Math.min(rect.width(), gifImage.k()), Math.min(rect.height(), gifImage.h()));
    }

    /**
     * Expects the perf role, since gifImage is cast to j2.f; clears the listener list, then resets
     * the record's fields to null or their 1 and -1 defaults before calling its a().
     */
    public final void reset() {
        LinkedList linkedList = (LinkedList) this.bitmap;
        if (linkedList != null) {
            linkedList.clear();
        }
        // Detaches the pipeline listeners and sets visible to false, so any later notify call
        // returns before reaching listeners.
        setVisible(false);
        j2.f imageInfo = (j2.f) this.gifImage;
        imageInfo.b = null;
        imageInfo.c = null;
        imageInfo.d = null;
        imageInfo.e = null;
        imageInfo.f = null;
        imageInfo.i = 1;
        imageInfo.j = -1;
        imageInfo.k = -1;
        imageInfo.l = null;
        imageInfo.m = -1;
        imageInfo.n = null;
        imageInfo.q = -1;
        imageInfo.t = null;
        imageInfo.u = -1;
        imageInfo.K = -1;
        imageInfo.a();
    }

    /**
     * When visible, shrinks the frame by one factor so it fits the canvas: d()=400, c()=300 on a
     * 200x300 canvas gives min 200 and 300, factor max(2.0, 1.0)=2.0, so it draws at 200x150 with
     * its e() and f() offsets halved.
     */
    public void drawFrame(Canvas canvas, GifFrame gifFrame) {
        int width;
        int height;
        int left;
        int top;
        if (this.visible) {
            int min = Math.min(gifFrame.d(), canvas.getWidth());
            int min2 = Math.min(gifFrame.c(), canvas.getHeight());
            float max = Math.max((float) gifFrame.d() / min, (float) gifFrame.c() / min2);
            width = (int) (gifFrame.d() / max);
            height = (int) (gifFrame.c() / max);
            left = (int) (gifFrame.e() / max);
            top = (int) (gifFrame.f() / max);
        } else {
            width = gifFrame.d();
            height = gifFrame.c();
            left = gifFrame.e();
            top = gifFrame.f();
        }
        // Holding the lock across resizing, rendering and drawing keeps another caller from
        // replacing or clearing the shared bitmap midway.
        synchronized (this) {
            ensureBitmap(width, height);
            gifFrame.g(width, height, (Bitmap) this.bitmap);
            // save and restore keep the translate from affecting the caller's later drawing on
            // this canvas.
            canvas.save();
            canvas.translate(left, top);
            canvas.drawBitmap((Bitmap) this.bitmap, 0.0f, 0.0f, null);
            canvas.restore();
        }
    }

    public void drawFrameAt(Canvas canvas, int i) {
        // The frame's a() runs in finally, so it runs even when drawFrame throws.
        GifFrame frame = ((GifImage) this.gifImage).d(i);
        try {
            ((GifImage) this.gifImage).getClass();
            drawFrame(canvas, frame);
        } finally {
            frame.a();
        }
    }

    /**
     * Scales the frame per axis by bounds size over image size: bounds 150x200 on a k()=300,
     * h()=200 image gives 0.5 and 1.0, so a 100x50 frame at (40, 10) renders at 50x50, placed at
     * (20, 10); sizes are rounded, offsets truncated.
     */
    public void drawFrameToBounds(Canvas canvas, GifFrame gifFrame) {
        double width = (double) ((Rect) this.bounds).width() / ((GifImage) this.gifImage).k();
        double height = (double) ((Rect) this.bounds).height() / ((GifImage) this.gifImage).h();
        int round = (int) Math.round(gifFrame.d() * width);
        int round2 = (int) Math.round(gifFrame.c() * height);
        int left = (int) (gifFrame.e() * width);
        int top = (int) (gifFrame.f() * height);
        synchronized (this) {
            int width2 = ((Rect) this.bounds).width();
            int height2 = ((Rect) this.bounds).height();
            // The scratch bitmap and the destination rect are sized to the whole bounds, not the
            // frame, with the destination shifted by the frame offset.
            ensureBitmap(width2, height2);
            gifFrame.g(round, round2, (Bitmap) this.bitmap);
            ((Rect) this.srcRect).set(0, 0, width2, height2);
            ((Rect) this.dstRect).set(left, top, width2 + left, height2 + top);
            canvas.drawBitmap((Bitmap) this.bitmap, (Rect) this.srcRect, (Rect) this.dstRect, null);
        }
    }

    /**
     * Keeps the current bitmap when it is at least width by height, replaces it only if either
     * side is too small, and clears it to transparent on every call so pixels from the previous
     * frame never show through.
     */
    public void ensureBitmap(int width, int height) {
        synchronized (this) {
            if (this.bitmap != null && (((Bitmap) this.bitmap).getWidth() < width || ((Bitmap) this.bitmap).getHeight() < height)) {
                synchronized (this) {
                    Bitmap bitmap = (Bitmap) this.bitmap;
                    if (bitmap != null) {
                        // Recycling before dropping the reference frees the old pixel memory now
                        // instead of at garbage collection.
                        bitmap.recycle();
                        this.bitmap = null;
                    }
                }
            }
            if ((Bitmap) this.bitmap == null) {
                this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            ((Bitmap) this.bitmap).eraseColor(0);
        }
    }

    /**
     * Writes status i into the passed record's m even when not visible; only when visible with a
     * non-empty list does it copy pipeline result data into the record in gifImage and call each
     * listener.
     */
    public void notifyLoadStatusChanged(j2.f imageInfo, int i) {
        imageInfo.m = i;
        if (this.visible) {
            LinkedList linkedList = (LinkedList) this.bitmap;
            if (linkedList == null || linkedList.isEmpty()) {
                return;
            }
            j2.f imageInfo2 = (j2.f) this.gifImage;
            m2.c_2 imagePipeline = (h2.f) this.animationBackend;
            // Statuses 0 and 3 both copy the result's c into n; only 3 also records the drawable's
            // bounds width and height in j and k.
            if (i == 0 || i == 3) {
                p2.a_2 pipelineResult = imagePipeline.e;
                if (pipelineResult != null) {
                    imageInfo2.n = pipelineResult.c;
                }
            }
            if (i == 3) {
                p2.a_2 pipelineResult2 = imagePipeline.e;
                if (pipelineResult2 != null) {
                    Drawable drawable = pipelineResult2.d;
                    if (drawable != null) {
                        Rect bounds = drawable.getBounds();
                        imageInfo2.j = bounds.width();
                        imageInfo2.k = bounds.height();
                    }
                }
            }
            // Listeners receive the value from the passed record's b(), taken after the updates
            // above.
            j2.d_2 perfData = imageInfo.b();
            Iterator it = ((LinkedList) this.bitmap).iterator();
            while (it.hasNext()) {
                ((j2.e) it.next()).onImageLoadStatusUpdated(perfData, i);
            }
        }
    }

    /**
     * Same gate as notifyLoadStatusChanged, but nothing is written to any record before listeners
     * get b()'s result and i.
     */
    public void notifyVisibilityUpdated(j2.f imageInfo, int i) {
        if (this.visible) {
            LinkedList linkedList = (LinkedList) this.bitmap;
            if (linkedList == null || linkedList.isEmpty()) {
                return;
            }
            j2.d_2 perfData = imageInfo.b();
            Iterator it = ((LinkedList) this.bitmap).iterator();
            while (it.hasNext()) {
                ((j2.e) it.next()).onImageVisibilityUpdated(perfData, i);
            }
        }
    }

    /**
     * Perf role: true builds any missing listener once, reusing earlier instances, and attaches
     * them to the pipeline; false removes each from the pipeline slot where it was attached.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            k2.a_2 frameTimeListener = (k2.a_2) this.frameDurations;
            AwakeTimeSinceBootClock clock = (AwakeTimeSinceBootClock) this.clock;
            j2.f imageInfo = (j2.f) this.gifImage;
            if (frameTimeListener == null) {
                // These fields are null after the second constructor, so the first call builds
                // every listener and later calls reuse them.
                this.frameDurations = new k2.a_2(clock, imageInfo, this);
            }
            if (((XYImagePerfRequestListener) this.dstRect) == null) {
                this.dstRect = new XYImagePerfRequestListener(clock, imageInfo);
            }
            if (((k2.b_2) this.srcRect) == null) {
                this.srcRect = new k2.b_2(imageInfo, this);
            }
            j2.c_2 controllerListener = (j2.c_2) this.bounds;
            m2.c_2 imagePipeline = (h2.f) this.animationBackend;
            if (controllerListener == null) {
                // bounds wraps the load listener in srcRect, so srcRect must be built first; an
                // existing instance only picks up the pipeline's current g.
                this.bounds = new j2.c_2(imagePipeline.g, (k2.b_2) this.srcRect);
            } else {
                controllerListener.a = imagePipeline.g;
            }
            if (((O2.c_2) this.compositeListener) == null) {
                O2.e[] imageListenerArr = {(XYImagePerfRequestListener) this.dstRect, (j2.c_2) this.bounds};
                this.compositeListener = new O2.c_2(imageListenerArr);
            }
            k2.b_2 imageLoadListener = (k2.b_2) this.srcRect;
            if (imageLoadListener != null) {
                ((h2.f) this.animationBackend).m(imageLoadListener);
            }
            k2.a_2 frameTimeListener2 = (k2.a_2) this.frameDurations;
            if (frameTimeListener2 != null) {
                ((h2.f) this.animationBackend).a(frameTimeListener2);
            }
            O2.c_2 compositeImageListener = (O2.c_2) this.compositeListener;
            if (compositeImageListener != null) {
                h2.f pipeline = (h2.f) this.animationBackend;
                synchronized (pipeline) {
                    // y is created lazily under the pipeline lock; because it is a set, attaching
                    // the same composite twice keeps one entry.
                    if (pipeline.y == null) {
                        pipeline.y = new HashSet<>();
                    }
                    pipeline.y.add(compositeImageListener);
                }
            }
            return;
        }
        // If z holds a j2.a_2, the listener is removed from its a; if z is the listener itself, z
        // is cleared; any other value is left alone.
        k2.b_2 imageLoadListener2 = (k2.b_2) this.srcRect;
        if (imageLoadListener2 != null) {
            h2.f pipeline = (h2.f) this.animationBackend;
            synchronized (pipeline) {
                j2.b_2 current = pipeline.z;
                if (current instanceof j2.a_2) {
                    j2.a_2 forwarding = (j2.a_2) current;
                    synchronized (forwarding) {
                        forwarding.a.remove(imageLoadListener2);
                    }
                } else if (current == imageLoadListener2) {
                    pipeline.z = null;
                }
            }
        }
        k2.a_2 frameTimeListener3 = (k2.a_2) this.frameDurations;
        if (frameTimeListener3 != null) {
            m2.c_2 controller = (h2.f) this.animationBackend;
            controller.getClass();
            m2.g listener = controller.d;
            if (listener instanceof m2.b_2) {
                m2.b_2 listenerList = (m2.b_2) listener;
                synchronized (listenerList) {
                    int indexOf = listenerList.a.indexOf(frameTimeListener3);
                    if (indexOf != -1) {
                        // The entry is set to null rather than removed, so other entries keep
                        // their positions.
                        listenerList.a.set(indexOf, null);
                    }
                }
            } else if (listener == frameTimeListener3) {
                controller.d = null;
            }
        }
        O2.c_2 compositeImageListener2 = (O2.c_2) this.compositeListener;
        if (compositeImageListener2 != null) {
            ((h2.f) this.animationBackend).r(compositeImageListener2);
        }
    }

    /**
     * Perf role: keeps the clock and pipeline and builds a fresh record with -1 for unset values
     * and i = 1; bitmap stays null and visible false, so notifications do nothing at first.
     */
    public AnimatedImageRenderer(AwakeTimeSinceBootClock clock, h2.f imagePipeline) {
        this.clock = clock;
        this.animationBackend = imagePipeline;
        j2.f imageInfo = new j2.f();
        imageInfo.g = -1L;
        imageInfo.h = -1L;
        imageInfo.i = 1;
        imageInfo.j = -1;
        imageInfo.k = -1;
        imageInfo.m = -1;
        imageInfo.o = -1L;
        imageInfo.p = -1L;
        imageInfo.q = -1;
        imageInfo.r = -1L;
        imageInfo.s = -1L;
        imageInfo.u = -1;
        imageInfo.v = -1L;
        imageInfo.w = -1L;
        imageInfo.x = -1L;
        imageInfo.y = -1L;
        imageInfo.z = -1L;
        imageInfo.A = -1L;
        imageInfo.B = -1L;
        imageInfo.C = -1L;
        imageInfo.D = -1L;
        imageInfo.E = -1L;
        imageInfo.F = -1L;
        imageInfo.G = -1L;
        imageInfo.I = -1L;
        imageInfo.J = -1L;
        imageInfo.K = -1;
        this.gifImage = imageInfo;
    }
}
