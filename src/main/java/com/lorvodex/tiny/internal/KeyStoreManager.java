package com.lorvodex.tiny.internal;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

/**
 * KeyStore Manager
 * Holds the key store used for signing and reports how it was loaded.
 */
public class KeyStoreManager {

    private static final int STATUS_UNINITIALIZED = 0;
    private static final int STATUS_CREATED = 1;
    private static final int STATUS_VERIFIED = 2;

    private static final int MAX_INIT_ATTEMPTS = 3;

    public static volatile boolean verified;
    public static volatile KeyStore keyStore;
    public static volatile boolean fallbackLoaded;
    public static volatile KeyStore fallbackKeyStore;
    public static volatile int initAttempts;
    public static final Object lock = new Object();

    // ==================== Public API ====================

    /**
     * Get current status
     * @return One of STATUS_UNINITIALIZED, STATUS_CREATED, or STATUS_VERIFIED
     */
    public static Integer getStatus() {
        if (keyStore == null) {
            return Numbers.box(STATUS_UNINITIALIZED);
        }
        return Numbers.box(verified ? STATUS_VERIFIED : STATUS_CREATED);
    }

    /**
     * Get KeyStore instance with thread safety and retry limit
     * @return KeyStore instance or null
     */
    public static KeyStore getKeyStore() {
        // Fast path - already initialized
        if (keyStore != null) {
            return keyStore;
        }

        // Give up after a fixed number of attempts
        if (initAttempts >= MAX_INIT_ATTEMPTS) {
            return keyStore;
        }

        synchronized (lock) {
            if (keyStore == null) {
                if (initAttempts >= MAX_INIT_ATTEMPTS) {
                    return keyStore;
                }
                try {
                    // Decode the first class to probe
                    Charset charset = StandardCharsets.ISO_8859_1;
                    byte[] encoded = "".getBytes(charset);
                    byte[] key = "".getBytes(charset);
                    byte[] firstClass = StringCipher.instance.decrypt(encoded, key);
                    for (int i = 0; i < 65; i++) {
                        firstClass[i] ^= 0x50;
                    }
                    boolean found;
                    if (!tryInvokeStatic(new String(firstClass, StandardCharsets.UTF_8))) {
                        // Decode the second class to probe
                        byte[] encoded2 = "".getBytes(charset);
                        byte[] key2 = "".getBytes(charset);
                        byte[] secondClass = StringCipher.instance.decrypt(encoded2, key2);
                        for (int i = 0; i < 56; i++) {
                            secondClass[i] ^= 0x76;
                        }
                        found = tryInvokeStatic(new String(secondClass, StandardCharsets.UTF_8));
                    } else {
                        found = true;
                    }
                    verified = found;
                    if (verified) {
                        // Decode the key store type
                        byte[] encoded3 = "".getBytes(charset);
                        byte[] key3 = "".getBytes(charset);
                        byte[] storeType = StringCipher.instance.decrypt(encoded3, key3);
                        storeType[1] += 58;
                        int b9 = storeType[9] & 0xff;
                        storeType[9] = (byte) (b9 >>> 4 | b9 << 4);
                        storeType[0] ^= 0x3a;
                        storeType[6] += 82;
                        storeType[3] ^= 0xffffffae;
                        storeType[4] -= 49;
                        storeType[2] ^= 0x4d;
                        storeType[7] ^= 0xffffffcf;
                        storeType[8] -= 77;
                        int b5 = storeType[5] & 0xff;
                        storeType[5] = (byte) (b5 >>> 1 | b5 << 7);
                        keyStore = KeyStoreReflector.getKeyStore(new String(storeType, StandardCharsets.UTF_8));
                        KeyStoreReflector.loadKeyStore(keyStore, null);
                    } else {
                        keyStore = loadFallbackKeyStore();
                    }
                } catch (CertificateException |
                         KeyStoreException |
                         IOException |
                         NoSuchAlgorithmException e) {
                    // Keystore initialization failed
                    verified = false;
                    keyStore = null;
                } finally {
                    initAttempts++;
                }
            }
            return keyStore;
        }
    }

