/*
 * One class that plays many unrelated roles. The constructor picks the role through kind and gives
 * a different meaning to the four untyped slots. The register methods work on the four maps built
 * by the Registries constructor or the default case. addPrimitive expects the Class constructor's
 * map, pollNext the KeyManagerImpl constructor's set, postTask and the traffic logging the request
 * constructor's slots, and get and toString the image-request constructor's slots. Only toString
 * checks kind, so calling any other method on the wrong role fails in its casts.
 */
package app.registry;

import android.os.Build;
import android.util.Log;

import app.lottie.animatable.AnimatableValueFactory;
import app.lottie.animatable.SingleKeyframeFactory;
import app.cachekeys.ResourceRef;
import app.config.ConfigFetcher;
import app.config.DeviceInfo;
import app.coroutine2.CoroutineContexts;
import b7.CoroutineLauncher;
import app.crypto.annotations.ConfigKeys;
import app.crypto.core.LiteKey;
import app.crypto.core.LiteParser;
import app.crypto.core.LiteSerializer;
import app.crypto.core.Parser;
import app.crypto.core.ParserKey;
import app.crypto.core.PrimitiveRegistry;
import app.crypto.core.ProtoKey;
import app.crypto.core.Registries;
import app.crypto.core.Serializer;
import app.crypto.core.SerializerKey;
import app.crypto.mac.HashType;
import app.crypto.mac.HmacParams;
import app.crypto.primitive.ByteArrayKey;
import app.crypto.primitive.KeyEntry;
import app.crypto.primitive.Prefix;
import app.crypto.proto.KeyStatusType;
import app.crypto.proto.KeysetKey;
import app.crypto.proto.OutputPrefixType;
import app.crypto.tink.KeysetManager;
import app.crypto.util.Registrar;
import app.dispatch2.DispatchAdapter;
import app.dispatch2.EntryCache;
import app.dispatch2.RefCountedEntry;
import app.exec.ExecutorWrapper;
import app.gif2.AnimatedImageRenderer;
import app.home.LoginActionDispatcher;
import app.imaging.ImageRequest;
import app.imaging.RequestLevel;
import app.inject.core.CoroutineDispatcherHolder;
import app.json.JsonUtils;
import app.keys.KeyManagerImpl;
import app.media.MultiRoleAdapter;
import app.refs.CloseableReference;
import app.support.Hooks;
import app.text.NameUtils;
import app.ui.ServiceProvider;
import app.util.Preconditions;

import com.facebook.imagepipeline.core.b_2;
import com.facebook.imagepipeline.core.e;
import com.facebook.imagepipeline.core.l_2;
import com.google.protobuf.F2;
import com.google.protobuf.n1_2;
import com.lorvodex.configcenter.XYRemoteConfigFetcher;
import com.lorvodex.configcenter.XYRemoteConfigFetcherFactory;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.impl.C_2;
import org.chromium.net.impl.CronetExceptionImpl;
import org.chromium.net.impl.n;
import org.chromium.net.impl.t_2;
import org.chromium.net.impl.u;
import org.chromium.net.impl.v;
import org.chromium.net.impl.z;

public final class ProtoRegistry implements XYRemoteConfigFetcherFactory, b_2, Registrar {
    // Selects which of the roles below this instance plays; each constructor sets its own value.
    public final int kind;
    /**
     * The type held by each of these four slots depends on kind; every method casts them to what
     * its role expects.
     */
    public Object primaryData;
    public Object secondaryData;
    public Object hashType;
    public Object variantType;

