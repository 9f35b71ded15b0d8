/*
 * Decodes an encoded animated image into a DecodedImage through an AnimatedImageBuilder held on
 * the given AnimatedFactoryV2Impl. The mode set at construction picks the branch: 0 requires the
 * static gifDecoder and any other value requires webpDecoder. Both branches then read the encoded
 * buffer, parse it into a GifImage and build with the decode options and this decoder's
 * Bitmap.Config.
 */
package app.image.decode;

import app.dispatch2.DispatchAdapter;

import decoders.EncodedImageDecoder;

import app.image.ImageProperties;
import app.image.ImageQuality;

import memory.BufferSource;

import android.graphics.Bitmap;

import com.facebook.animated.gif.GifImage;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;

import animated.AnimatedImageBuilder;
import app.image.DecodedImage;
import options.DecodeOptions;
import refs.ManagedRef;

public final class AnimatedWebpDecoder implements EncodedImageDecoder {
    public final int mode;
    public final AnimatedFactoryV2Impl animatedFactory;
    public final Bitmap.Config config;

    public AnimatedWebpDecoder(AnimatedFactoryV2Impl animatedFactory, Bitmap.Config config, int i) {
        this.mode = i;
        this.animatedFactory = animatedFactory;
        this.config = config;
    }

    @Override
    public final DecodedImage decode(ImageProperties imageProperties, int i, ImageQuality imageQuality, DecodeOptions decodeOptions) {
        switch (this.mode) {
            case 0:
                AnimatedFactoryV2Impl animatedFactoryV2Impl = this.animatedFactory;
                // The builder is created lazily on the factory's e field and reused by every later
                // decode through that factory, in either mode.
                if (animatedFactoryV2Impl.e == null) {
                    DispatchAdapter adapter = new DispatchAdapter(animatedFactoryV2Impl, 24);
                    animatedFactoryV2Impl.e = new AnimatedImageBuilder(adapter, animatedFactoryV2Impl.a);
                }
                AnimatedImageBuilder builder = animatedFactoryV2Impl.e;
                Bitmap.Config config = this.config;
                builder.getClass();
                // Throws UnsupportedOperationException when no GIF decoder is registered, before
                // any buffer reference is taken.
                if (AnimatedImageBuilder.gifDecoder == null) {
                    throw new UnsupportedOperationException("To encode animated gif please add the dependency to the animated-gif module");
                }
                // The reference from copyOf is closed in the finally block whether build returns
                // or throws; a null result fails on getClass() before the try.
                ManagedRef bufferRef = ManagedRef.copyOf(imageProperties.bufferRef);
                bufferRef.getClass();
                try {
                    BufferSource buffer = (BufferSource) bufferRef.get();
                    GifImage gif;
                    // A buffer that exposes a ByteBuffer is parsed from it; otherwise its native
                    // pointer and byte size are used.
                    if (buffer.getByteBuffer() != null) {
                        gif = GifImage.b(buffer.getByteBuffer());
                    } else {
                        long size = buffer.size();
                        gif = GifImage.a(buffer.nativePointer(), size);
                    }
                    return builder.build(decodeOptions, gif, config);
                } finally {
                    ManagedRef.closeQuietly(bufferRef);
                }
            default:
                AnimatedFactoryV2Impl animatedFactoryV2Impl2 = this.animatedFactory;
                if (animatedFactoryV2Impl2.e == null) {
                    DispatchAdapter adapter2 = new DispatchAdapter(animatedFactoryV2Impl2, 24);
                    animatedFactoryV2Impl2.e = new AnimatedImageBuilder(adapter2, animatedFactoryV2Impl2.a);
                }
                AnimatedImageBuilder builder2 = animatedFactoryV2Impl2.e;
                Bitmap.Config config2 = this.config;
                builder2.getClass();
                // Mode values other than 0, such as 1, land here and need webpDecoder instead; the
                // remaining steps match mode 0.
                if (AnimatedImageBuilder.webpDecoder == null) {
                    throw new UnsupportedOperationException("To encode animated webp please add the dependency to the animated-webp module");
                }
                ManagedRef bufferRef2 = ManagedRef.copyOf(imageProperties.bufferRef);
                bufferRef2.getClass();
                try {
                    BufferSource pooledByteBuffer = (BufferSource) bufferRef2.get();
                    GifImage gifImage;
                    if (pooledByteBuffer.getByteBuffer() != null) {
                        gifImage = GifImage.b(pooledByteBuffer.getByteBuffer());
                    } else {
                        long size2 = pooledByteBuffer.size();
                        gifImage = GifImage.a(pooledByteBuffer.nativePointer(), size2);
                    }
                    return builder2.build(decodeOptions, gifImage, config2);
                } finally {
                    // Closing here releases this branch's reference on both the success and the
                    // exception paths.
                    ManagedRef.closeQuietly(bufferRef2);
                }
        }
    }
}
