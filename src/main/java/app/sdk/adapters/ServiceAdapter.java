/*
 * Implements thirteen interfaces in one class, and the int passed to the constructor chooses the
 * behaviour of each switch-based method. decrypt, accept, lookup, requestScope and test ignore
 * that value and always delegate the same way. adjust, apply, parseKey, callRemoteInterface, get
 * and invoke pick a target by type and send any unlisted value to their default branch. No state
 * besides type is shared between the methods.
 */
package app.sdk.adapters;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.customview.poolingcontainer.PoolingContainerListener;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.reyun.plugin.oaid.OAIDException;
import com.reyun.plugin.oaid.impl.AsusImpl;
import com.reyun.plugin.oaid.impl.FreemeImpl;
import com.reyun.plugin.oaid.impl.LenovoImpl;
import com.reyun.plugin.oaid.impl.MsaImpl;
import com.reyun.plugin.oaid.impl.OAIDService;
import com.reyun.plugin.oaid.impl.QikuImpl;
import com.reyun.plugin.oaid.impl.SamsungImpl;
import com.uber.autodispose.ScopeProvider;
import com.lorvodex.httpdns.RedHttpDnsMgr;
import com.lorvodex.shield.http.Predicate;
import com.lorvodex.tiny.internal.ByteArrayDecoder;
import com.lorvodex.tiny.internal.FieldNameResolver;
import com.lorvodex.utils.core.ScreenShotListenManager;
import com.lorvodex.xhstheme.arch.ActivityLifecycleScopeProvider;
import com.lorvodex.xhstheme.arch.FragmentLifecycleScopeProvider;
import com.lorvodex.xhstheme.arch.PresenterLifecycleScopeProvider;
import com.lorvodex.xhstheme.utils.ProviderUtils;
import com.lorvodex.xyimage.StartupImageConfig;

import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.CompletableSource;

import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.media.NetworkCacheHelper;

import app.support.CompatUtils;
import app.registry.ProtoRegistry;
import app.inject.core.CoroutineDispatcherHolder;

import crypto.KeyAccess;
import crypto.ParsedKey;
import hosts.TrustedHosts;
import keys.KeyParsing;
import keys.KeySerialization;
import lifecycle.EventMapper;
import mac.AesCmacConversions;
import mac.AesCmacParams;
import mac.HmacConversions;
import mac.HmacParams;
import mac.MacDefaults;
import proto.AesCmacKeyProto;
import proto.HmacKeyProto;
import proto.OutputPrefix;
import reactive.Consumer2;
import scope.EmptyScope;
import supply.InstanceSupplier;
import text.StringUtils;

public final class ServiceAdapter implements SelectionAdjustment, KeyParsing, Dns, DoubleFunction, Predicate, VisualTransformation, PoolingContainerListener, OAIDService.RemoteCaller, ScopeProvider, FieldNameResolver.Decryptor, Consumer2, EventMapper, InstanceSupplier {
    /**
     * Selects the branch in each switch. A value outside a method's cases falls to its default, so
     * type 7 given to adjust behaves like type 4.
     */
    public final int type;

    public ServiceAdapter(int type) {
        this.type = type;
    }

    @Override // com.lorvodex.tiny.internal.FieldNameResolver.Decryptor
    public byte[] decrypt(int maxSize, byte[] key, byte[] encryption) {
        // Hands the size limit, key and input bytes straight to ByteArrayDecoder.decode and
        // returns its output.
        return ByteArrayDecoder.decode(maxSize, key, encryption);
    }

    @Override
    public void accept(Object data) {
        // The argument is cast to Throwable, so any other object fails with ClassCastException
        // before reaching the handler.
        ScreenShotListenManager.handleError((Throwable) data);
    }

    @Override // androidx.compose.foundation.text.selection.SelectionAdjustment
    public Selection adjust(SelectionLayout selectionLayout) {
        // Cases 0 to 3 select four Companion adjustments; every other value uses the fifth.
        switch (this.type) {
            case 0:
                return SelectionAdjustment.Companion.d(selectionLayout);
            case 1:
                return SelectionAdjustment.Companion.e(selectionLayout);
            case 2:
                return SelectionAdjustment.Companion.a(selectionLayout);
            case 3:
                return SelectionAdjustment.Companion.b(selectionLayout);
            default:
                return SelectionAdjustment.Companion.c(selectionLayout);
        }
    }