    /**
     * The byte only sets this overload apart from ProtoRegistry(int). Kind 3 leaves all four slots
     * null.
     */
    public ProtoRegistry(byte ignored, int i) {
        this.kind = i;
        switch (i) {
            case 3:
                return;
            // Kind 4 holds a ServiceProvider, two dispatchers bound to DeviceInfo's cpuName and
            // gpuRenderer, and a coroutine scope on a fresh job with the background context.
            case 4:
                this.primaryData = new ServiceProvider(27);
                DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
                this.secondaryData = new LoginActionDispatcher(0, deviceInfo, DeviceInfo.class, "cpuName", "cpuName()Ljava/lang/String;", 0, 12);
                this.hashType = new LoginActionDispatcher(0, deviceInfo, DeviceInfo.class, "gpuRenderer", "gpuRenderer()Ljava/lang/String;", 0, 13);
                this.variantType = CoroutineLauncher.scopeOf(com.facebook.imagepipeline.nativecode.b_2.s(CoroutineLauncher.newJob(), CoroutineContexts.background));
                return;
            // Any other value gets four empty maps, in the same slots the register methods use:
            // serializers, parsers, lite serializers and lite parsers.
            default:
                this.primaryData = new HashMap();
                this.secondaryData = new HashMap();
                this.hashType = new HashMap();
                this.variantType = new HashMap();
                return;
        }
    }

    /**
     * Copies each of the four maps, so registering here does not change the Registries maps and
     * later changes there do not show up here.
     */
    public ProtoRegistry(Registries registries) {
        this.kind = 1;
        this.primaryData = new HashMap(registries.serializerMap);
        this.secondaryData = new HashMap(registries.parserMap);
        this.hashType = new HashMap(registries.liteSerializerMap);
        this.variantType = new HashMap(registries.liteParserMap);
    }

    public ProtoRegistry(AnimatableValueFactory animatableValueFactory, AnimatableValueFactory animatableValueFactory2, SingleKeyframeFactory singleKeyframeFactory, SingleKeyframeFactory singleKeyframeFactory2) {
        this.kind = 9;
        this.primaryData = animatableValueFactory;
        this.secondaryData = animatableValueFactory2;
        this.hashType = singleKeyframeFactory;
        this.variantType = singleKeyframeFactory2;
    }

    /**
     * The future is wrapped in C_2. Whether the executor is used directly or through
     * ExecutorWrapper depends on request.h; when it is wrapped, the bare executor is also kept in
     * hashType, which otherwise stays null.
     */
    public ProtoRegistry(t_2 request, com.google.common.util.concurrent.v future, Executor executor) {
        this.kind = 8;
        this.variantType = request;
        this.primaryData = new C_2(future);
        if (request.h) {
            this.secondaryData = executor;
            this.hashType = null;
        } else {
            this.secondaryData = new ExecutorWrapper(executor);
            this.hashType = executor;
        }
    }

    /**
     * Resolves no-argument methods through F2._access$1000: one on cls and two on cls2, with names
     * that NameUtils builds from str.
     */
    public ProtoRegistry(n1_2 descriptor, String str, Class cls, Class cls2) {
        this.kind = 7;
        this.primaryData = descriptor;
        this.secondaryData = F2._access$1000(cls, NameUtils.compose("get", str, "Case"), new Class[0]);
        this.hashType = F2._access$1000(cls2, NameUtils.compose("get", str, "Case"), new Class[0]);
        this.variantType = F2._access$1000(cls2, NameUtils.join("clear", str), new Class[0]);
    }

    public ProtoRegistry(KeysetManager keysetManager, AnimatedImageRenderer animatedImageRenderer) {
        this.kind = 0;
        // The adapter is built with this before the slots are filled, and it is also passed into
        // the CoroutineDispatcherHolder kept in hashType.
        DispatchAdapter dispatchAdapter = new DispatchAdapter(this, 22);
        this.variantType = dispatchAdapter;
        this.primaryData = keysetManager;
        this.secondaryData = animatedImageRenderer;
        this.hashType = new CoroutineDispatcherHolder(animatedImageRenderer, dispatchAdapter);
    }

