/*
 * Acts as one multi-purpose callback object whose behaviour is picked by an int type fixed in the
 * constructor. parse() and get() switch on that type, while the other interface methods ignore it
 * and forward their arguments straight to static helpers. parse() turns a Tink key serialization
 * (type URL, protobuf value, output prefix type, id requirement) into a key object. It checks the
 * URL, decodes the protobuf, requires version 0, validates sizes, maps the prefix ordinal to a
 * variant and then builds. get() returns a fixed default or a config value for each type. The type
 * never changes after construction, so one instance can be shared and its methods called in any
 * order.
 */
package com.lorvodex.xyimage;

import B7.KeyBuilder;

import D3.KeySerialization;
import D3.SerializationParser;

import I3.AesGcmSivKey;
import I3.CaptureCallback;
import I3.FoodResultStore;
import I3.OutputPrefixType;
import I3.ViewfinderSpec;
import I3.XChaCha20Poly1305Key;

import V1.BottomControlsUpdateScope;

import android.media.MediaFormat;

import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.OutputConfig;
import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.reyun.solar.engine.DeepLinkCallBack;
import com.reyun.solar.engine.core.SolarEngine;
import com.reyun.solar.engine.infos.DeeplinkInfo;
import com.reyun.solar.engine.network.Response;
import com.reyun.solar.engine.network.VolleyError;
import com.reyun.solar.engine.setting.SettingManager;
import com.lorvodex.xyimage.base.Log;
import com.lorvodex.xyimage.base.XYImageAppEnvironment;
import com.lorvodex.xyimage.init.XYImagePipelineConfigFactory;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Dns;
import okhttp3.Request;
import okhttp3.Route;

import app.media.NetworkCacheHelper;

import w3.Parameters;
import w3.SecretKeyAccess;

import x3.AesEaxParameters;
import x3.AesGcmParameters;
import x3.HeroLayout;
import x3.ImageInfo;
import x3.ChaCha20Poly1305Parameters;
import x3.XChaCha20Poly1305Parameters;

public final class TypedDispatcher implements BottomControlsUpdateScope, Log.IXYImageLogger, DeepLinkCallBack, Authenticator, Dns, Response.ErrorListener, EncoderFactory, OutputConfig, SerializationParser, SnapPositionInLayout {
    /**
     * Selects the branch taken in parse() and get(). It is final, so an instance keeps one
     * behaviour for its whole life. In parse(), values 14 to 17 each pick a cipher and any other
     * value falls to the XChaCha20Poly1305 branch; get() treats 0, 2, 3, 4 and 11 specially and
     * answers 2 for everything else.
     */
    public final int type;

    /**
     * Stores the selector as given with no range check, so an unrecognised value such as 99 still
     * gets the default branch of both switches.
     */
    public TypedDispatcher(int i) {
        this.type = i;
    }

    @Override // okhttp3.Authenticator
    public Request authenticate(Route route, okhttp3.Response response) {
        // Forwards route and response unchanged to the static Authenticator.c; type plays no part.
        return Authenticator.c(route, response);
    }

