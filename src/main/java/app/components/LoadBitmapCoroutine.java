/*
 * Coroutine body that returns a bitmap for a key, loading it at most once at a time per key and
 * keeping results in BitmapMemoryCache. It first finds or creates the key's lock under the cache
 * monitor. Then, while holding that lock, it checks the cache, runs BitmapLoader on a miss and
 * stores any non-null result. The work never suspends, so it blocks whatever thread runs the
 * coroutine.
 */
package app.components;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the scope argument and handed to BitmapLoader.
     */
    public Object scope;
    public final String cacheKey;
    public final Object source;
    public final int width;
    public final int height;
    public final Context context;
    public final int padding;
    public final float stroke;
    public final Integer outlineColor;

    /**
     * Parameter order differs from field order; create must pass the values in this order.
     */
    public LoadBitmapCoroutine(float stroke, int width, int height, int padding, Continuation continuation, Context context, Integer outlineColor, Object source, String cacheKey) {
        super(2, continuation);
        this.cacheKey = cacheKey;
        this.source = source;
        this.width = width;
        this.height = height;
        this.context = context;
        this.padding = padding;
        this.stroke = stroke;
        this.outlineColor = outlineColor;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        LoadBitmapCoroutine loadBitmapCoroutine = new LoadBitmapCoroutine(this.stroke, this.width, this.height, this.padding, continuation, this.context, this.outlineColor, this.source, this.cacheKey);
        loadBitmapCoroutine.scope = scope;
        return loadBitmapCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unit is passed as the resume result, so throwOnFailure never fires on this path.
        return ((LoadBitmapCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BitmapMemoryCache cache = BitmapMemoryCache.INSTANCE;
        String key = this.cacheKey;
        BitmapLoader loader = new BitmapLoader(coroutineScope, this.source, this.width, this.height, this.context, this.padding, this.stroke, this.outlineColor, key);
        LinkedHashMap<String, Object> locks;
        Object lock;
        // One lock object per key, so the same key is only loaded once at a time.
        synchronized (cache) {
            locks = BitmapMemoryCache.locks;
            lock = locks.get(key);
            if (lock == null) {
                lock = new Object();
                locks.put(key, lock);
            }
        }
        Bitmap bitmap;
        // A second caller for the same key waits here and then finds the first caller's bitmap in
        // the cache instead of loading it again.
        synchronized (lock) {
            bitmap = cache.getBitmap(key);
            // A null load is not cached, so the next call for that key tries again.
            if (bitmap == null) {
                bitmap = (Bitmap) loader.invoke();
                if (bitmap != null) {
                    synchronized (cache) {
                        LinkedHashMap<String, Bitmap> bitmaps = BitmapMemoryCache.bitmaps;
                        // When the cache is full, drop all entries before adding a new key.
                        if (bitmaps.size() >= 80 && !bitmaps.containsKey(key)) {
                            // For example, with 80 keys cached, a new 81st key empties the map,
                            // which then holds only that key; replacing an existing key never
                            // clears.
                            bitmaps.clear();
                        }
                        bitmaps.put(key, bitmap);
                    }
                }
            }
        }
        return bitmap;
    }
}
