package com.lorvodex.tiny.internal;

import java.io.IOException;
import java.io.OutputStream;

public class NullOutputEncoder extends AbstractCipherOutputStream {

    public NullOutputEncoder(CountingOutputStream output, EncoderOptions options,
            char[] reusedFirstArgument)
            throws IOException {
        super(output, options, null, true);
    }

    @Override
    public ByteReader createCipher(OutputStream output, EncoderOptions options, char[] reusedFirstArgument,
            boolean noSecurityConfigured) throws IOException {
        return new PassThroughSink();
    }

    public static class PassThroughSink implements ByteReader {
        @Override
        public int readBytes(byte[] b, int off, int len) {
            return len;
        }
    }
}
