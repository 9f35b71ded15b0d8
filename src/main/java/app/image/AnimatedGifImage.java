/*
 * Holds a decoded GIF through a decoder-state resource, and the presence of that resource is what
 * marks the image as open. After close clears the resource, the size getters return 0 and
 * getGifImage returns null. Closing releases the state's current frame and its frame list.
 */
package app.image;

import app.gif.GifDecoderState;

import com.facebook.animated.gif.GifImage;

import references.CloseableReference;

public final class AnimatedGifImage extends CloseableImage {

    public GifDecoderState resource;

    @Override
    public final synchronized int getHeight() {
        return isClosed() ? 0 : this.resource.gifImage.getHeight();
    }

    @Override
    public final synchronized int getSizeInBytes() {
        return isClosed() ? 0 : this.resource.gifImage.getSizeInBytes();
    }

    @Override
    public final synchronized int getWidth() {
        return isClosed() ? 0 : this.resource.gifImage.getWidth();
    }

    @Override
    public final synchronized boolean isClosed() {
        return this.resource == null;
    }

    @Override
    public final void close() {
        GifDecoderState gifDecoderState;
        // Detaching the resource under this object's lock lets only one close call proceed; a
        // repeated or concurrent call sees null and returns, so the frames are released once.
        synchronized (this) {
            gifDecoderState = this.resource;
            if (gifDecoderState == null) {
                return;
            }
            this.resource = null;
        }
        // The frame references are released under the state's own lock, after this object's lock
        // has been dropped, so getters on this image are not held up while the frames are freed.
        synchronized (gifDecoderState) {
            CloseableReference.closeSafely(gifDecoderState.frame);
            gifDecoderState.frame = null;
            CloseableReference.closeAllSafely(gifDecoderState.frames);
            gifDecoderState.frames = null;
        }
    }

    public final synchronized GifImage getGifImage() {
        return isClosed() ? null : this.resource.gifImage;
    }
}
