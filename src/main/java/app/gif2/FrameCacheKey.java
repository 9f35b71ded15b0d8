/*
 * Identifies one frame of a cached image by pairing an image cache key with a frame index, so
 * equality and hashing both derive from those two values.
 */
package app.gif2;

import R1.d_2;

import android.net.Uri;

public final class FrameCacheKey implements d_2 {
    public final u2.a_2 cacheKey;
    public final int frameIndex;

    public FrameCacheKey(u2.a_2 imageCacheKey, int i) {
        this.cacheKey = imageCacheKey;
        this.frameIndex = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FrameCacheKey)) {
            return false;
        }
        FrameCacheKey other = (FrameCacheKey) obj;
        return this.frameIndex == other.frameIndex && this.cacheKey.equals(other.cacheKey);
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public int hashCode() {
        // Example: key hash 7 and frame 2 give 7*1013+2 = 7093; equal keys always hash equally.
        return (this.cacheKey.hashCode() * 1013) + this.frameIndex;
    }

    @Override
    public boolean a(Uri uri) {
        // Uri matching ignores the frame index, so every frame of an image matches that image's
        // Uri.
        return this.cacheKey.a(uri);
    }

    @Override
    public String toString() {
        // Lists both fields by label.
        B7.b_2 helper = p6.m_2.n0(this);
        helper.c(this.cacheKey, "imageCacheKey");
        helper.c(String.valueOf(this.frameIndex), "frameIndex");
        return helper.toString();
    }
}
