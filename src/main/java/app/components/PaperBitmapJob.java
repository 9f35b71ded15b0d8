/*
 * Renders a decorated bitmap for an image source as a coroutine body and memoizes it in the shared
 * BitmapDecoder cache. invokeSuspend normalizes the source and builds a string key from the source
 * identity and every rendering parameter, then returns a cached result if one exists. Otherwise it
 * takes a per-key lock, checks the cache again and decodes through BitmapDecoder. It then converts
 * to ARGB_8888, downscales to fit, runs the StrokeImageEffects steps and stores a
 * FoodDisplayBitmap. A failed decode returns null and stores nothing, so the next call with that
 * key tries again.
 */
package app.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;

public final class PaperBitmapJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Object model;
    public final boolean crop;
    public final int width;
    public final int height;
    public final float strokeSize;
    public final Integer strokeColor;
    public final boolean decorated;
    public final float gamma;
    public final float edge;
    public final float lineWidth;
    public final float offsetX;
    public final float offsetY;
    public final float padding;
    public final float jitterX;
    public final float jitterY;
    public final float strokeJitter;
    public final float outerInset;
    public final float shadowRadius;
    public final float shadowOffsetY;
    public final PaperTuning tuning;
    public final Context context;

        public PaperBitmapJob(Object model, boolean crop, int width, int height, float strokeSize, Integer strokeColor, boolean decorated, float gamma, float edge, float lineWidth, float offsetX, float offsetY, float padding, float jitterX, float jitterY, float strokeJitter, float outerInset, float shadowRadius, float shadowOffsetY, PaperTuning tuning, Context context, kotlin.coroutines.Continuation continuation) {
            super(2, continuation);
            this.model = model;
            this.crop = crop;
            this.width = width;
            this.height = height;
            this.strokeSize = strokeSize;
            this.strokeColor = strokeColor;
            this.decorated = decorated;
            this.gamma = gamma;
            this.edge = edge;
            this.lineWidth = lineWidth;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.padding = padding;
            this.jitterX = jitterX;
            this.jitterY = jitterY;
            this.strokeJitter = strokeJitter;
            this.outerInset = outerInset;
            this.shadowRadius = shadowRadius;
            this.shadowOffsetY = shadowOffsetY;
            this.tuning = tuning;
            this.context = context;
        }

        @Override
        public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
            // Copies every captured parameter into a fresh instance bound to the new continuation.
            // The incoming value is not used.
            return new PaperBitmapJob(this.model, this.crop, this.width, this.height, this.strokeSize, this.strokeColor, this.decorated, this.gamma, this.edge, this.lineWidth, this.offsetX, this.offsetY, this.padding, this.jitterX, this.jitterY, this.strokeJitter, this.outerInset, this.shadowRadius, this.shadowOffsetY, this.tuning, this.context, continuation);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            // Each invocation runs a new instance from the start, with Unit as the resume value.
            return ((PaperBitmapJob)this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if the coroutine was resumed with a failure.
            kotlin.ResultKt.throwOnFailure(result);
            Object model = AsyncImageKt.normalizeModel(this.model);
            if (AsyncImageKt.isEmptyModel(model)) {
                return null;
            }
            boolean crop = this.crop;
            int width = this.width;
            int height = this.height;
            float strokeSize = this.strokeSize;
            Integer strokeColor = this.strokeColor;
            boolean decorated = this.decorated;
            float gamma = this.gamma;
            float edge = this.edge;
            float lineWidth = this.lineWidth;
            float offsetX = this.offsetX;
            float offsetY = this.offsetY;
            float padding = this.padding;
            float jitterX = this.jitterX;
            float jitterY = this.jitterY;
            float strokeJitter = this.strokeJitter;
            float outerInset = this.outerInset;
            float shadowRadius = this.shadowRadius;
            float shadowOffsetY = this.shadowOffsetY;
            PaperTuning tuning = this.tuning;

            // Cache key: identifies the source plus every rendering parameter
            String modelKey;
            // Byte arrays are identified by content hash plus length, so arrays with equal
            // contents share an entry. Files include lastModified, so rewriting a file at the same
            // path yields a new key. Every other source uses its string form.
            if (model instanceof byte[]) {
                byte[] bytes = (byte[]) model;
                modelKey = "bytes:" + Arrays.hashCode(bytes) + ":" + bytes.length;
            } else if (model instanceof Uri) {
                modelKey = "uri:" + model;
            } else if (model instanceof File) {
                File file = (File) model;
                modelKey = "file:" + file.getAbsolutePath() + ":" + file.lastModified();
            } else {
                modelKey = String.valueOf(model);
            }
            // Float parameters go into the key with their exact values.
            StringBuilder builder = new StringBuilder();
            builder.append(modelKey);
            builder.append("|crop=");
            builder.append(crop);
            builder.append("|");
            builder.append(width);
            builder.append("x").append(height).append("|s=").append(strokeSize);
            builder.append("|n=");
            builder.append(strokeColor);
            builder.append("|deco=");
            builder.append(decorated);
            builder.append("|g=").append(gamma).append("|e=").append(edge);
            builder.append("|lw=").append(lineWidth).append("|px=").append(offsetX);
            builder.append("|py=").append(offsetY).append("|pd=").append(padding);
            builder.append("|jx=").append(jitterX).append("|jy=").append(jitterY);
            builder.append("|sj=").append(strokeJitter).append("|oi=").append(outerInset);
            builder.append("|sr=").append(shadowRadius).append("|sy=").append(shadowOffsetY);
            String key = builder.append("|t=").append(tuning).toString();

            Object lock = BitmapDecoder.cacheLock;
            FoodDisplayBitmap cached;
            LruCache cache;
            // Fast path: the cache is read under the global lock, which also guards the map of
            // per-key locks.
            synchronized (lock) {
                cache = BitmapDecoder.memoryCache;
                cached = (FoodDisplayBitmap) cache.get(key);
            }
            if (cached != null) {
                return cached;
            }

            // One lock object per key so the same bitmap is not decoded twice at once
            Object keyLock;
            synchronized (lock) {
                LinkedHashMap keyedEntries = BitmapDecoder.keyedEntries;
                keyLock = keyedEntries.get(key);
                if (keyLock == null) {
                    keyLock = new Object();
                    keyedEntries.put(key, keyLock);
                }
            }
            Context ctx = this.context;
            FoodDisplayBitmap displayBitmap;
            // The lock order is always keyLock, then the global lock; none of the global-lock
            // blocks takes a keyLock inside, so keep that order to avoid deadlock. The second
            // lookup finds a result stored by a thread that held keyLock while this one waited.
            // Decoding runs outside the global lock, so work on other keys is not blocked.
            synchronized (keyLock) {
                synchronized (lock) {
                    displayBitmap = (FoodDisplayBitmap) cache.get(key);
                }
                if (displayBitmap == null) {
                    Bitmap bitmap = BitmapDecoder.decodeBitmap(ctx, model);
                    if (bitmap == null) {
                        displayBitmap = null;
                    } else {
                        // Any bitmap not already ARGB_8888, including one whose config is null, is
                        // copied into that format as an immutable bitmap.
                        Bitmap.Config config = bitmap.getConfig();
                        Bitmap.Config argb = Bitmap.Config.ARGB_8888;
                        if (config != argb) {
                            bitmap = bitmap.copy(argb, false);
                        }
                        // Fits the bitmap inside width x height while keeping its aspect ratio,
                        // and never enlarges it. For a 1200x800 bitmap and a 300x300 target,
                        // min(0.25, 0.375, 1) = 0.25, giving 300x200. A scale of 0.999 or more
                        // skips resampling, and each side is rounded and kept at least 1. A zero
                        // or negative target skips scaling.
                        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && width > 0 && height > 0) {
                            float scale = Math.min(Math.min((float) width / bitmap.getWidth(),
                                    (float) height / bitmap.getHeight()), 1.0F);
                            if (!(scale >= 0.999F)) {
                                int scaledWidth = kotlin.math.MathKt.roundToInt(bitmap.getWidth() * scale);
                                int targetWidth = scaledWidth < 1 ? 1 : scaledWidth;
                                int scaledHeight = kotlin.math.MathKt.roundToInt(bitmap.getHeight() * scale);
                                bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, scaledHeight < 1 ? 1 : scaledHeight, true);
                            }
                        }
                        StrokeImageEffects.hasMixedAlpha(bitmap);
                        // Without crop, a bitmap smaller than the target gets a proportionally
                        // thinner stroke, floored at 0.5. With strokeSize 4, a bitmap longest side
                        // of 150 and a target longest side of 300, the result is 4 * 150 / 300 =
                        // 2. A longest side of 20 would give 0.27, which is raised to 0.5. The key
                        // already holds the unadjusted strokeSize.
                        if (!crop) {
                            float bitmapMax = Math.max(bitmap.getWidth(), bitmap.getHeight());
                            float targetMax = Math.max(width, height);
                            if (!(strokeSize <= 0.0F) && !(bitmapMax <= 0.0F) && !(targetMax <= 0.0F) && !(bitmapMax >= targetMax)) {
                                strokeSize = Math.max(0.5F, strokeSize * bitmapMax / targetMax);
                            }
                        }
                        Bitmap glowBitmap;
                        if (!crop) {
                            glowBitmap = StrokeImageEffects.createGlow(bitmap, strokeSize);
                        } else {
                            glowBitmap = bitmap;
                        }
                        // createGlow may return a larger bitmap, and the inset is half the growth
                        // on each axis, clamped at 0. A 200 px wide source with a 216 px wide glow
                        // gives insetX 8. With crop there is no glow, so both insets are 0 and no
                        // source bitmap is passed on.
                        Bitmap sourceBitmap = !crop ? bitmap : null;
                        int insetX;
                        if (!crop) {
                            int dx = (glowBitmap.getWidth() - bitmap.getWidth()) / 2;
                            insetX = dx < 0 ? 0 : dx;
                        } else {
                            insetX = 0;
                        }
                        int insetY;
                        if (!crop) {
                            int dy = (glowBitmap.getHeight() - bitmap.getHeight()) / 2;
                            insetY = dy < 0 ? 0 : dy;
                        } else {
                            insetY = 0;
                        }
                        // Speckles are applied only to uncropped, undecorated renders that have a
                        // stroke color, and only when hasMixedAlpha reports true for the glow
                        // bitmap.
                        if (strokeColor != null && StrokeImageEffects.hasMixedAlpha(glowBitmap) && !crop && !decorated) {
                            glowBitmap = StrokeImageEffects.addSpeckles(glowBitmap, strokeSize, strokeColor);
                        }
                        if (decorated) {
                            glowBitmap = StrokeImageEffects.saturate(glowBitmap);
                        }
                        // The stroked layer and the shadow are built only for decorated renders,
                        // from the saturated bitmap, and each needs hasMixedAlpha to report true;
                        // the stroke also needs a color. The last size argument is the larger of
                        // 1.4 x strokeSize and 2.8 x offsetX, so strokeSize 2 and offsetX 1.5 give
                        // max(2.8, 4.2) = 4.2. Either layer can be null in the result.
                        Bitmap stroked = decorated && strokeColor != null && StrokeImageEffects.hasMixedAlpha(glowBitmap)
                                ? StrokeImageEffects.drawStrokedImage(glowBitmap, strokeColor.intValue(), width, height, edge, gamma,
                                lineWidth, offsetX, offsetY, padding, jitterX, jitterY, strokeJitter, outerInset, sourceBitmap,
                                insetX, insetY, Math.max(strokeSize * 1.4F, 2.8F * offsetX), tuning) : null;
                        Bitmap shadow = decorated && StrokeImageEffects.hasMixedAlpha(glowBitmap)
                                ? StrokeImageEffects.createShadow(glowBitmap, shadowRadius, shadowOffsetY) : null;
                        displayBitmap = new FoodDisplayBitmap(glowBitmap, stroked, shadow);
                        synchronized (lock) {
                            cache.put(key, displayBitmap);
                        }
                    }
                }
            }
            return displayBitmap;
        }
    }
