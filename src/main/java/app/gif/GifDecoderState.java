/*
 * Decoding state for one GifImage, with an optional current frame reference and an optional list
 * of frame references. The copy constructor shares the same GifImage but passes each reference
 * through cloneOrNull, so the source and the copy hold separate reference objects.
 */
package app.gif;

import com.facebook.animated.gif.GifImage;

import java.util.ArrayList;

import references.CloseableReference;

public final class GifDecoderState {

    public final GifImage gifImage;

    public ArrayList frames;
    public CloseableReference frame;

    public GifDecoderState(GifImage gifImage) {
        this.gifImage = gifImage;
    }

    public GifDecoderState(GifDecoderState gifDecoderState) {
        this.gifImage = gifDecoderState.gifImage;
        this.frame = CloseableReference.cloneOrNull(gifDecoderState.frame);
        // A null frame list stays null rather than becoming empty.
        if (gifDecoderState.frames == null) {
            this.frames = null;
        } else {
            // Sized to match the source list; the entries are copied in the same order.
            this.frames = new ArrayList(gifDecoderState.frames.size());
            for (int i = 0; i < gifDecoderState.frames.size(); i++) {
                this.frames.add(CloseableReference.cloneOrNull((CloseableReference) gifDecoderState.frames.get(i)));
            }
        }
    }
}