    /**
     * Sign data with private key from KeyStore
     *
     * @param entry Key entry alias
     * @param data Data to sign
     * @return Encoded signature, or null if the key store or the key is missing
     * @throws KeyStoreException If keystore access fails
     * @throws NoSuchAlgorithmException If algorithm not available
     * @throws UnrecoverableKeyException If private key cannot be recovered
     * @throws InvalidKeyException If key is invalid
     * @throws SignatureException If signing fails
     */
    public static String sign(String entry, String data)
            throws KeyStoreException, NoSuchAlgorithmException,
                   UnrecoverableKeyException, InvalidKeyException, SignatureException {
        if (keyStore == null) {
            return null;
        }

        Key key = KeyStoreReflector.keyGetter.invoke(keyStore, entry, null);
        if (key == null) {
            return null;
        }

        PrivateKey privateKey = (PrivateKey) key;

        Signature signer;
        try {
            // Decode the algorithm used with the key store's provider
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(charset);
            byte[] cipherKey = "".getBytes(charset);
            byte[] algorithm = StringCipher.instance.decrypt(encoded, cipherKey);
            algorithm[12] ^= 0x16;
            algorithm[2] ^= 0x16;
            algorithm[1] += 89;
            algorithm[6] += 22;
            algorithm[8] ^= 6;
            int b14 = algorithm[14] & 0xff;
            algorithm[14] = (byte) (b14 >>> 6 | b14 << 2);
            algorithm[9] ^= 0xffffff85;
            algorithm[5] += 89;
            algorithm[0] ^= 6;
            int b7 = algorithm[7] & 0xff;
            algorithm[7] = (byte) (b7 >>> 5 | b7 << 3);
            algorithm[11] -= 123;
            algorithm[3] ^= 0xffffffa7;
            int b13 = algorithm[13] & 0xff;
            algorithm[13] = (byte) (b13 << 1 | b13 >>> 7);
            algorithm[4] -= 6;
            int b10 = algorithm[10] & 0xff;
            algorithm[10] = (byte) (b10 << 4 | b10 >>> 4);
            String algorithmName = new String(algorithm, StandardCharsets.UTF_8);
            signer = SignatureHolder.signerHolder.invokeOrThrow(
                algorithmName,
                KeyStoreReflector.providerGetter.invoke(keyStore));
        } catch (NoSuchAlgorithmException e) {
            // Decode the algorithm used without a provider
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(charset);
            byte[] cipherKey = "".getBytes(charset);
            byte[] algorithm = StringCipher.instance.decrypt(encoded, cipherKey);
            algorithm[4] ^= 0x5a;
            algorithm[6] -= 90;
            int b0 = algorithm[0] & 0xff;
            algorithm[0] = (byte) (b0 >>> 7 | b0 << 1);
            algorithm[1] ^= 0xffffff85;
            int b12 = algorithm[12] & 0xff;
            algorithm[12] = (byte) (b12 >>> 5 | b12 << 3);
            int b5 = algorithm[5] & 0xff;
            algorithm[5] = (byte) (b5 >>> 4 | b5 << 4);
            algorithm[8] += 123;
            algorithm[3] ^= 2;
            algorithm[2] ^= 0x5a;
            algorithm[7] -= 99;
            int b14 = algorithm[14] & 0xff;
            algorithm[14] = (byte) (b14 >>> 7 | b14 << 1);
            algorithm[9] ^= 0xffffff9d;
            algorithm[10] += 123;
            algorithm[13] ^= 2;
            algorithm[11] += 2;
            signer = SignatureHolder.verifierHolder.invokeOrThrow(
                new String(algorithm, StandardCharsets.UTF_8));
        }

        // Initialize and sign data
        SignatureHolder.voidHolder2.invoke(signer, privateKey);
        SignatureHolder.voidHolder.invoke(signer, StringCodec.encode(data, StandardCharsets.UTF_8));
        byte[] signatureBytes = SignatureHolder.bytesHolder.invoke(signer);

        return CipherStrings.lookupString(signatureBytes, 2);
    }

    public static KeyStore loadFallbackKeyStore() {
        if (fallbackLoaded) {
            return fallbackKeyStore;
        }

        synchronized (lock) {
            if (fallbackLoaded) {
                return fallbackKeyStore;
            }

            try {
                // Decode the fallback key store type
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] encoded = "".getBytes(charset);
                byte[] key = "".getBytes(charset);
                byte[] storeType = StringCipher.instance.decrypt(encoded, key);
                int b2 = storeType[2] & 0xff;
                storeType[2] = (byte) (b2 >>> 2 | b2 << 6);
                storeType[11] -= 35;
                storeType[10] ^= 0xfffffff6;
                storeType[6] ^= 0xfffffff6;
                int b4 = storeType[4] & 0xff;
                storeType[4] = (byte) (b4 >>> 4 | b4 << 4);
                int b5 = storeType[5] & 0xff;
                storeType[5] = (byte) (b5 >>> 4 | b5 << 4);
                storeType[12] += 10;
                storeType[9] ^= 0xffffffdd;
                storeType[13] += 85;
                storeType[7] += 100;
                storeType[0] += 85;
                storeType[3] ^= 0xffffffab;
                storeType[8] ^= 0x64;
                storeType[14] ^= 0x64;
                int b1 = storeType[1] & 0xff;
                storeType[1] = (byte) (b1 >>> 1 | b1 << 7);
                fallbackKeyStore = KeyStoreReflector.keyStoreFactory.invoke(
                    new String(storeType, StandardCharsets.UTF_8));

                // Initialize the KeyStore with a null load parameter
                KeyStoreReflector.keyStoreLoadMethod.invoke(fallbackKeyStore, new Object[]{null});
            } catch (Throwable t) {
                // keep null on failure
            } finally {
                fallbackLoaded = true;
            }

            return fallbackKeyStore;
        }
    }

    public static boolean tryInvokeStatic(String className) {
        try {
            Class<?> clazz = ReflectionHandles.classHandle.getName(className);
            // Decode the name of the static method to call
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] encoded = "".getBytes(charset);
            byte[] key = "".getBytes(charset);
            byte[] methodName = StringCipher.instance.decrypt(encoded, key);
            methodName[2] ^= 0x66;
            int b3 = methodName[3] & 0xff;
            methodName[3] = (byte) (b3 >>> 4 | b3 << 4);
            int b6 = methodName[6] & 0xff;
            methodName[6] = (byte) (b6 >>> 4 | b6 << 4);
            methodName[5] ^= 0xffffff9b;
            methodName[1] = methodName[1];
            methodName[0] -= 102;
            methodName[4] ^= 0x25;
            Method m = ReflectionHandles.methodHandle.invoke(clazz,
                new String(methodName, StandardCharsets.UTF_8), new Class[0]);
            m.setAccessible(true);
            m.invoke(null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
