/*
 * Gathers unrelated helpers into one class whose behaviour depends on kind and on what target
 * holds. Each method casts target to the type it expects, so a method called on an instance built
 * for another purpose fails with a ClassCastException. One group manages cache files with the
 * lottie_cache_ prefix: getCacheFileName names them, writeToCache writes them under
 * getNetworkCacheDir, and findCachedFile looks them up. Instances built from a Context hold a
 * ConnectivityManager and serve the network lookups, which share the retrying getNetworkInfoSafe.
 * Other members forward cache events, adapt reactive functions, build a disk cache or log
 * attribution results.
 */
package app.media;

import app.analytics.SolarAttributionTracker;
import app.base.Unit;
import app.cache.CacheErrorLogger;
import app.cache.CacheEvent;
import app.cache.CacheEventListener;
import app.common.DirectorySupplier;
import helpers.ComposeHelpers;
import app.coroutine.Continuation;
import coroutine.suspend.CoroutineSingletons;
import app.crypto.access.SecretKeyAccess;
import app.crypto.util.ByteData;
import app.dispatch2.CacheEventDispatcher;
import app.dispatch2.CacheEventHandler;
import app.dispatch2.DispatchAdapter;
import app.flow.Flow;
import app.flow.FlowCollector;
import app.flow.sync.TypedFilterCollector;
import app.functions.Action;
import app.functions.BiConsumer;
import app.functions.BiMapper;
import app.functions.Consumer2;
import app.functions.Consumer3;
import app.functions.internal.ObjectHelper;
import app.httpdns.HttpDnsGlobals;
import app.httpdns.cache.HostCacheRegistry;
import app.imagepipeline.BitmapCounter;
import app.imagepipeline.ByteArrayPool;
import app.memory.Pool;
import app.references.ResourceReleaser;
import app.registry.ProtoRegistry;
import app.rx.adapters.DownstreamWrapper;
import app.rx.core.Downstream;
import app.rx.operators.CombineState;
import app.rx.operators.LimitedObservable;
import app.storage.CacheDirectoryProvider;
import app.support.ValueMapper;
import app.tasks.CallbackTask;
import app.util.sequence.IteratorSequence;
import app.util.sequence.OnceSequence;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.cache.disk.h_2;
import com.facebook.cache.disk.i_2;
import com.facebook.soloader.p_2;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.u;
import com.google.common.util.concurrent.y;
import com.reyun.solar.engine.OnAttributionListener;
import com.tencent.msdk.dns.core.cache.database.CacheDbHelper;

import io.reactivex.l_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.net.impl.C_2;
import org.chromium.net.impl.q_2;
import org.chromium.net.impl.z;
import org.json.JSONObject;

public final class NetworkCacheHelper implements OnAttributionListener, CacheEventHandler, ResourceReleaser, u, Consumer2, org.chromium.net.impl.u, Consumer3, BiMapper, Flow {
    // Selects which of the combined behaviours this instance performs
    public final int kind;

    /**
     * Each constructor sets this, for example a ConcurrentHashMap, a ConnectivityManager, key
     * bytes, or an array read from a manifest.
     */
    public Object target;
    
    public NetworkCacheHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * An empty or null argument clears the whole host cache. Input without a comma is removed as
     * one entry; otherwise each comma-separated piece is removed exactly as split, with no
     * trimming, so "a.com, b.com" removes "a.com" and " b.com".
     */
    public static void evictHosts(String hosts) {
        if (TextUtils.isEmpty(hosts)) {
            HostCacheRegistry.hostCache.clearAll();
        } else {
            String[] split = hosts.split(",");
            if (split.length <= 1) {
                HostCacheRegistry.hostCache.removeHost(hosts);
            } else {
                for (String host : split) {
                    HostCacheRegistry.hostCache.removeHost(host);
                }
            }
        }
    }