    @Override
    public Object apply(Object obj) {
        // Type 25 maps activity events, 26 maps fragment events, and any other value maps
        // presenter events. The argument must be the matching LifecycleEvent type, or the cast
        // throws ClassCastException.
        switch (this.type) {
            case 25:
                return ProviderUtils.mapActivityEvent((ActivityLifecycleScopeProvider.LifecycleEvent) obj);
            case 26:
                return ProviderUtils.mapFragmentEvent((FragmentLifecycleScopeProvider.LifecycleEvent) obj);
            default:
                return ProviderUtils.mapPresenterEvent((PresenterLifecycleScopeProvider.LifecycleEvent) obj);
        }
    }

    @Override // keys.KeyParsing
    public ParsedKey parseKey(KeySerialization serialization) throws GeneralSecurityException {
        // Type 6 parses a serialized AES-CMAC key and every other type parses an HMAC key. Both
        // branches check the type URL, parse the proto, require version 0, build parameters, then
        // wrap the key bytes with the id requirement.
        switch (this.type) {
            case 6:
                KeyAccess access = KeyAccess.INSTANCE;
                // A wrong type URL throws IllegalArgumentException here, outside the try, so it
                // reaches the caller as it is and not as GeneralSecurityException.
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                try {
                    AesCmacKeyProto keyProto = AesCmacKeyProto.parseFrom((i_2) serialization.value, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    // GeneralSecurityException is not in the catch list, so this message and the
                    // tag-size message below reach the caller unchanged.
                    if (keyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // The holder's fields are cleared, then filled as parameter inputs. option
                    // starts as the default AES-CMAC variant and is replaced below by the variant
                    // derived from the output prefix.
                    CoroutineDispatcherHolder coroutineDispatcherHolder = new CoroutineDispatcherHolder(3, false);
                    coroutineDispatcherHolder.parameters = null;
                    coroutineDispatcherHolder.value = null;
                    coroutineDispatcherHolder.option = MacDefaults.AES_CMAC_VARIANT;
                    coroutineDispatcherHolder.setKeySize(keyProto.getKeyValue().size());
                    int tagSize = keyProto.getParams().getTagSize();
                    // Accepted tag sizes are 10 to 16 inclusive: 16 passes, while 9 or 17 throws
                    // GeneralSecurityException.
                    if (10 > tagSize || tagSize > 16) {
                        throw new GeneralSecurityException(CompatUtils.appendInt(tagSize, "Invalid tag size for AesCmacParameters: "));
                    }
                    coroutineDispatcherHolder.value = tagSize;
                    coroutineDispatcherHolder.option = AesCmacConversions.toVariant((OutputPrefix) serialization.outputPrefixType);
                    AesCmacParams parameters = coroutineDispatcherHolder.buildParameters();
                    // A second holder combines the built parameters, the key bytes wrapped with
                    // KeyAccess, and the id requirement cast to Integer into the key object.
                    CoroutineDispatcherHolder coroutineDispatcherHolder2 = new CoroutineDispatcherHolder(2, false);
                    coroutineDispatcherHolder2.value = null;
                    coroutineDispatcherHolder2.option = null;
                    coroutineDispatcherHolder2.parameters = parameters;
                    coroutineDispatcherHolder2.value = NetworkCacheHelper.createWithKeyAccess(keyProto.getKeyValue().l(), access);
                    coroutineDispatcherHolder2.option = (Integer) serialization.idRequirement;
                    return coroutineDispatcherHolder2.buildAesCmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException unused) {
                    throw new GeneralSecurityException("Parsing AesCmacKey failed");
                }
            default:
                KeyAccess hmacAccess = KeyAccess.INSTANCE;
                // As in the AES-CMAC branch, a mismatch here escapes as IllegalArgumentException.
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    HmacKeyProto hmacKeyProto = HmacKeyProto.parseFrom((i_2) serialization.value, com.google.crypto.tink.shaded.protobuf.q_2.a());
                    if (hmacKeyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Key size, tag size, hash type and variant are copied from the proto and the
                    // output prefix into the registry, and buildParams turns them into HMAC
                    // parameters.
                    ProtoRegistry protoRegistry = new ProtoRegistry((byte) 0, 3);
                    protoRegistry.primaryData = null;
                    protoRegistry.secondaryData = null;
                    protoRegistry.hashType = null;
                    protoRegistry.variantType = MacDefaults.HMAC_VARIANT;
                    protoRegistry.primaryData = hmacKeyProto.getKeyValue().size();
                    protoRegistry.secondaryData = hmacKeyProto.getParams().getTagSize();
                    protoRegistry.hashType = HmacConversions.toHashType(hmacKeyProto.getParams().getHash());
                    protoRegistry.variantType = HmacConversions.toVariant((OutputPrefix) serialization.outputPrefixType);
                    HmacParams hmacParams = protoRegistry.buildParams();
                    // Same assembly as the AES-CMAC key: parameters, wrapped key bytes and id
                    // requirement.
                    CoroutineDispatcherHolder coroutineDispatcherHolder3 = new CoroutineDispatcherHolder(4, false);
                    coroutineDispatcherHolder3.value = null;
                    coroutineDispatcherHolder3.option = null;
                    coroutineDispatcherHolder3.parameters = hmacParams;
                    coroutineDispatcherHolder3.value = NetworkCacheHelper.createWithKeyAccess(hmacKeyProto.getKeyValue().l(), hmacAccess);
                    coroutineDispatcherHolder3.option = (Integer) serialization.idRequirement;
                    return coroutineDispatcherHolder3.buildHmacKey();
                } catch (InvalidProtocolBufferException | IllegalArgumentException unused) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }

    @Override // com.reyun.plugin.oaid.impl.OAIDService.RemoteCaller
    public String callRemoteInterface(IBinder iBinder) throws RemoteException, OAIDException {
        // Types 16 to 20 pick one of five OAID implementation classes, and any other value picks a
        // sixth. Each receives the IBinder as passed and may throw RemoteException or
        // OAIDException.
        switch (this.type) {
            case 16:
                return AsusImpl.a(iBinder);
            case 17:
                return FreemeImpl.a(iBinder);
            case 18:
                return LenovoImpl.a(iBinder);
            case 19:
                return MsaImpl.a(iBinder);
            case 20:
                return QikuImpl.a(iBinder);
            default:
                return SamsungImpl.a(iBinder);
        }
    }

    @Override
    public Object get() {
        // Only type 28 uses the outer class's provide; every other value uses the nested
        // Builder's.
        switch (this.type) {
            case 28:
                return StartupImageConfig.provide();
            default:
                return StartupImageConfig.Builder.provide();
        }
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double d2) {
        // Types 10 and 11 pick two ColorSpaces functions; any other value uses the Rgb one.
        switch (this.type) {
            case 10:
                return ColorSpaces.a(d2);
            case 11:
                return ColorSpaces.b(d2);
            default:
                return Rgb.f(d2);
        }
    }

    @Override // okhttp3.Dns
    public List lookup(String str) throws UnknownHostException {
        // Resolution is delegated entirely to the HTTP DNS manager's lookupIps, with no caching or
        // fallback added here.
        return RedHttpDnsMgr.lookupIps(str);
    }

    @Override // com.uber.autodispose.ScopeProvider
    public CompletableSource requestScope() {
        // Returns the same shared EmptyScope instance on every call, whatever the type.
        return EmptyScope.INSTANCE;
    }

    @Override // com.lorvodex.shield.http.Predicate
    public boolean test(Object obj) {
        String str;
        MediaType contentType;
        RequestBody requestBodyBody = ((Request) obj).body();
        // The content type is taken from the body and lowercased with Locale.ROOT. A missing body,
        // missing type or null string leaves it null, which is then compared as an empty string.
        // So "Multipart/Form-Data" counts as multipart, while a request with no body goes on to
        // the host check.
        String lowerCase = (requestBodyBody == null || (contentType = requestBodyBody.contentType()) == null || (str = contentType.toString()) == null) ? null : str.toLowerCase(Locale.ROOT);
        boolean matches = false;
        // multipart bodies are never matched; others only when the host is listed
        if (!StringUtils.startsWith(lowerCase == null ? "" : lowerCase, "multipart", false)) {
            Set hosts = TrustedHosts.HOSTS;
            // The decision rests only on the request URL's host, and TrustedHosts.matches decides
            // which hosts count.
            if (TrustedHosts.matches(((Request) obj).url().host())) {
                matches = true;
            }
        }
        return matches;
    }
}
