/*
 * Base for images whose memory must be released explicitly through close. Subclasses report their
 * size and closed state, and the quality info defaults to a shared constant.
 */
package app.image;

import java.io.Closeable;

import logging.FrescoLogger;

public abstract class CloseableImage implements Closeable, ImageInfo {

    public ImageRef reference;

    @Override
    public abstract void close();

    public QualityInfo getQualityInfo() {
        return QualityInfos.DEFAULT;
    }

    public abstract int getSizeInBytes();

    public abstract boolean isClosed();

    @Override
    public final void finalize() throws Throwable {
        // As a fallback, an instance collected while still open logs its class name and identity
        // hash and is then closed; super.finalize runs even if close throws.
        if (isClosed()) {
            return;
        }
        FrescoLogger.log("CloseableImage", "finalize: %s %x still open.", getClass().getSimpleName(), Integer.valueOf(System.identityHashCode(this)));
        try {
            close();
        } finally {
            super.finalize();
        }
    }
}