    /**
     * The LinkedHashSet keeps insertion order, which is why pollNext always takes the oldest
     * pending ref first.
     */
    public ProtoRegistry(KeyManagerImpl keyManagerImpl, EntryCache entryCache) {
        this.kind = 2;
        this.primaryData = keyManagerImpl;
        this.secondaryData = entryCache;
        this.variantType = new LinkedHashSet();
        this.hashType = new MultiRoleAdapter(this, 1);
    }

    public ProtoRegistry(e pipeline, ImageRequest request, Object context, RequestLevel level) {
        this.kind = 6;
        this.variantType = pipeline;
        this.primaryData = request;
        this.secondaryData = context;
        this.hashType = level;
    }

    /**
     * Four fixed pools: IO has 2 threads, decode and background have i threads each, and the
     * light-weight pool has 1. With i = 4 that is at most 11 threads.
     */
    public ProtoRegistry(int i) {
        this.kind = 5;
        this.primaryData = Executors.newFixedThreadPool(2, new l_2("FrescoIoBoundExecutor"));
        this.secondaryData = Executors.newFixedThreadPool(i, new l_2("FrescoDecodeExecutor"));
        this.hashType = Executors.newFixedThreadPool(i, new l_2("FrescoBackgroundExecutor"));
        this.variantType = Executors.newFixedThreadPool(1, new l_2("FrescoLightWeightBackgroundExecutor"));
    }

    /**
     * secondaryData is the prefix-to-entries map that addPrimitive fills, hashType will hold the
     * single primary entry, and variantType starts as ConfigKeys.DEFAULT.
     */
    public ProtoRegistry(Class cls) {
        this.kind = 10;
        this.secondaryData = new ConcurrentHashMap();
        this.primaryData = cls;
        this.variantType = ConfigKeys.DEFAULT;
    }

    /**
     * Removes the oldest pending ref and returns its cached value if the ref is still held
     * exclusively, taking that entry out of both cache maps so the caller owns the value. A ref
     * that is not held exclusively is simply dropped, and the next one is tried. Returns null once
     * the set is empty.
     */
    public CloseableReference pollNext() {
        CloseableReference closeableReference;
        while (true) {
            ResourceRef resourceRef = null;
            // The lock on this covers only taking a ref from the set, so other threads can add
            // refs while the cache lookup below runs.
            synchronized (this) {
                Iterator iterator = ((LinkedHashSet) this.variantType).iterator();
                if (iterator.hasNext()) {
                    resourceRef = (ResourceRef) iterator.next();
                    iterator.remove();
                }
            }
            if (resourceRef == null) {
                return null;
            }
            EntryCache entryCache = (EntryCache) this.secondaryData;
            entryCache.getClass();
            boolean z = false;
            closeableReference = null;
            RefCountedEntry refCountedEntry = null;
            // A ref counts as exclusive only if it is still in exclusiveEntries. It then leaves
            // both maps under the cache lock, and its client count must be zero or checkState
            // throws.
            synchronized (entryCache) {
                RefCountedEntry refCountedEntry2 = (RefCountedEntry) entryCache.exclusiveEntries.remove(resourceRef);
                if (refCountedEntry2 != null) {
                    RefCountedEntry refCountedEntry3 = (RefCountedEntry) entryCache.cachedEntries.remove(resourceRef);
                    refCountedEntry3.getClass();
                    Preconditions.checkState(refCountedEntry3.clientCount == 0);
                    closeableReference = refCountedEntry3.valueRef;
                    refCountedEntry = refCountedEntry2;
                    z = true;
                }
            }
            // closeEntry runs after the cache lock is released and only when an entry was taken
            // out.
            if (z) {
                EntryCache.closeEntry(refCountedEntry);
            }
            // A ref that was no longer exclusive, or whose valueRef was null, gives null here, so
            // the loop moves on to the next ref.
            if (closeableReference != null) {
                return closeableReference;
            }
        }
    }

