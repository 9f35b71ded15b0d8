/*
 * One adapter class implements many unrelated callback interfaces and serves whichever one a
 * caller needs. Every instance method casts the shared target field to the type it expects and
 * delegates to it, so an instance must be built with a target that fits the methods it will
 * receive; a mismatch fails with ClassCastException. The kind field steers only mapKey and run,
 * where one interface method covers several behaviours, and the one-argument constructor also uses
 * it to choose which target to create. Besides kind, target is the only state the methods share.
 */
package app.media;

import app.dispatch2.ComposeScopeRunner;

import crypto.CipherFactory;
import crypto.TaskSource;

import handling.HandlingAnchor;

import imaging.ImageInfo;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.gif.GifDecoderState;
import app.gif2.AnimatedImageRenderer;
import app.gif2.RendererFactory;
import app.flow.sync.TypedFilterCollector;
import app.lottie.animatable.AnimatableValue;
import app.registry.ProtoRegistry;

import com.airbnb.lottie.D_2;
import com.airbnb.lottie.o;
import com.facebook.animated.gif.GifImage;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.util.concurrent.y;

import flow.CameraUiState;
import flow.Flow;
import flow.FlowCollector;

import tasks.BottomControlsUpdateScope;

import io.reactivex.n;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import javax.crypto.NoSuchPaddingException;

import fonts.PendingTypeface;
import fonts.ScrollCallback;

import coroutines.Continuation;

import runtime.Unit;

import animation.AnimValue;
import animation.HeroLayout;
import animation.SingleKeyframeValue;

import functions.Action;
import functions.Combiner;
import functions.Consumer2;
import functions.Consumer3;
import functions.Tracker;

import pools.Pool;

import org.chromium.net.impl.j;
import org.chromium.net.impl.m_2;
import org.chromium.net.impl.r_2;
import org.chromium.net.impl.t_2;
import org.chromium.net.impl.u;
import org.chromium.net.impl.z;

import coroutine.suspend.CoroutineSingletons;

import listeners.ChangeListener;
import listeners.Config;

import callbacks.ItemCallback;

import results.ResultCallback;

import waiting.Waiter;

import logging.Logger;

import keyframes.Keyframe;

public final class MultiRoleAdapter implements TaskSource, HandlingAnchor, ResultCallback, ImageInfo, OnApplyWindowInsetsListener, ScrollCallback, n, Consumer3, Tracker, u, AnimatableValue, Action, Combiner, ItemCallback, Flow, RendererFactory {

    /**
     * Chooses the branch in mapKey and run, and in the one-argument constructor it chooses the
     * kind of target to create.
     */
    public final int kind;
    /**
     * Every interface method casts this object and delegates to it, so its runtime type must fit
     * the method being called.
     */
    public Object target;


    /**
     * Sets only kind, so target stays null until a caller assigns the public field.
     */
    public MultiRoleAdapter(int kind, boolean isStatic) {
        this.kind = kind;
    }

    public MultiRoleAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Fixes kind at 0 and makes the cache helper the target, the type that loadLottieComposition
     * casts it to.
     */
    public MultiRoleAdapter(NetworkCacheHelper networkCacheHelper, Config config) {
        this.kind = 0;
        this.target = networkCacheHelper;
    }

