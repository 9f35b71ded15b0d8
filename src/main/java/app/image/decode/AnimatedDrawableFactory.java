/*
 * Turns a decoded animated GIF into a FrameAnimationDrawable by stacking a renderer, a frame
 * cache, an optional background frame preparer and an inactivity check. Two suppliers are read on
 * every createDrawable call to choose the cache mode and the preparer pool size, so changing what
 * they return affects later drawables only. Callers should check supportsImage first, since
 * createDrawable casts without checking.
 */
package app.image.decode;

import app.dispatch2.FrameBackingCache;

import retain.RetainLastFrameCache;

import supply.ValueSupplier;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.facebook.animated.gif.GifImage;
import com.facebook.common.executors.e;
import com.facebook.common.time.RealtimeSinceBootClock;

import app.media.MultiRoleAdapter;
import app.gif2.AnimatedImageRenderer;
import app.gif2.RendererFactory;
import app.gif.GifDecoderState;
import app.image.AnimatedGifImage;
import app.image.DecodedImage;
import app.registry.ProtoRegistry;
import bitmaps.PlatformBitmapSource;
import caches.NoOpFrameCache;
import drawables.FrameAnimationDrawable;
import factories.ImageDrawableFactory;
import framecache.FrameCacheKey;
import framecache.ReusingFrameCache;
import frames.FrameAnimationBackend;
import frames.FrameCache;
import inactivity.InactivityCheckedBackend;
import prepare.FramePrepareStrategy;
import prepare.FramePreparer;

public class AnimatedDrawableFactory implements ImageDrawableFactory {
    public final RendererFactory animatedBackend;
    public final com.facebook.common.executors.b_2 backgroundExecutor;
    public final e executor;
    public final PlatformBitmapSource bitmapFactory;
    public final ValueSupplier frameCountSource;
    public final ValueSupplier frameLoaderSource;
    public final RealtimeSinceBootClock clock;
    public final FrameBackingCache backingCache;

    public AnimatedDrawableFactory(
            RendererFactory rendererFactory,
            e executor,
            com.facebook.common.executors.b_2 backgroundExecutor,
            RealtimeSinceBootClock clock,
            PlatformBitmapSource bitmapFactory,
            FrameBackingCache backingCache,
            ValueSupplier frameCountSource,
            ValueSupplier frameLoaderSource) {
        this.animatedBackend = rendererFactory;
        this.executor = executor;
        this.backgroundExecutor = backgroundExecutor;
        this.clock = clock;
        this.bitmapFactory = bitmapFactory;
        this.backingCache = backingCache;
        this.frameCountSource = frameCountSource;
        this.frameLoaderSource = frameLoaderSource;
    }

    @Override
    public final boolean supportsImage(DecodedImage decodedImage) {
        // Only AnimatedGifImage passes; any other decoded image, and null, returns false.
        return decodedImage instanceof AnimatedGifImage;
    }

    @Override
    public FrameAnimationDrawable createDrawable(DecodedImage decodedImage) {
        AnimatedGifImage animatedGifImage = (AnimatedGifImage) decodedImage;
        GifDecoderState gifImageResourceWrapper;
        // The resource is read under the image's own lock and then used outside it.
        synchronized (animatedGifImage) {
            gifImageResourceWrapper = animatedGifImage.resource;
        }
        GifDecoderState gifImageResourceWrapper2 = gifImageResourceWrapper;
        GifImage gifImage = gifImageResourceWrapper2.gifImage;
        int imageWidth = gifImage.getWidth();
        int imageHeight = gifImage.getHeight();
        // Bounds cover the whole image; for example, a 320 by 240 GIF gives Rect(0, 0, 320, 240).
        Rect bounds = new Rect(0, 0, imageWidth, imageHeight);
        AnimatedImageRenderer imageRendererFactory =
                this.animatedBackend.createRenderer(gifImageResourceWrapper2, bounds);
        // Picks the cache mode. 1 builds a ReusingFrameCache with true, 2 the same with false, and
        // 3 a RetainLastFrameCache. Any other value, such as 0, gets a NoOpFrameCache, and a null
        // from the supplier throws on unboxing.
        int renderMode = (Integer) this.frameCountSource.get();
        FrameCache frameCache;
        if (renderMode != 1) {
            if (renderMode != 2) {
                frameCache = renderMode != 3 ? new NoOpFrameCache() : new RetainLastFrameCache();
            } else {
                // The backing-cache key comes from the resource wrapper's hash code, so two calls
                // on the same wrapper produce equal key inputs.
                FrameCacheKey cacheKey =
                        new FrameCacheKey(gifImageResourceWrapper2.hashCode());
                ProtoRegistry protoRegistry =
                        new ProtoRegistry(cacheKey, this.backingCache);
                frameCache = new ReusingFrameCache(protoRegistry, false);
            }
        } else {
            FrameCacheKey cacheKey =
                    new FrameCacheKey(gifImageResourceWrapper2.hashCode());
            ProtoRegistry protoRegistry =
                    new ProtoRegistry(cacheKey, this.backingCache);
            frameCache = new ReusingFrameCache(protoRegistry, true);
        }
        ProtoRegistry frameLoader =
                new ProtoRegistry(frameCache, imageRendererFactory);
        // A pool size of 0 or below leaves both the prepare strategy and the preparer null, and
        // the backend is built with those nulls. A positive size, such as 3, creates
        // FramePrepareStrategy(3, 0) and a preparer that renders ARGB_8888 frames on the
        // background executor.
        int poolSize = (Integer) this.frameLoaderSource.get();
        FramePrepareStrategy registry = null;
        FramePreparer cache = null;
        if (poolSize > 0) {
            registry = new FramePrepareStrategy(poolSize, 0);
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            com.facebook.common.executors.b_2 executorBackend = this.backgroundExecutor;
            PlatformBitmapSource bitmapSource = this.bitmapFactory;
            cache = new FramePreparer(bitmapSource, frameLoader, bitmapConfig, executorBackend);
        }
        MultiRoleAdapter bitmapLoad =
                new MultiRoleAdapter(imageRendererFactory, 21);
        PlatformBitmapSource frameBitmapFactory = this.bitmapFactory;
        // The backend receives the same frameCache and frameLoader objects that the preparer was
        // given.
        FrameAnimationBackend integration =
                new FrameAnimationBackend(frameBitmapFactory, frameCache, bitmapLoad, frameLoader, registry, cache);
        RealtimeSinceBootClock clock = this.clock;
        // The backend fills two arguments of the inactivity wrapper, which also gets the boot-time
        // clock and the executor.
        InactivityCheckedBackend backend = new InactivityCheckedBackend(integration, integration, clock, this.executor);
        return new FrameAnimationDrawable(backend);
    }
}