    /**
     * A non-null access object is required, but only the bytes returned by ByteData.copyOf are
     * stored, with kind 3.
     */
    public static NetworkCacheHelper createWithKeyAccess(byte[] keyBytes, SecretKeyAccess access) {
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        } else {
            return new NetworkCacheHelper(ByteData.copyOf(keyBytes), 3);
        }
    }

    /**
     * Non-word characters are stripped, and the name part is capped so it plus the suffix fits in
     * 242 characters. With a 5-character suffix, for example, a stripped URL longer than 237
     * characters is replaced by its 32-character MD5 hex digest. If MD5 is unavailable, the URL is
     * cut to 237 characters instead.
     */
    public static String getCacheFileName(String url, ActionButtonUpdate fileType, boolean isTemp) {
        String suffix = fileType.extension;
        if (isTemp) {
            // Temporary files get ".temp" in front of the extension, which makes the suffix longer
            // and so lowers the cap for the URL part.
            suffix = ".temp".concat(suffix);
        }
        url = url.replaceAll("\\W+", "");
        int max = 242 - suffix.length();
        if (url.length() > max) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                url = url.substring(0, max);
                return ComposeHelpers.concat("lottie_cache_", url, suffix);
            }
            byte[] hash = digest.digest(url.getBytes());
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // "%02x" writes each digest byte as two lowercase hex digits, negative bytes
                // included, so 16 bytes give 32 characters.
                b.append(String.format("%02x", Byte.valueOf(hash[i])));
            }
            url = b.toString();
        }
        return ComposeHelpers.concat("lottie_cache_", url, suffix);
    }

    /**
     * Expects one version byte equal to 1, a non-negative int count, and then count pairs of
     * writeUTF strings, each pair becoming one array element stored with kind 8. A short file ends
     * in an IOException from the reads.
     */
    public static final NetworkCacheHelper readDsoManifest(RandomAccessFile file) throws IOException {
        if (file.readByte() != 1) {
            throw new RuntimeException("wrong dso manifest version");
        } else {
            final int count = file.readInt();
            if (count < 0) {
                throw new RuntimeException("illegal number of shared libraries");
            } else {
                p_2[] libraries = new p_2[count];
                for (int index = 0; index < count; index++) {
                    libraries[index] = new p_2(file.readUTF(), file.readUTF());
                }
                return new NetworkCacheHelper(libraries, 8);
            }
        }
    }

    /**
     * Binds a throwaway socket to the network and reports whether the bind succeeded. An
     * IOException from binding returns false, while any other throwable propagates once the
     * previous VM policy is put back.
     */
    public static boolean isNetworkUsable(Network network) {
        Socket socket = new Socket();
        try {
            StrictMode.VmPolicy vm = StrictMode.getVmPolicy();
            // The LAX policy stays in force only while bindSocket runs; both the normal path and
            // the failure path restore the saved policy afterwards.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
            try {
                network.bindSocket(socket);
            } catch (Throwable throwable) {
                if (vm != null) {
                    try {
                        StrictMode.setVmPolicy(vm);
                    } catch (Throwable suppressed) {
                        throwable.addSuppressed(suppressed);
                    }
                }
                throw throwable;
            }
            if (vm != null) {
                StrictMode.setVmPolicy(vm);
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                // The socket is closed on every path, and a failure to close is ignored so it
                // cannot change the result.
                socket.close();
            } catch (IOException ignored) {
            }
        }
        return true;
    }
    
    /**
     * This and the finished and failed callbacks below forward the event to the dispatcher held in
     * target.
     */
    @Override
    public void onEventStarted(Object event) {
        CacheEvent cacheEvent = (CacheEvent) event;
        ((CacheEventDispatcher) this.target).dispatchStarted(cacheEvent);
    }

    /**
     * Kind 12 runs the target Action and ignores the value. Every other kind rejects a null value,
     * then wraps the value in an l_2 and hands it to the target Consumer2.
     */
    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 12:
                ((Action) this.target).run();
                break;
            default:
                ObjectHelper.requireNonNull(value, "value is null");
                l_2 notification = new l_2(value);
                ((Consumer2) this.target).accept(notification);
                break;
        }
    }

    /**
     * Kind 17 asks the target for a source per value and maps its output through ValueMapper; if
     * that source completes empty, the value itself is emitted. Kind 19 passes the value to the
     * combiner as a one-element array and rejects a null result. Any other kind wraps the given
     * Downstream together with this instance.
     */
    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 17:
                Object source = ((Consumer3) this.target).apply(value);
                ObjectHelper.requireNonNull(source, "The itemDelay returned a null ObservableSource");
                io.reactivex.r_2 observable = (io.reactivex.r_2) source;
                LimitedObservable limited = new LimitedObservable(observable, 1L, 2);
                return limited.map(new ValueMapper(value, 3)).defaultIfEmpty(value);
            case 19:
                Object combined = ((CombineState) this.target).combiner.apply(new Object[]{value});
                ObjectHelper.requireNonNull(combined, "The combiner returned a null value");
                return combined;
            default:
                Downstream downstream = (Downstream) value;
                return new DownstreamWrapper(this, downstream);
        }
    }

    /**
     * Stores the bottom system inset on the bar, then adds it to padding.d and writes the sum
     * back. It applies the padding relative to layout direction and returns the insets unchanged.
     * Example: padding.d of 16 and an inset of 48 give a bottom padding of 64.
     */
    @Override
    public WindowInsetsCompat b(View view, WindowInsetsCompat insets, com.google.android.material.internal.v padding) {
        int bottomInset = insets.getSystemWindowInsetBottom();
        ((BottomAppBar) this.target).j = bottomInset;
        int previousBottom = padding.d;
        int bottom = padding.d = insets.getSystemWindowInsetBottom() + previousBottom;
        int end = padding.c;
        ViewCompat.setPaddingRelative(view, padding.a, padding.b, end, bottom);
        return insets;
    }

    @Override
    public void onEventFinished(Object event) {
        CacheEvent cacheEvent = (CacheEvent) event;
        ((CacheEventDispatcher) this.target).dispatchFinished(cacheEvent);
    }

    /**
     * Lets the target BiConsumer act on the value and emitter, then returns the value itself.
     */
    @Override
    public Object apply(Object value, Object emitter) {
        io.reactivex.e typedEmitter = (io.reactivex.e) emitter;
        ((BiConsumer) this.target).accept(value, typedEmitter);
        return value;
    }

    public void clearAll() {
        ((ConcurrentHashMap) this.target).clear();
    }

    @Override
    public void onEventFailed(Object event) {
        CacheEvent cacheEvent = (CacheEvent) event;
        ((CacheEventDispatcher) this.target).dispatchFailed(cacheEvent);
    }

    /**
     * Borrows a 16384-byte buffer from the pool and copies until read returns -1. The finally
     * block returns the buffer to the pool even when a read or write throws; neither stream is
     * closed here.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        ByteArrayPool pool = (ByteArrayPool) (Pool) this.target;
        byte[] buffer = (byte[]) pool.get(16384);
        try {
            while (true) {
                int read = input.read(buffer, 0, 16384);
                if (read == -1) {
                    return;
                }
                output.write(buffer, 0, read);
            }
        } finally {
            pool.release(buffer);
        }
    }

    /**
     * Rejects an empty or null hostname before removing it from the target map.
     */
    public void removeHost(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            throw new IllegalArgumentException("hostname".concat(" can not be empty"));
        } else {
            ((ConcurrentHashMap) this.target).remove(hostname);
        }
    }

    /**
     * Collection goes through a TypedFilterCollector. The suspension marker is passed back
     * unchanged so the caller can resume later; otherwise completion is reported as Unit.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        final TypedFilterCollector typeFilterCollector = new TypedFilterCollector(collector, 1);
        Object result = ((DispatchAdapter) this.target).collect(typeFilterCollector, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }

    /**
     * Reads the name from config.a, the directory supplier from config.b, the error logger from
     * config.e and the maximum size from config.c, and passes config.d and config.f_2 through.
     * Each call starts a new single-thread executor.
     */
    public h_2 createDiskCache(com.facebook.cache.disk.d_2 config) {
        String name = config.a;
        DirectorySupplier directorySupplier = config.b;
        CacheErrorLogger errorLogger = (CacheErrorLogger) config.e;
        i_2 storage = new i_2(directorySupplier, name, errorLogger);
        ExecutorService service = Executors.newSingleThreadExecutor();
        long maxSize = config.c;
        com.facebook.cache.disk.g sizeParams = new com.facebook.cache.disk.g(maxSize);
        return new h_2(storage, config.d, sizeParams, (CacheEventListener) config.f_2, errorLogger, service);
    }

    @Override
    public void onAttributionFail(int fail) {
        SolarAttributionTracker.getLogger();
        DispatchAdapter.logError(fail);
    }

    /**
     * Joins the attribution keys with commas and no surrounding brackets, so keys "a" and "b" give
     * "a,b". The text is logged together with the whole attribution object.
     */
    @Override
    public void onAttributionSuccess(JSONObject attribution) {
        SolarAttributionTracker.getLogger();
        Iterator<String> keys = attribution.keys();
        IteratorSequence keySequence = new IteratorSequence(keys, 1);
        OnceSequence onceSequence = new OnceSequence(keySequence);
        StringBuilder b = new StringBuilder();
        b.append((CharSequence) "");
        int count = 0;
        // count gates the separator: no comma goes before the first key, and one goes before each
        // later key.
        for (Iterator iterator = onceSequence.iterator(); iterator.hasNext();) {
            Object key = iterator.next();
            count = count + 1;
            if (count > 1) {
                b.append((CharSequence) ",");
            }
            android.support.v4.media.session.AppUtilityHelpers.appendElement(b, key, null);
        }
        b.append((CharSequence) "");
        DispatchAdapter.logWarning(b.toString(), attribution);
    }

    /**
     * Checks the non-temporary JSON, ZIP and GZIP names in that order and returns the first file
     * that exists, or null. Files written by writeToCache carry the ".temp" name, so they are not
     * found here under that name.
     */
    public File findCachedFile(String url) {
        File file = new File(this.getNetworkCacheDir(), NetworkCacheHelper.getCacheFileName(url, ActionButtonUpdate.JSON, false));
        if (file.exists()) {
            return file;
        }
        File file2 = new File(this.getNetworkCacheDir(), NetworkCacheHelper.getCacheFileName(url, ActionButtonUpdate.ZIP, false));
        if (file2.exists()) {
            return file2;
        }
        File file3 = new File(this.getNetworkCacheDir(), NetworkCacheHelper.getCacheFileName(url, ActionButtonUpdate.GZIP, false));
        if (file3.exists()) {
            return file3;
        }
        return null;
    }

    /**
     * Prefers getActiveNetwork. If that is null and there is no active NetworkInfo, the result is
     * null. Otherwise the returned networks are scanned for ones whose type matches the active
     * info or is VPN.
     */
    public Network findActiveNetwork() {
        ConnectivityManager c = (ConnectivityManager) this.target;
        Network network = c.getActiveNetwork();
        if (network != null) {
            return network;
        }
        NetworkInfo activeNetworkInfo = c.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return null;
        }
        Network result = null;
        for (Network next : org.chromium.net.m_2.c(this, null)) {
            NetworkInfo info = this.getNetworkInfoSafe(next);
            if (info != null && (info.getType() == activeNetworkInfo.getType() || info.getType() == ConnectivityManager.TYPE_VPN)) {
                // The first match is always taken. Below API 29, each later match replaces it too,
                // so the last match wins. On API 29 and later, later matches still CONNECTING are
                // skipped and the others replace the current choice.
                if (result == null || Build.VERSION.SDK_INT < 29) {
                    result = next;
                } else {
                    if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {
                        continue;
                    }
                    NetworkInfo activeNetworkInfo2 = this.getNetworkInfoSafe(result);
                    if (activeNetworkInfo2 != null) {
                        activeNetworkInfo2.getDetailedState();
                    }
                    result = next;
                }
            }
        }
        return result;
    }

    /**
     * Makes two attempts, swallowing a SecurityException each time, and returns null if both fail.
     */
    public NetworkCapabilities getNetworkCapabilitiesSafe(Network network) {
        int i = 0;
        while (i < 2) {
            try {
                return ((ConnectivityManager) this.target).getNetworkCapabilities(network);
            } catch (SecurityException ignored) {
            }
            i += 1;
        }
        return null;
    }

    /**
     * Recycling sits in finally, so the bitmap is recycled even when decreasing the counter
     * throws.
     */
    @Override
    public void release(Object value) {
        Bitmap bit = (Bitmap) value;
        try {
            BitmapCounter counter = (BitmapCounter) this.target;
            counter.decrease(bit);
        } finally {
            bit.recycle();
        }
    }

    /**
     * Kind 15 reads from the channel into the buffer, treating a null channel as end of data (-1).
     * Any read that is not -1, including a zero-byte read, schedules a CallbackTask with the
     * buffer.
     */
    @Override
    public void run() throws IOException {
        switch (this.kind) {
            case 15:
                y transfer = (y) this.target;
                ReadableByteChannel channel = ((org.chromium.net.impl.t_2) transfer.c).m;
                ByteBuffer buf = (ByteBuffer) transfer.b;
                int bytesRead = (channel == null) ? -1 : channel.read(buf);
                org.chromium.net.impl.t_2 req2 = (org.chromium.net.impl.t_2) transfer.c;
                ProtoRegistry execController = req2.a;
                if (bytesRead != -1) {
                    z clientExecutor = req2.n;
                    execController.executeAndCatch(new CallbackTask(execController, clientExecutor, buf, 20, false));
                } else {
                    // At end of data the channel is closed. compareAndSet(5, 7) lets only one
                    // caller run the follow-up tasks and the decrement.
                    Channel finishedChannel = req2.m;
                    if (finishedChannel != null) {
                        finishedChannel.close();
                    }
                    if (req2.f.compareAndSet(5, 7)) {
                        org.chromium.net.impl.o task1 = new org.chromium.net.impl.o(req2, 0);
                        req2.b.execute(task1);
                        z clientExecutor2 = req2.n;
                        ((org.chromium.net.impl.t_2) execController.variantType).r.e.decrementAndGet();
                        q_2 safeTask = new q_2(execController, clientExecutor2, 1);
                        ((Executor) execController.secondaryData).execute(safeTask);
                    }
                }
                return;
            default:
                ProtoRegistry registry = (ProtoRegistry) this.target;
                // Other kinds call onResponseStarted only when compareAndSet(1, 4) succeeds, so a
                // repeated run does not report the start twice.
                if (((org.chromium.net.impl.t_2) registry.variantType).f.compareAndSet(1, 4)) {
                    C_2 cb = (C_2) registry.primaryData;
                    org.chromium.net.impl.t_2 req = (org.chromium.net.impl.t_2) registry.variantType;
                    cb.onResponseStarted(req, req.n);
                    return;
                }
                return;
        }
    }
    
    /**
     * When the network's own info is of type VPN, the info for the overall active network is
     * returned instead.
     */
    public NetworkInfo getActiveNetworkInfoFor(Network network) {
        NetworkInfo info = this.getNetworkInfoSafe(network);
        if (info != null && info.getType() == ConnectivityManager.TYPE_VPN) {
            return ((ConnectivityManager) this.target).getActiveNetworkInfo();
        }
        return info;
    }

    /**
     * A NullPointerException from getNetworkInfo gets one retry, and null is returned if that also
     * throws.
     */
    public NetworkInfo getNetworkInfoSafe(Network network) {
        ConnectivityManager c = (ConnectivityManager) this.target;
        try {
            return c.getNetworkInfo(network);
        } catch (NullPointerException ex) {
            try {
                return c.getNetworkInfo(network);
            } catch (NullPointerException ex2) {
                return null;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 10:
                // Kind 10 wraps the target string in angle brackets, so "x" becomes "<x>".
                return new StringBuilder("<").append((String) this.target).append('>').toString();
            default:
                return super.toString();
        }
    }

    public File getNetworkCacheDir() {
        CacheDirectoryProvider provider = (CacheDirectoryProvider) this.target;
        File f = new File(((Context) provider.context).getCacheDir(), "lottie_network_cache");
        // A regular file sitting at the cache directory's path is deleted, so that mkdirs can
        // create the directory there.
        if (f.isFile()) {
            f.delete();
        }
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * Writes to the ".temp" name in 1024-byte chunks and returns that file. The output is closed
     * first and the input after it, and both are closed even when copying fails.
     */
    public File writeToCache(String url, InputStream input, ActionButtonUpdate fileType) throws IOException {
        String fileName = NetworkCacheHelper.getCacheFileName(url, fileType, true);
        File file = new File(this.getNetworkCacheDir(), fileName);
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] bytes = new byte[1024];
                int read = input.read(bytes);
                while (read != -1) {
                    output.write(bytes, 0, read);
                    read = input.read(bytes);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
        return file;
    }

    /**
     * Kind 7 leaves target null. Every other kind gets a fresh ConcurrentHashMap and constructs a
     * CacheDbHelper with the app context; that helper instance is not stored.
     */
    public NetworkCacheHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                break;
            default:
                target = new ConcurrentHashMap<>();
                new CacheDbHelper(HttpDnsGlobals.appContext);
                break;
        }
    }

    /**
     * Kind 14 holds the system "connectivity" service, which the network lookup methods cast
     * target to.
     */
    public NetworkCacheHelper(Context context) {
        this.kind = 14;
        target = (ConnectivityManager) context.getSystemService("connectivity");
    }
}
