/*
 * Creates a Mac for the named algorithm and stores an int read from it; setKey wraps key bytes in
 * a SecretKeySpec of the same algorithm and passes it with the Mac to
 * MacReflectionHandles.closeHook. NoSuchAlgorithmException and InvalidKeyException are rewrapped
 * as RuntimeException.
 */
package com.lorvodex.tiny.internal;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
    public String algorithm;
    public Mac mac;
    public int macLength;

    public HmacSigner(String algorithm) throws Throwable {
        this.algorithm = algorithm;
        try {
            this.mac = MacReflectionHandles.createMac(algorithm);
            this.macLength = MacReflectionHandles.readInt(this.mac);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public void setKey(byte[] keyBytes) throws Throwable {
        try {
            MacReflectionHandles.closeHook.invoke(this.mac, new SecretKeySpec(keyBytes, this.algorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }
}
