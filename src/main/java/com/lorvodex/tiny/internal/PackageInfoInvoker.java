package com.lorvodex.tiny.internal;

import android.content.pm.PackageInfo;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PackageInfoInvoker {

    @EncodedField(name = @EncodedString(key = {75, -24}, data = {44, -115, 63, -72, 42, -117, 32, -119, 44, -115, 2, -122, 45, -121}), params = {@EncodedString(key = {-23, -124}, data = {-125, -27, -97, -27, -57, -24, -120, -22, -114, -86, -70, -16, -101, -19, -121, -29}), @EncodedString(key = {-103, -23}, data = {-16, -121, -19})}, useDecryptor = true)
    public static LazyValue<PackageInfo> packageInfoHolder;

    static {
        Charset latin1 = StandardCharsets.ISO_8859_1;
        byte[] decoded = ByteCombiner.instance.combine("".getBytes(latin1), "".getBytes(latin1));
        for (int i = 0; i < 33; i++) {
            decoded[i] ^= 0x55;
        }
        ClassInitializer.injectStaticFieldsByName(PackageInfoInvoker.class, new String(decoded, StandardCharsets.UTF_8));
    }

    public static PackageInfo invokeGetPackageInfo(Object obj, String pkg, int flags) {
        try {
            return packageInfoHolder.invoke(obj, pkg, flags);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