    /**
     * Every branch throws IllegalArgumentException, which is unchecked and so outside the throws
     * clause, when the type URL does not match. It throws GeneralSecurityException, or its
     * subclass InvalidAlgorithmParameterException, for a bad version, size or prefix, or for an
     * undecodable value. On success it returns the object built by the branch, typed as
     * Parameters.
     */
    @Override // D3.SerializationParser
    public Parameters parse(KeySerialization serialization) throws GeneralSecurityException {
        // The URL check comes first in every branch, so a serialization routed to the wrong type
        // fails before its bytes are decoded. For example, type 15 given the AesEaxKey URL throws
        // IllegalArgumentException.
        switch (this.type) {
            case 14:
                SecretKeyAccess secretKeyAccess = SecretKeyAccess.INSTANCE;
                // Exact, case-sensitive string comparison; any other spelling of the URL is
                // rejected.
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    // Decodes the protobuf value as ViewfinderSpec. Malformed bytes raise
                    // InvalidProtocolBufferException, which the catch at the end of this branch
                    // rethrows as GeneralSecurityException.
                    ViewfinderSpec viewfinderSpec = ViewfinderSpec.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                    // Version is checked before any size, so a version-1 value is reported as a
                    // version error even when its key length is also wrong.
                    if (viewfinderSpec.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    ImageInfo imageInfo = ImageInfo.AES_EAX_NO_PREFIX;
                    // Accepts only 16, 24 or 32 key bytes. A 20-byte key throws
                    // InvalidAlgorithmParameterException, and that exception escapes the catch
                    // below because the catch handles only InvalidProtocolBufferException.
                    int size = viewfinderSpec.getKeyValue().size();
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    // IV size is read from the decoded params and must be 12 or 16. A value of 8
                    // skips this block and reaches the throw after it.
                    int ivSize = viewfinderSpec.getParams().getIvSize();
                    if (ivSize == 12 || ivSize == 16) {
                        // Maps the prefix ordinal to a variant: 1 gives TINK, 3 gives NO_PREFIX,
                        // and both 2 and 4 give CRUNCHY. Ordinal 0 or any other value throws, and
                        // the message reports the enum's number rather than its ordinal.
                        OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                        switch (outputPrefixType.ordinal()) {
                            case 1:
                                imageInfo = ImageInfo.AES_EAX_TINK;
                                break;
                            case 2:
                                imageInfo = ImageInfo.AES_EAX_CRUNCHY;
                                break;
                            case 3:
                                imageInfo = ImageInfo.AES_EAX_NO_PREFIX;
                                break;
                            case 4:
                                imageInfo = ImageInfo.AES_EAX_CRUNCHY;
                                break;
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                        }
                        // Passes the validated key size and IV size through; 16 is a fixed
                        // argument, not read from the serialization.
                        AesEaxParameters aesEaxParameters = new AesEaxParameters(size, ivSize, 16, imageInfo);
                        // The builder's fields are cleared, then filled with the parameters, the
                        // wrapped key bytes and the id requirement before buildAesEaxKey is
                        // called.
                        KeyBuilder keyBuilder = new KeyBuilder(24, false);
                        keyBuilder.keyBytes = null;
                        keyBuilder.idRequirement = null;
                        keyBuilder.parameters = aesEaxParameters;
                        // The raw key bytes are wrapped together with SecretKeyAccess.INSTANCE,
                        // the same access token that every branch uses.
                        keyBuilder.keyBytes = NetworkCacheHelper.createWithKeyAccess(viewfinderSpec.getKeyValue().l(), secretKeyAccess);
                        // Copied as-is from the serialization, whichever prefix variant was chosen
                        // above.
                        keyBuilder.idRequirement = (Integer) serialization.idRequirement;
                        return keyBuilder.buildAesEaxKey();
                    }
                    throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            case 15:
                SecretKeyAccess secretKeyAccess2 = SecretKeyAccess.INSTANCE;
                // Same flow as the EAX branch, but for the AesGcmKey URL and the CaptureCallback
                // message.
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    CaptureCallback captureCallbackParseFrom = CaptureCallback.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                    if (captureCallbackParseFrom.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    ImageInfo imageInfo2 = ImageInfo.AES_GCM_NO_PREFIX;
                    int size2 = captureCallbackParseFrom.getKeyValue().size();
                    // Same 16, 24 or 32 rule as EAX; for example, a 24-byte key passes.
                    if (size2 != 16 && size2 != 24 && size2 != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size2)));
                    }
                    // No IV size is read for GCM, so the prefix mapping follows straight after the
                    // key-size check.
                    OutputPrefixType outputPrefixType2 = (OutputPrefixType) serialization.outputPrefixType;
                    switch (outputPrefixType2.ordinal()) {
                        case 1:
                            imageInfo2 = ImageInfo.AES_GCM_TINK;
                            break;
                        case 2:
                            imageInfo2 = ImageInfo.AES_GCM_CRUNCHY;
                            break;
                        case 3:
                            imageInfo2 = ImageInfo.AES_GCM_NO_PREFIX;
                            break;
                        case 4:
                            imageInfo2 = ImageInfo.AES_GCM_CRUNCHY;
                            break;
                        default:
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType2.getNumber());
                    }
                    // 12 and 16 are fixed here, so every key built by this path gets those two
                    // values, whatever the serialized value holds.
                    AesGcmParameters aesGcmParameters = new AesGcmParameters(size2, 12, 16, imageInfo2);
                    // The builder is filled in the same order as the EAX branch; only the
                    // parameters object and the final build call differ.
                    KeyBuilder keyBuilder2 = new KeyBuilder(25, false);
                    keyBuilder2.keyBytes = null;
                    keyBuilder2.idRequirement = null;
                    keyBuilder2.parameters = aesGcmParameters;
                    keyBuilder2.keyBytes = NetworkCacheHelper.createWithKeyAccess(captureCallbackParseFrom.getKeyValue().l(), secretKeyAccess2);
                    keyBuilder2.idRequirement = (Integer) serialization.idRequirement;
                    return keyBuilder2.buildAesGcmKey();
                } catch (InvalidProtocolBufferException e2) {
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            case 16:
                SecretKeyAccess secretKeyAccess3 = SecretKeyAccess.INSTANCE;
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    // AES-GCM-SIV decodes into AesGcmSivKey and follows the same version and
                    // prefix rules as the other AES branches.
                    AesGcmSivKey aesGcmSivKeyParseFrom = AesGcmSivKey.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                    if (aesGcmSivKeyParseFrom.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    ImageInfo imageInfo3 = ImageInfo.AES_GCM_SIV_NO_PREFIX;
                    int size3 = aesGcmSivKeyParseFrom.getKeyValue().size();
                    // Unlike EAX and GCM, 24 bytes is rejected here: only 16 or 32 pass, so a
                    // 24-byte key throws.
                    if (size3 != 16 && size3 != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(size3)));
                    }
                    OutputPrefixType outputPrefixType3 = (OutputPrefixType) serialization.outputPrefixType;
                    switch (outputPrefixType3.ordinal()) {
                        case 1:
                            imageInfo3 = ImageInfo.AES_GCM_SIV_TINK;
                            break;
                        case 2:
                            imageInfo3 = ImageInfo.AES_GCM_SIV_CRUNCHY;
                            break;
                        case 3:
                            imageInfo3 = ImageInfo.AES_GCM_SIV_NO_PREFIX;
                            break;
                        case 4:
                            imageInfo3 = ImageInfo.AES_GCM_SIV_CRUNCHY;
                            break;
                        default:
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType3.getNumber());
                    }
                    // HeroLayout takes only the key size and the variant; there is no IV or other
                    // fixed argument.
                    HeroLayout heroLayout = new HeroLayout(size3, imageInfo3);
                    KeyBuilder keyBuilder3 = new KeyBuilder(26, false);
                    keyBuilder3.keyBytes = null;
                    keyBuilder3.idRequirement = null;
                    keyBuilder3.parameters = heroLayout;
                    keyBuilder3.keyBytes = NetworkCacheHelper.createWithKeyAccess(aesGcmSivKeyParseFrom.getKeyValue().l(), secretKeyAccess3);
                    keyBuilder3.idRequirement = (Integer) serialization.idRequirement;
                    return keyBuilder3.buildAesGcmSivKey();
                } catch (InvalidProtocolBufferException e3) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            case 17:
                SecretKeyAccess secretKeyAccess4 = SecretKeyAccess.INSTANCE;
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    // This branch and the default branch skip the KeyBuilder and any key-size
                    // check in this method. They hand the variant, the wrapped key bytes and the
                    // id requirement straight to create().
                    FoodResultStore foodResultStore = FoodResultStore.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                    // Version 0 enters the prefix switch, whose cases all return or throw. Any
                    // other version skips the switch and reaches the throw after it.
                    if (foodResultStore.getVersion() == 0) {
                        OutputPrefixType outputPrefixType4 = (OutputPrefixType) serialization.outputPrefixType;
                        // Uses the same ordinal mapping as the AES branches: 1 gives TINK, 3 gives
                        // NO_PREFIX, 2 and 4 give CRUNCHY, and anything else throws.
                        switch (outputPrefixType4.ordinal()) {
                            case 1:
                                return ChaCha20Poly1305Parameters.create(ImageInfo.CHACHA20_POLY1305_TINK, NetworkCacheHelper.createWithKeyAccess(foodResultStore.getKeyValue().l(), secretKeyAccess4), (Integer) serialization.idRequirement);
                            case 2:
                                return ChaCha20Poly1305Parameters.create(ImageInfo.CHACHA20_POLY1305_CRUNCHY, NetworkCacheHelper.createWithKeyAccess(foodResultStore.getKeyValue().l(), secretKeyAccess4), (Integer) serialization.idRequirement);
                            case 3:
                                return ChaCha20Poly1305Parameters.create(ImageInfo.CHACHA20_POLY1305_NO_PREFIX, NetworkCacheHelper.createWithKeyAccess(foodResultStore.getKeyValue().l(), secretKeyAccess4), (Integer) serialization.idRequirement);
                            case 4:
                                return ChaCha20Poly1305Parameters.create(ImageInfo.CHACHA20_POLY1305_CRUNCHY, NetworkCacheHelper.createWithKeyAccess(foodResultStore.getKeyValue().l(), secretKeyAccess4), (Integer) serialization.idRequirement);
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType4.getNumber());
                        }
                    }
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } catch (InvalidProtocolBufferException e4) {
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            default:
                // Reached for every type other than 14 to 17. That includes 13 from the
                // MediaFormat constructor and the values get() uses, so a type-0 instance parses
                // XChaCha20Poly1305 keys.
                SecretKeyAccess secretKeyAccess5 = SecretKeyAccess.INSTANCE;
                if (!((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    // Decodes as XChaCha20Poly1305Key; the rest mirrors the ChaCha20Poly1305
                    // branch with the XCHACHA20_POLY1305 variants.
                    XChaCha20Poly1305Key xChaCha20Poly1305KeyParseFrom = XChaCha20Poly1305Key.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                    if (xChaCha20Poly1305KeyParseFrom.getVersion() == 0) {
                        OutputPrefixType outputPrefixType5 = (OutputPrefixType) serialization.outputPrefixType;
                        switch (outputPrefixType5.ordinal()) {
                            case 1:
                                return XChaCha20Poly1305Parameters.create(ImageInfo.XCHACHA20_POLY1305_TINK, NetworkCacheHelper.createWithKeyAccess(xChaCha20Poly1305KeyParseFrom.getKeyValue().l(), secretKeyAccess5), (Integer) serialization.idRequirement);
                            case 2:
                                return XChaCha20Poly1305Parameters.create(ImageInfo.XCHACHA20_POLY1305_CRUNCHY, NetworkCacheHelper.createWithKeyAccess(xChaCha20Poly1305KeyParseFrom.getKeyValue().l(), secretKeyAccess5), (Integer) serialization.idRequirement);
                            case 3:
                                return XChaCha20Poly1305Parameters.create(ImageInfo.XCHACHA20_POLY1305_NO_PREFIX, NetworkCacheHelper.createWithKeyAccess(xChaCha20Poly1305KeyParseFrom.getKeyValue().l(), secretKeyAccess5), (Integer) serialization.idRequirement);
                            case 4:
                                return XChaCha20Poly1305Parameters.create(ImageInfo.XCHACHA20_POLY1305_CRUNCHY, NetworkCacheHelper.createWithKeyAccess(xChaCha20Poly1305KeyParseFrom.getKeyValue().l(), secretKeyAccess5), (Integer) serialization.idRequirement);
                            default:
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType5.getNumber());
                        }
                    }
                    // A non-zero version, for example 1, ends here after decoding succeeded.
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } catch (InvalidProtocolBufferException e5) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
        }
    }

    @Override // com.reyun.solar.engine.network.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError, com.reyun.solar.engine.network.Request<?> request) {
        // Forwards the error and its request to SettingManager.a; type is not consulted.
        SettingManager.a(volleyError, request);
    }

    @Override // com.reyun.solar.engine.DeepLinkCallBack
    public void onReceived(int i, DeeplinkInfo deeplinkInfo) {
        // Hands the code and the deep-link info to SolarEngine.a unchanged.
        SolarEngine.a(i, deeplinkInfo);
    }

    @Override // com.lorvodex.xyimage.base.Log.IXYImageLogger
    public void log(Log.LEVEL level, String str, String str2, Throwable th2) {
        // Writes through Log.log2Console, so only WARN, ERROR and ASSERT produce output. When
        // called from Log.log, the tag arrives already prefixed.
        Log.log2Console(level, str, str2, th2);
    }

    @Override // okhttp3.Dns
    public List lookup(String str) {
        // Delegates the host-name lookup to the static Dns.a and returns its list as is.
        return Dns.a(str);
    }

    @Override // V1.BottomControlsUpdateScope
    public Object get() {
        // There is no case for 1, so type 1 gets the default answer 2 along with every other
        // unlisted type, including 13 to 17.
        switch (this.type) {
            case 0:
                return StartupImageConfig.Builder.getDefaultValue();
            case 2:
                // Type 2 returns 0, the fixed level from XYImageAppEnvironment, rather than asking
                // the replaceable device-level supplier.
                return XYImageAppEnvironment.getDefaultDeviceLevel();
            case 3:
                // Types 3 and 4 call the factory afresh on every get(); nothing is cached here.
                return XYImagePipelineConfigFactory.getDecodeBitmapCacheParams();
            case 4:
                return XYImagePipelineConfigFactory.getEncodedImageCacheParams();
            case 11:
                // Integer results are autoboxed; type 11 yields 4.
                return 4;
            default:
                return 2;
        }
    }

    /**
     * Fixes the type at 13 whatever format is passed; 13 takes the default branch in both parse()
     * and get().
     */
    public TypedDispatcher(MediaFormat format) {
        this.type = 13;
    }
}