    public void addPrimitive(Object obj, Object obj2, KeysetKey keysetKey, boolean isTreatAsTag) throws GeneralSecurityException {
        ArrayList arrayList;
        // Precondition: the entry map must still be present; the two checks below need an input
        // primitive and an ENABLED key.
        if (((ConcurrentHashMap) this.secondaryData) == null) {
            throw new IllegalStateException("addPrimitive cannot be called after build");
        }
        if (obj == null && obj2 == null) {
            throw new GeneralSecurityException("at least one of the `fullPrimitive` or `primitive` must be set");
        }
        if (keysetKey.getStatus() != KeyStatusType.ENABLED) {
            throw new GeneralSecurityException("only ENABLED key is allowed");
        }
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.secondaryData;
        Integer keyId = keysetKey.getKeyId();
        OutputPrefixType prefixType = keysetKey.getOutputPrefixType();
        OutputPrefixType outputPrefixType = OutputPrefixType.RAW;
        // For RAW output the key id is passed as null into the ProtoKey; the KeyEntry below still
        // records the real id.
        if (prefixType == outputPrefixType) {
            keyId = null;
        }
        Prefix prefix = PrimitiveRegistry.globalInstance.wrap(ProtoKey.create(keysetKey.getKeyData().getTypeUrl(), keysetKey.getKeyData().getValue(), keysetKey.getKeyData().getKeyMaterialType(), keysetKey.getOutputPrefixType(), keyId));
        // The prefix is chosen by the enum's ordinal. Ordinals 1, 2 and 4 give 5 bytes, a marker
        // byte then the key id as a 4-byte big-endian int, and ordinal 3 gives Prefix.EMPTY. For
        // ordinal 1 and key id 42 this is 01 00 00 00 2A.
        int ordinal = keysetKey.getOutputPrefixType().ordinal();
        byte[] bytes;
        if (ordinal == 1) {
            bytes = ByteBuffer.allocate(5).put((byte) 1).putInt(keysetKey.getKeyId()).array();
        } else if (ordinal == 2) {
            bytes = ByteBuffer.allocate(5).put((byte) 0).putInt(keysetKey.getKeyId()).array();
        } else if (ordinal == 3) {
            bytes = Prefix.EMPTY;
        } else if (ordinal == 4) {
            bytes = ByteBuffer.allocate(5).put((byte) 0).putInt(keysetKey.getKeyId()).array();
        } else {
            // Ordinal 0 and any ordinal above 4 are rejected before anything is stored.
            throw new GeneralSecurityException("unknown output prefix type");
        }
        KeyEntry keyEntry = new KeyEntry(obj, obj2, bytes, keysetKey.getStatus(), keysetKey.getOutputPrefixType(), keysetKey.getKeyId(), keysetKey.getKeyData().getTypeUrl(), prefix);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(keyEntry);
        // The map key uses a copy of the prefix bytes, so the key does not share an array with the
        // entry.
        byte[] bArr = keyEntry.prefixBytes;
        if (bArr != null) {
            arrayList = arrayList2;
            bArr = Arrays.copyOf(bArr, bArr.length);
        } else {
            arrayList = arrayList2;
        }
        ByteArrayKey byteArrayKey = new ByteArrayKey(bArr);
        // A prefix not seen yet maps to a one-item list. For a repeat, the old list is copied, the
        // new entry is appended and the result is put back, so entries that share a prefix stay in
        // the order they were added and each list stays read-only.
        List list = (List) concurrentHashMap.put(byteArrayKey, Collections.unmodifiableList(arrayList));
        if (list != null) {
            ArrayList arrayList3 = new ArrayList();
            arrayList3.addAll(list);
            arrayList3.add(keyEntry);
            concurrentHashMap.put(byteArrayKey, Collections.unmodifiableList(arrayList3));
        }
        // At most one entry can be primary; a second primary entry throws, but only after the
        // second entry is already in the map.
        if (isTreatAsTag) {
            if (((KeyEntry) this.hashType) != null) {
                throw new IllegalStateException("you cannot set two primary primitives");
            }
            this.hashType = keyEntry;
        }
    }