    /**
     * Kind 12 gets a fresh BottomControlsUpdateScope, the type the task methods below cast target
     * to; every other kind gets Pool(2).
     */
    public MultiRoleAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                target = new BottomControlsUpdateScope();
                return;
            default:
                target = new Pool(2);
                return;
        }
    }


    @Override
    public int getFrameCount() {
        // Target must be an AnimatedImageRenderer whose gifImage is a GifImage, and the count is
        // read from that image.
        return ((GifImage) ((AnimatedImageRenderer) target).gifImage).e();
    }

    /**
     * Stores value under the key that target's mapKey derives from it; because Map.put replaces,
     * two values with the same key leave only the later one.
     */
    @Override
    public void accept(Object obj, Object value) {
        ((Map) obj).put(((Consumer3) target).mapKey(value), value);
    }

    @Override
    public Object mapKey(Object obj) {
        // Kind 13 combines a pair; every other kind sorts the list in place, using target as the
        // Comparator, and returns that same list.
        switch (kind) {
            default:
                List list = (List) obj;
                Collections.sort(list, (Comparator) target);
                return list;
            case 13:
                Object[] pair = (Object[]) obj;
                // Only exact pairs are combined; e.g. a three-element array throws with a message
                // ending in "got 3".
                if (pair.length == 2) {
                    Object first = pair[0];
                    Object second = pair[1];
                    return ((Combiner) target).combine(first, second);
                }
                throw new IllegalArgumentException("Array of size 2 expected but got " + pair.length);
        }
    }

    @Override
    public AnimatedImageRenderer createRenderer(GifDecoderState gifDecoderState, Rect rect) {
        AnimatedFactoryV2Impl animatedFactoryV2Impl =  (AnimatedFactoryV2Impl)target;
        // The factory's ComposeScopeRunner is created on first use and then shared by every later
        // renderer from the same factory.
        if (animatedFactoryV2Impl.g == null) {
            animatedFactoryV2Impl.g = new ComposeScopeRunner();
        }
        ComposeScopeRunner composeScopeRunner = animatedFactoryV2Impl.g;
        return new AnimatedImageRenderer(composeScopeRunner, gifDecoderState, rect, animatedFactoryV2Impl.d);
    }

    @Override
    public int getFrameDelay(int i) {
        // Index i goes straight into the duration array, so a frame index outside it throws
        // ArrayIndexOutOfBoundsException.
        return ((int[]) ((AnimatedImageRenderer) target).frameDurations)[i];
    }

    @Override
    public Object accumulate(Object obj, Object item) {
        // Hands the emitter to the consumer and returns the accumulator unchanged.
        io.reactivex.e emitter = (io.reactivex.e) item;
        ((Consumer2) target).accept(emitter);
        return obj;
    }

    @Override
    public void setTypeface(Typeface typeface) {
        com.google.android.material.internal.b_2 typefaceHolder = (com.google.android.material.internal.b_2) target;
        PendingTypeface pendingTypeface = typefaceHolder.w;
        // Any pending typeface request is flagged dirty before the new face is applied.
        if (pendingTypeface != null) {
            pendingTypeface.dirty = true;
        }
        // This is an identity comparison, so an equal but distinct Typeface still counts as a
        // change and triggers g().
        if (typefaceHolder.s != typeface) {
            typefaceHolder.s = typeface;
            typefaceHolder.g();
        }
    }

    @Override
    public AnimValue createValue() {
        ArrayList keyframes = (ArrayList) target;
        // An empty list throws here, so at least one keyframe is required.
        Keyframe keyframe = (Keyframe) keyframes.get(0);
        // A hold first keyframe yields a single-keyframe value; otherwise the whole list drives a
        // HeroLayout.
        if (keyframe.isHold()) {
            return new SingleKeyframeValue(keyframes, 1);
        }
        return new HeroLayout(keyframes);
    }

    // Tries the preferred security providers in order, then the default provider.
    @Override
    public Object createCipherWithFallback(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        ArrayList giftList = new ArrayList();
        // Providers missing from this runtime are skipped, so the list holds zero, one or two
        // entries, in this order.
        for (String providerName : new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL"}) {
            Provider provider = Security.getProvider(providerName);
            if (provider != null) {
                giftList.add(provider);
            }
        }
        Iterator it = giftList.iterator();
        Exception firstEx = null;
        // A failure from any one provider is swallowed and the next one is tried. When none is
        // left, or none was installed at all, create runs with a null provider, and any exception
        // from that last call reaches the caller.
        while (true) {
            boolean hasNext = it.hasNext();
            CipherFactory cipherFactory = (CipherFactory) target;
            if (!hasNext) {
                return cipherFactory.create(str, null);
            }
            Provider nextProvider = (Provider) it.next();
            try {
                return cipherFactory.create(str, nextProvider);
            } catch (Exception ex) {
                if (firstEx == null) {
                    firstEx = ex;
                }
            }
        }
    }

    @Override
    public int getLoopCount() {
        // Reads the loop count from the same GifImage that getFrameCount uses.
        return ((GifImage) ((AnimatedImageRenderer) target).gifImage).i();
    }

    @Override
    public List getKeyframes() {
        // Returns the target list itself, so changes made through it are seen by createValue and
        // isStatic.
        return (ArrayList)target;
    }

    @Override
    public boolean isStatic() {
        ArrayList keyframes = (ArrayList) target;
        // True only for exactly one hold keyframe; two keyframes give false even when the first
        // one holds.
        return keyframes.size() == 1 && ((Keyframe)keyframes.get(0)).isHold();
    }

    @Override
    public Object runSuspending(FlowCollector flowCollector, Continuation continuation) {
        // Target's collect receives the upstream collector wrapped in a TypedFilterCollector of
        // kind 2.
        TypedFilterCollector typedFilterCollector = new TypedFilterCollector(flowCollector, 2);
        Object collect = ((CameraUiState)target).collect(typedFilterCollector, continuation);
        // The suspension marker is passed back unchanged so the caller suspends; any finished
        // result is replaced by Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }

    public D_2 loadLottieComposition(Context context, String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        // A missing content type is treated as JSON.
        if (contentType == null) {
            contentType = "application/json";
        }
        String urlKey;
        NetworkCacheHelper networkCache = (NetworkCacheHelper) target;
        ActionButtonUpdate extension;
        D_2 result;
        // The format comes from the content type or from the URL path with its query dropped; e.g.
        // "anim.lottie?v=2" sent as text/plain splits to "anim.lottie" and takes the zip branch.
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie")) {
            Logger.init();
            extension = ActionButtonUpdate.ZIP;
            // With a cache key, the stream is first written to a cache file and parsed back from
            // disk with the URL as key; without one, it is parsed directly and no key is passed.
            if (cacheKey != null) {
                File zipFile = networkCache.writeToCache(url, inputStream, extension);
                result = o.g(context, new ZipInputStream(new FileInputStream(zipFile)), url);
            } else {
                result = o.g(context, new ZipInputStream(inputStream), null);
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url.split("\\?")[0].endsWith(".tgs")) {
            // This branch is reached by a gzip content type, or by a ".tgs" path once the zip test
            // has failed.
            Logger.init();
            urlKey = url;
            extension = ActionButtonUpdate.GZIP;
            if (cacheKey != null) {
                File gzipFile = networkCache.writeToCache(urlKey, inputStream, extension);
                result = o.c(new GZIPInputStream(new FileInputStream(gzipFile)), urlKey);
            } else {
                result = o.c(new GZIPInputStream(inputStream), null);
            }
        } else {
            urlKey = url;
            Logger.init();
            extension = ActionButtonUpdate.JSON;
            if (cacheKey != null) {
                File jsonFile = networkCache.writeToCache(urlKey, inputStream, extension);
                result = o.c(new FileInputStream(jsonFile.getAbsolutePath()), urlKey);
            } else {
                result = o.c(inputStream, null);
            }
        }
        // Move the finished temporary cache file to its final name
        if (cacheKey != null && result.a != null) {
            // The rename runs only with a cache key and when result.a is set. Passing true builds
            // the name this step locates in the helper's cache directory.
            String fileName = NetworkCacheHelper.cacheFileName(url, extension, true);
            File tempFile = new File(networkCache.cacheDir(), fileName);
            // The replace strips every ".temp" in the whole path; e.g. a path ending in
            // "x.json.temp" becomes "x.json".
            String finalPath = tempFile.getAbsolutePath().replace(".temp", "");
            File finalFile = new File(finalPath);
            boolean renamed = tempFile.renameTo(finalFile);
            finalFile.toString();
            Logger.init();
            // A failed rename is only logged, and the parsed result is still returned.
            if (!renamed) {
                Logger.warning("Unable to rename cache file " + tempFile.getAbsolutePath() + " to " + finalFile.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    public void updateListener(Object obj, boolean register) {
        ChangeListener changeListener = (ChangeListener) obj;
        ProtoRegistry protoRegistry = (ProtoRegistry) target;
        // Changes happen while holding the registry's monitor; the set ignores a repeated add, and
        // removing an absent listener does nothing.
        synchronized (protoRegistry) {
            if (register) {
                ((LinkedHashSet) protoRegistry.variantType).add(changeListener);
            } else {
                ((LinkedHashSet) protoRegistry.variantType).remove(changeListener);
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        AppBarLayout appBarLayout = (AppBarLayout) target;
        // Insets are kept only when the app bar fits system windows; otherwise null is stored.
        WindowInsetsCompat appliedInsets = ViewCompat.getFitsSystemWindows(appBarLayout) ? windowInsetsCompat : null;
        // The draw flag and layout are touched only when the stored insets actually change.
        if (!ObjectsCompat.equals(appBarLayout.g_2, appliedInsets)) {
            appBarLayout.g_2 = appliedInsets;
            // Drawing is enabled only when p is set and there is a top inset; e.g. p set with a
            // top inset of 24 gives setWillNotDraw(false).
            appBarLayout.setWillNotDraw(!(appBarLayout.p != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        // The incoming insets are returned as received, whether or not they were stored.
        return windowInsetsCompat;
    }

    @Override
    public void run() {
        try {
            int i = kind;
            Object obj = (Object) this.target;
            switch (i) {
                case 16:
                    // Kind 16 starts a read on the request's d, passing the request and its e
                    // field.
                    r_2 readRequest = ((m_2) obj).c;
                    readRequest.d.read(readRequest, readRequest.e);
                    return;
                case 17:
                    t_2 urlRequest = (t_2) obj;
                    HttpURLConnection httpURLConnection = urlRequest.p;
                    // Without an open connection there is no response to report.
                    if (httpURLConnection == null) {
                        return;
                    }

                    ArrayList arrayList = new ArrayList();
                    String headerField = "http/1.1";

                    // Walks header keys by index until the connection returns a null key.
                    for (int index = 0; urlRequest.p.getHeaderFieldKey(index) != null; index++) {
                        String headerFieldKey = urlRequest.p.getHeaderFieldKey(index);

                        // This header's value, matched ignoring case, replaces the default
                        // "http/1.1" as the reported protocol; any header whose key starts with
                        // X-Android is kept out of the list.
                        if ("X-Android-Selected-Transport".equalsIgnoreCase(headerFieldKey)) {
                            headerField = urlRequest.p.getHeaderField(index);
                        }
                        if (!headerFieldKey.startsWith("X-Android")) {
                            arrayList.add(new AbstractMap.SimpleEntry(headerFieldKey, urlRequest.p.getHeaderField(index)));
                        }
                    }

                    int responseCode = urlRequest.p.getResponseCode();
                    // The response info gets a copy of list e, the status code and message, and
                    // the header list wrapped read-only.
                    z captureState = urlRequest.n = new z(new ArrayList<>(urlRequest.e), responseCode, urlRequest.p.getResponseMessage(), Collections.unmodifiableList(arrayList), headerField);

                    // Redirects with a location header are followed instead of delivered
                    if (responseCode >= 300 && responseCode < 400) {
                        // Only the first location value is used. A 3xx with no location, such as
                        // 304, falls through and is delivered like a success because it is below
                        // 400.
                        List list = (List) captureState.a().get("location");
                        if (list != null) {
                            String location = (String) list.get(0);
                            // The redirect is handed to k with the location, and the method
                            // returns without opening a body.
                            urlRequest.k(1, 2, new y(16, urlRequest, false, location));
                            return;
                        }
                    }

                    // From here the body is opened: codes below 400 use the normal stream, and
                    // others use the error stream.
                    urlRequest.j();
                    ProtoRegistry fallbackPropertyRegistry = urlRequest.a;
                    if (responseCode < 400) {
                        InputStream inputStream = urlRequest.p.getInputStream();
                        // File streams are used directly through their channel; any other stream
                        // is wrapped in j.
                        urlRequest.m = inputStream instanceof FileInputStream ? ((FileInputStream) inputStream).getChannel() : new j(inputStream);
                        fallbackPropertyRegistry.postTask(new NetworkCacheHelper(fallbackPropertyRegistry, 16));
                        return;
                    } else {
                        InputStream errorStream = urlRequest.p.getErrorStream();

                        // A missing error stream leaves m null, and the follow-up task is still
                        // posted.
                        if (errorStream == null) {
                            urlRequest.m = null;
                        } else {
                            urlRequest.m = errorStream instanceof FileInputStream ? ((FileInputStream) errorStream).getChannel() : new j(errorStream);
                        }

                        fallbackPropertyRegistry.postTask(new NetworkCacheHelper(fallbackPropertyRegistry, 16));
                        return;
                    }
                // Every other kind completes the target observer.
                default:
                    ((io.reactivex.t_2) obj).onComplete();
                    return;
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws before this throw is reached, so e.g. an IOException from
            // getResponseCode leaves run as that same IOException.
            throw sneakyThrow(throwable);
        }
    }

    public void cancelTask() {
        BottomControlsUpdateScope taskCompletionSource = ((BottomControlsUpdateScope) target);
        // A false result from trySetCancelled becomes an IllegalStateException.
        if (!taskCompletionSource.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setException(Exception exc) {
        BottomControlsUpdateScope bottomControlsUpdateScope = (BottomControlsUpdateScope) target;
        synchronized (bottomControlsUpdateScope.lock) {
            // The first completion wins: the flag and the exception are set together under the
            // lock, waiters are woken, and notifyCompletion runs while the lock is still held; a
            // second call throws.
            if (!bottomControlsUpdateScope.completed) {
                bottomControlsUpdateScope.completed = true;
                bottomControlsUpdateScope.exception = exc;
                bottomControlsUpdateScope.lock.notifyAll();
                bottomControlsUpdateScope.notifyCompletion();
            } else {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
        }
    }

    public void setResult(Object obj) {
        BottomControlsUpdateScope bottomControlsUpdateScope = (BottomControlsUpdateScope) target;
        // Applies the same first-wins rule as setException, delegated to trySetResult.
        if (bottomControlsUpdateScope.trySetResult(obj)) {
            return;
        }
        throw new IllegalStateException("Cannot set the result of a completed task.");
    }

    public void resumeIfActive() {
        Waiter waiter = (Waiter)target;
        // A waiter that is no longer active is left alone, so late calls do nothing.
        if (waiter.isActive()) {
            waiter.resumeWith(null);
        }
    }

    @Override
    public boolean apply(Object obj) {
        // Target is the Uri that each listener is tested against.
        return ((ChangeListener) obj).matches((Uri) target);
    }

    // Rethrows checked exceptions from run() without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast never fails and the throwable is thrown as it is;
        // the RuntimeException return type is never produced.
        throw (T) thrown;
    }
}
