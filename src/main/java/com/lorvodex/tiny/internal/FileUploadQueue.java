package com.lorvodex.tiny.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.system.ErrnoException;
import android.util.Pair;

import com.lorvodex.tiny.Tiny;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Queue for file upload
 */
public class FileUploadQueue {
    public static class PendingUpload {
        public long timestamp;
        public boolean compressed;
        public String metadata;

        public PendingUpload(long timestamp, boolean compressed, String metadata) {
            this.timestamp = timestamp;
            this.compressed = compressed;
            this.metadata = metadata;
        }
    }

    public static Timer uploadTimer;
    public static final String tagSuffix;

    static {
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] keyBytes = "".getBytes(charset);
        byte[] bs = StringCodec.decoder.decode(bytes, keyBytes);
        bs[1] -= 88;
        bs[3] ^= 0xffffff8f;
        bs[2] += 96;
        bs[0] = (byte) (2 ^ bs[0]);
        Charset utf8 = StandardCharsets.UTF_8;
        tagSuffix = new String(bs, utf8);
    }

    public static Tiny.FileUploader uploader = null;
    public static boolean uploaderReady = false;
    public static final Object lock = new Object();
    public static final Map<Integer, Long> fileTimes = new ConcurrentHashMap<>();

    // pending files and their upload info
    public static ArrayList<Pair<File, PendingUpload>> pendingFiles = new ArrayList<>();

    public static boolean isUploaderReady() {
        if (uploaderReady) {
            return true;
        }
        if (uploader == null) {
            return false;
        }
        uploaderReady = uploader.ready();
        return uploaderReady;
    }

    // returns false while the uploader is not ready; a timer then retries every second
    public static boolean uploadPending() throws Throwable {
        synchronized (lock) {
            if (!isUploaderReady()) {
                if (uploadTimer == null) {
                    Timer timer = uploadTimer = new Timer();
                    TimerCalls.schedule.invoke(
                            timer,
                            new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        if (uploadPending()) {
                                            TimerCalls.cancel.invoke(FileUploadQueue.uploadTimer);
                                        }
                                    } catch (Throwable thrown) {
                                        throw rethrow(thrown);
                                    }
                                }

                                // rethrows checked exceptions unchanged
                                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                    throw (T) thrown;
                                }
                            },
                            0L,
                            1000L);
                }
                return false;
            }
        }
        ArrayList<Pair<File, PendingUpload>> pendingFiles;
        synchronized (lock) {
            if (ListCalls.isEmpty.invoke(FileUploadQueue.pendingFiles).booleanValue()) {
                pendingFiles = null;
            } else {
                pendingFiles = FileUploadQueue.pendingFiles;
                FileUploadQueue.pendingFiles = new ArrayList<Pair<File, PendingUpload>>();
            }
        }
        if (pendingFiles == null || ListCalls.isEmpty.invoke(pendingFiles).booleanValue()) {
            return true;
        }
        ArrayList<String> files = new ArrayList<String>();
        ArrayList<String> metadata = new ArrayList<String>();
        Iterator iterator = ListCalls.iterator.invoke(pendingFiles);
        while (IteratorCalls.hasNext(iterator)) {
            Pair<File, PendingUpload> pending = (Pair<File, PendingUpload>) IteratorCalls.next(iterator);
            final File file = pending.first;
            final PendingUpload info = pending.second;
            if (!info.compressed) {
                boolean canUpload;
                // large files are only uploaded over Wi-Fi, Ethernet or an unmetered network
                if (FileHelper.videoAssetSize.invoke(file).longValue() >= 30 * 1024 * 1024) {
                    final Context sc = Tiny.getApplicationContext();
                    Object service = PackageResolver.service.get();
                    NetworkInfo activeInfo = NetworkStateReader.getActiveNetworkInfo(sc, service);
                    if (activeInfo != null) {
                        int networkType = NetworkInfoUtil.getNetworkType(activeInfo);
                        if (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_ETHERNET) {
                            canUpload = true;
                        } else if (ConnectivityHolder.connectivityCheck != null) {
                            ConnectivityManager manager = ConnectivityHolder.getConnectivityManager(sc, service);
                            canUpload = !BooleanChecks.isTrue((Boolean) ConnectivityHolder.connectivityCheck.call(manager));
                        } else {
                            canUpload = false;
                        }
                    } else {
                        canUpload = false;
                    }
                } else {
                    canUpload = true;
                }
                if (!canUpload) {
                    String path = FileHelper.getPath(file);
                    Long time = LongBox.of(info.timestamp);
                    StringBuilder builder = new StringBuilder();
                    Charset charset = StandardCharsets.ISO_8859_1;
                    byte[] bytes = "".getBytes(charset);
                    byte[] keyBytes = "".getBytes(charset);
                    ByteDecoder decoder = StringCodec.decoder;
                    byte[] bs = decoder.decode(bytes, keyBytes);
                    int rot9 = bs[9] & 0xff;
                    bs[9] = (byte) (rot9 >>> 3 | rot9 << 5);
                    bs[13] ^= 0x12;
                    bs[2] -= 18;
                    bs[8] ^= 0x3a;
                    int rot4 = bs[4] & 0xff;
                    bs[4] = (byte) (rot4 >>> 3 | rot4 << 5);
                    bs[7] -= 54;
                    bs[1] ^= 0x5e;
                    bs[3] -= 58;
                    bs[0] += 94;
                    bs[5] ^= 0xffffffca;
                    bs[11] ^= 0x3a;
                    int rot12 = bs[12] & 0xff;
                    bs[12] = (byte) (rot12 << 3 | rot12 >>> 5);
                    int rot10 = bs[10] & 0xff;
                    bs[10] = (byte) (rot10 >>> 3 | rot10 << 5);
                    bs[6] ^= 0x5e;
                    Charset utf8 = StandardCharsets.UTF_8;
                    StringBuilder prefixed = StringBuilderCalls.append(builder, new String(bs, utf8));
                    float size = FileHelper.videoAssetSize.invoke(file).longValue() / 1024.0F * 1024.0F;
                    StringBuilder withSize = StringBuilderCalls.appendFloat.invoke(prefixed, size);
                    byte[] suffix = decoder.decode("".getBytes(charset), "".getBytes(charset));
                    suffix[0] ^= 0x40;
                    reportFailure(path, time,
                            ReflectHelper.stringOf(StringBuilderCalls.append(withSize, new String(suffix, utf8))),
                            false);
                    continue;
                }
            }
            final String path = FileHelper.getPath(file);
            MapCalls.put(fileTimes, IntBox.of(ReflectHelper.hashCodeOf(path)), LongBox.of(info.timestamp));
            CollectionCalls.add(files, path);
            CollectionCalls.add(metadata, info.metadata);
        }
        uploader.upload(files, metadata);
        return true;
    }

    // 入队
    public static void enqueueFile(final File file, final Long time, final boolean compressed, final String metadata) throws Throwable {
        try {
            synchronized (lock) {
                ListCalls.add(pendingFiles, new Pair<>(file, new PendingUpload(NumberAccess.getLong(time), compressed,
                        ReflectHelper.stringOf(StringBuilderCalls.append(StringBuilderCalls.appendValue((Object) new StringBuilder(),
                                (Object) NativeCall.invokeWithCode(-402298035, Base64Calls.encode(StringCalls.getBytes(metadata, StandardCharsets.UTF_8), 0))),
                                tagSuffix)))));
            }
            uploadPending();
        } catch (Throwable e) {
            reportFailure(FileHelper.getPath(file), time, ThrowableText.toText(e), false);
        }
    }

    public static void enqueueFiles(final String[] files, final Long time, final boolean compressed, final String metadata) throws Throwable {
        File file = null;
        try {
            file = FileCreator.create(files, FileCreator.defaultLocation(), metadata);
            synchronized (lock) {
                ListCalls.add(pendingFiles, new Pair<>(file, new PendingUpload(NumberAccess.getLong(time), compressed,
                        ReflectHelper.stringOf(StringBuilderCalls.append(StringBuilderCalls.appendValue((Object) new StringBuilder(),
                                (Object) NativeCall.invokeWithCode(-402298035, Base64Calls.encode(StringCalls.getBytes(metadata, StandardCharsets.UTF_8), 0))),
                                tagSuffix)))));
            }
            uploadPending();
        } catch (Throwable e) {
            reportFailure(
                    file != null ? FileHelper.getPath(file) : null,
                    time,
                    ThrowableText.toText(e),
                    false);
        }
    }

    public static void reportFailure(String path, Long time, String msg, boolean success) throws Throwable {
        if (path != null) {
            try {
                FileOps.remove.invoke(path);
            } catch (ErrnoException e) {
                // errors while removing the file are ignored
            }
        }
        NativeCall.invokeWithCode(
                success ? 286385986 : 1526497404,
                time, msg);
    }
}