    /**
     * Reads the four slots as key size, tag size and two HashType values; they must be assigned
     * before this call. All four must be set, the key must be at least 16 bytes, and the tag at
     * least 10 bytes.
     */
    public HmacParams buildParams() throws GeneralSecurityException {
        if (((Integer) this.primaryData) == null) {
            throw new GeneralSecurityException("key size is not set");
        }
        if (((Integer) this.secondaryData) == null) {
            throw new GeneralSecurityException("tag size is not set");
        }
        if (((HashType) this.hashType) == null) {
            throw new GeneralSecurityException("hash type is not set");
        }
        if (((HashType) this.variantType) == null) {
            throw new GeneralSecurityException("variant is not set");
        }
        if (((Integer) this.primaryData).intValue() < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", (Integer) this.primaryData));
        }
        int intValue = ((Integer) this.secondaryData).intValue();
        HashType hashType = (HashType) this.hashType;
        if (intValue < 10) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", (Integer) this.secondaryData));
        }
        // The tag's upper limit depends on the hash: 20 for SHA1, 28 for SHA224, 32 for SHA256, 48
        // for SHA384, 64 for SHA512. For example, SHA256 with a tag of 33 fails and a tag of 32
        // passes; any other hash type is rejected.
        if (hashType == HashType.SHA1) {
            if (intValue > 20) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", (Integer) this.secondaryData));
            }
        } else if (hashType == HashType.SHA224) {
            if (intValue > 28) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", (Integer) this.secondaryData));
            }
        } else if (hashType == HashType.SHA256) {
            if (intValue > 32) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", (Integer) this.secondaryData));
            }
        } else if (hashType == HashType.SHA384) {
            if (intValue > 48) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", (Integer) this.secondaryData));
            }
        } else if (hashType != HashType.SHA512) {
            throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
        }
        // Reached by every accepted hash; only SHA512 can get this far with a tag above 48.
        if (intValue > 64) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", (Integer) this.secondaryData));
        }
        // The constructor receives variantType before hashType.
        return new HmacParams((Integer) this.primaryData, (Integer) this.secondaryData, (HashType) this.variantType, (HashType) this.hashType);
    }

    @Override // com.lorvodex.configcenter.XYRemoteConfigFetcherFactory
    public final XYRemoteConfigFetcher create() {
        return new ConfigFetcher(this);
    }

    /**
     * The register methods share one pattern. Registering under a new key stores the object.
     * Registering again with an object equal in both directions changes nothing. A non-equal
     * object under an existing key throws and leaves the first one in place.
     */
    public void registerLiteParser(LiteParser liteParser) throws GeneralSecurityException {
        ParserKey parserKey = new ParserKey(LiteKey.class, liteParser.identifier);
        HashMap hashMap = (HashMap) this.variantType;
        if (!hashMap.containsKey(parserKey)) {
            hashMap.put(parserKey, liteParser);
            return;
        }
        LiteParser liteParser2 = (LiteParser) hashMap.get(parserKey);
        if (liteParser2.equals(liteParser) && liteParser.equals(liteParser2)) {
            return;
        }
        throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + parserKey);
    }

    /**
     * Lite serializers are kept in hashType, keyed by key type with LiteKey.
     */
    public void registerLiteSerializer(LiteSerializer liteSerializer) throws GeneralSecurityException {
        SerializerKey serializerKey = new SerializerKey(liteSerializer.keyType, LiteKey.class);
        HashMap hashMap = (HashMap) this.hashType;
        if (!hashMap.containsKey(serializerKey)) {
            hashMap.put(serializerKey, liteSerializer);
            return;
        }
        LiteSerializer liteSerializer2 = (LiteSerializer) hashMap.get(serializerKey);
        if (liteSerializer2.equals(liteSerializer) && liteSerializer.equals(liteSerializer2)) {
            return;
        }
        throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + serializerKey);
    }

    /**
     * Parsers are kept in secondaryData, keyed by ProtoKey and the parser's identifier.
     */
    public void registerParser(Parser parser) throws GeneralSecurityException {
        ParserKey parserKey = new ParserKey(ProtoKey.class, parser.identifier);
        HashMap hashMap = (HashMap) this.secondaryData;
        if (!hashMap.containsKey(parserKey)) {
            hashMap.put(parserKey, parser);
            return;
        }
        Parser parser2 = (Parser) hashMap.get(parserKey);
        if (parser2.equals(parser) && parser.equals(parser2)) {
            return;
        }
        throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + parserKey);
    }

    /**
     * Serializers are kept in primaryData, keyed by key type with ProtoKey.
     */
    public void registerSerializer(Serializer serializer) throws GeneralSecurityException {
        SerializerKey serializerKey = new SerializerKey(serializer.keyType, ProtoKey.class);
        HashMap hashMap = (HashMap) this.primaryData;
        if (!hashMap.containsKey(serializerKey)) {
            hashMap.put(serializerKey, serializer);
            return;
        }
        Serializer serializer2 = (Serializer) hashMap.get(serializerKey);
        if (serializer2.equals(serializer) && serializer.equals(serializer2)) {
            return;
        }
        throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + serializerKey);
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 6:
                CoroutineDispatcherHolder holder = JsonUtils.describe(this);
                holder.add(((ImageRequest) this.primaryData).sourceUri, "uri");
                return holder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Runs only on API level 26 and above. A RuntimeException thrown while logging is written to
     * the log under tag "t" instead of being passed to the caller.
     */
    public static void reportTraffic(ProtoRegistry protoRegistry) {
        protoRegistry.getClass();
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                v logger = ((t_2) protoRegistry.variantType).s;
                protoRegistry.logTrafficInfo();
                logger.getClass();
            } catch (RuntimeException e2) {
                Log.e("t", "Error while trying to log CronetTrafficInfo: ", e2);
            }
        }
    }

    /**
     * Works from the request in variantType and uses an empty header map when it has no response
     * info.
     */
    public void logTrafficInfo() {
        t_2 request = (t_2) this.variantType;
        z responseInfo = request.n;
        Map map;
        if (responseInfo != null) {
            map = responseInfo.a();
            String str = request.n.d;
        } else {
            map = Collections.emptyMap();
        }
        TreeMap treeMap = request.d;
        if (treeMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
            }
        }
        if (map != null) {
            for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry2.getKey();
                if (entry2.getValue() == null) {
                    continue;
                }
                for (String str3 : (List<String>) entry2.getValue()) {
                }
            }
        }
        // The first Content-Length value is parsed as a long, and a malformed value is ignored.
        if (map.containsKey("Content-Length")) {
            try {
                Long.parseLong((String) ((List) map.get("Content-Length")).get(0));
            } catch (NumberFormatException unused) {
            }
        }
        Hooks.invoke();
        Hooks.invoke();
    }

    /**
     * The task runs on the executor in secondaryData, wrapped with the request. If the executor
     * refuses it, the rejection is passed to request.i as a CronetExceptionImpl instead of being
     * thrown.
     */
    public void postTask(u task) {
        t_2 request = (t_2) this.variantType;
        try {
            ((Executor) this.secondaryData).execute(new n(request, task, 2));
        } catch (RejectedExecutionException e2) {
            request.i(new CronetExceptionImpl("Exception posting task to executor", e2));
        }
    }

    /**
     * Each call asks the pipeline again, using the request, context object and request level given
     * to the kind-6 constructor.
     */
    @Override
    public final Object get() {
        e pipeline = (e) this.variantType;
        Object obj = this.secondaryData;
        RequestLevel level = (RequestLevel) this.hashType;
        return pipeline.fetchDecodedImage((ImageRequest) this.primaryData, obj, level);
    }
}
