package com.lorvodex.tiny.internal;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class FileDescriptorTaskHolder {
    @MemberRef(name = @EncodedString(data = {-94, -58, -79, -27, -84, -49, -96, -25, -96, -48, -90, -47, -84, -45, -79, -52, -73}, key = {-59, -93}), params = {}, enabled = true)
    public static MethodInvoker2<FileDescriptor> a;
    @MemberRef(name = @EncodedString(data = {107, -64, 98, -33, 75, -42}, key = {13, -78}), params = @EncodedString(data = {113, -50, 108}, key = {24, -96}), enabled = true)
    public static MethodInvoker3<ParcelFileDescriptor> b;

    static {
        // Decode the key and bind the annotated fields reflectively.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] decoded = ByteDecoder.INSTANCE.decode(bytes, bytes2);
        for (int i = 0; i < 31; i++) {
            decoded[i] = (byte) (decoded[i] ^ 102);
        }
        ReflectionInjector.injectStaticFieldsByName(FileDescriptorTaskHolder.class, new String(decoded, StandardCharsets.UTF_8));
    }
}
