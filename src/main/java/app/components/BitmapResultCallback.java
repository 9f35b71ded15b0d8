/*
 * Bridges an asynchronous image data source to a thread that waits on a latch and then reads
 * bitmapRef. The failure path and the finished-result path each close the data source and count
 * down once, so the waiter is released whether the load succeeds or fails.
 */
package app.components;

import android.graphics.Bitmap;

import app.image.CloseableBitmap;
import app.image.CloseableImage;

import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import references.CloseableReference;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores an ARGB_8888 copy of the loaded bitmap (or null) in {@link #bitmapRef} and releases {@link #latch}.
 */
public final class BitmapResultCallback extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    public final AtomicReference<Bitmap> bitmapRef;
    public final CountDownLatch latch;

    public BitmapResultCallback(AtomicReference<Bitmap> atomicReference, CountDownLatch countDownLatch) {
        this.bitmapRef = atomicReference;
        this.latch = countDownLatch;
    }

    @Override // com.facebook.datasource.BaseDataSubscriber
    public final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // On failure bitmapRef is left untouched, so the waiter sees whatever value it held
        // before.
        dataSource.close();
        this.latch.countDown();
    }

    @Override // com.facebook.datasource.BaseDataSubscriber
    public final void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Intermediate results are ignored: nothing is stored, closed or counted down until the
        // source reports it is finished.
        if (!((AbstractDataSource) dataSource).isFinished()) {
            return;
        }
        CloseableReference<CloseableImage> result = dataSource.getResult();
        Bitmap bitmap = null;
        if (result != null) {
            CloseableImage image = result.get();
            if (image != null) {
                CloseableBitmap closeableBitmap;
                // Only bitmap-backed images are used; any other image kind, or a missing result,
                // leaves bitmap null.
                if (image instanceof CloseableBitmap) {
                    closeableBitmap = (CloseableBitmap) image;
                } else {
                    closeableBitmap = null;
                }
                if (closeableBitmap != null) {
                    Bitmap underlyingBitmap = closeableBitmap.bitmap;
                    if (underlyingBitmap != null) {
                        // The copy is taken before the reference is closed below, so the stored
                        // bitmap stays usable after the original is released; passing false makes
                        // the copy immutable.
                        bitmap = underlyingBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                }
            }
        }
        this.bitmapRef.set(bitmap);
        CloseableReference.closeSafely(result);
        dataSource.close();
        this.latch.countDown();
    }
}
