/*
 * Wraps a bitmap with a reference-counted handle that owns it, plus quality info and orientation
 * values used to report display dimensions. One constructor creates a new reference from a bare
 * bitmap and its release options. The other clones an existing reference, so the caller's own
 * reference stays separate. Closing clears both the handle and the bitmap field.
 */
package app.image;

import android.graphics.Bitmap;

import decode.ImageDecodeOptions;

import references.CloseableReference;

public final class CloseableBitmap extends CloseableImage {

    /**
     * The field is volatile because the size getters read it without the lock and must see the
     * null that close writes.
     */
    public volatile Bitmap bitmap;

    public CloseableReference imageReference;
    public final QualityInfo qualityInfo;
    public final int rotationAngle;
    public final int exifOrientation;

    @Override
    public final QualityInfo getQualityInfo() {
        return this.qualityInfo;
    }

    @Override
    public final int getSizeInBytes() {
        // The size is computed from the bitmap field, which is null once the image is closed.
        return com.facebook.imageutils.b_2.c(this.bitmap);
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public final synchronized boolean isClosed() {
        return this.imageReference == null;
    }

    /**
     * Both fields are cleared under the lock and the reference is released afterwards, outside it.
     * Only the first call obtains a non-null reference, so later calls do nothing.
     */
    @Override
    public final void close() {
        CloseableReference closeableReference;
        synchronized (this) {
            closeableReference = this.imageReference;
            this.imageReference = null;
            this.bitmap = null;
        }
        if (closeableReference != null) {
            closeableReference.close();
        }
    }

    @Override
    public final int getHeight() {
        int orientation;
        // Width and height swap when the rotation is an odd multiple of 90 or the EXIF orientation
        // is 5 or 7; for example, a 400x300 bitmap with rotationAngle 90 reports a height of 400.
        // The field is copied to a local because close may null it in between.
        if (this.rotationAngle % 180 == 0 && (orientation = this.exifOrientation) != 5 && orientation != 7) {
            Bitmap bitmap = this.bitmap;
            return bitmap != null ? bitmap.getHeight() : 0;
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            return bitmap.getWidth();
        }
        return 0;
    }

    @Override
    public final int getWidth() {
        int orientation;
        if (this.rotationAngle % 180 == 0 && (orientation = this.exifOrientation) != 5 && orientation != 7) {
            Bitmap bitmap = this.bitmap;
            return bitmap != null ? bitmap.getWidth() : 0;
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            return bitmap.getHeight();
        }
        return 0;
    }

    public CloseableBitmap(Bitmap bitmap, ImageDecodeOptions imageDecodeOptions, QualityInfos qualityInfo) {
        this.bitmap = bitmap;
        Bitmap currentBitmap = this.bitmap;
        // Dereferencing the options throws NullPointerException on null before any reference is
        // created.
        imageDecodeOptions.getClass();
        this.imageReference = CloseableReference.wrap(currentBitmap, imageDecodeOptions, CloseableReference.DEFAULT_HANDLER);
        this.qualityInfo = qualityInfo;
        this.rotationAngle = 0;
        this.exifOrientation = 0;
    }

    public CloseableBitmap(CloseableReference closeableReference, QualityInfo qualityInfo, int rotationAngle, int exifOrientation) {
        CloseableReference cloned;
        synchronized (closeableReference) {
            // The clone is taken under the source reference's lock. An invalid source yields null,
            // which the following getClass call turns into a NullPointerException.
            cloned = closeableReference.isValid() ? closeableReference.cloneReference() : null;
        }
        cloned.getClass();
        this.imageReference = cloned;
        this.bitmap = (Bitmap) cloned.get();
        this.qualityInfo = qualityInfo;
        this.rotationAngle = rotationAngle;
        this.exifOrientation = exifOrientation;
    }
}
