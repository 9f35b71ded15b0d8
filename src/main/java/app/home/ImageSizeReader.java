/*
 * Finds the pixel width and height for a local image path, trying three sources in order. First it
 * checks for a live bitmap in BitmapCache. Next it checks a per-path size cache, validated by file
 * length and modification time. Finally it parses the first 24 bytes of the file as a PNG header.
 * Only positive dimensions are returned; a miss, a read error or a non-PNG file yields null.
 */
package app.home;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import app.util3.CommonUtils;
import app.image.BitmapCache;

public abstract class ImageSizeReader {
  /**
   * Keyed by path. An entry is replaced when its file changes, and the whole map is cleared once
   * it holds 300 entries and a new path must be added.
   */
  public static final LinkedHashMap sizeCache = new LinkedHashMap();

  public static HomeImageSourceDimensions readImageSize(String filePath) {
    if (filePath == null || kotlin.text.StringsKt.isBlank(filePath)) return null;

    // A recycled bitmap, or one with a zero dimension, is skipped, and lookup falls through to the
    // file.
    Bitmap inMemoryBitmap = (Bitmap) BitmapCache.bitmaps.get(filePath);
    if (inMemoryBitmap != null) {
      if (inMemoryBitmap.isRecycled()) inMemoryBitmap = null;
      if (inMemoryBitmap != null
          && inMemoryBitmap.getWidth() > 0
          && inMemoryBitmap.getHeight() > 0) {
        return new HomeImageSourceDimensions(
            inMemoryBitmap.getWidth(), inMemoryBitmap.getHeight());
      }
    }

    File file = new File(filePath);
    if (!file.exists() || !file.isFile()) return null;

    LinkedHashMap cache = sizeCache;
    CachedLocalImageDimensions cacheEntry =
        (CachedLocalImageDimensions) cache.get(filePath);
    // A cache hit requires both length and lastModified to match, so an edited file is re-read
    // even though its path is unchanged.
    if (cacheEntry != null
        && cacheEntry.getLength() == file.length()
        && cacheEntry.getLastModified() == file.lastModified()) {
      return cacheEntry.getDimensions();
    }

    byte[] headerBuf = new byte[24];
    int bytesRead;
    try {
      FileInputStream stream = new FileInputStream(file);
      try {
        // A single read may return fewer than 24 bytes, or -1 at end of file. Either case fails
        // the bytesRead check below and returns null.
        bytesRead = stream.read(headerBuf);
      } catch (Throwable error) {
        CommonUtils.closeWithSuppressed(stream, error);
        throw error;
      }
      CommonUtils.closeWithSuppressed(stream, null);
    } catch (Exception e) {
      return null;
    }

    HomeImageSourceDimensions dimensions = null;
    if (bytesRead >= 24) {
      // A PNG starts with an 8-byte signature followed by the IHDR chunk holding width and height
      byte[] pngSig = {-119, 80, 78, 71, 13, 10, 26, 10};
      ArrayList arrayList = new ArrayList(8);
      int i = 0;
      // Copies bytes 0 to 7 into a list and stops after the eighth, so sigBytes holds exactly the
      // 8 bytes compared with the signature.
      for (int index = 0; index < 24; index++) {
        arrayList.add(Byte.valueOf(headerBuf[index]));
        if (i == 7) break;
        i++;
      }
      byte[] sigBytes = new byte[arrayList.size()];
      i = 0;
      for (Object item : arrayList) {
        sigBytes[i] = ((Number) item).byteValue();
        i++;
      }
      if (Arrays.equals(sigBytes, pngSig)) {
        boolean isIhdr =
            headerBuf[12] == 73 && headerBuf[13] == 72 && headerBuf[14] == 68 && headerBuf[15] == 82;
        if (isIhdr) {
          // Values at offsets 16 and 20 are read big-endian. A width or height of 0 or below, such
          // as one read as negative, discards the result.
          int width = HomeScreenKt.readBigEndianInt(16, headerBuf);
          int height = HomeScreenKt.readBigEndianInt(20, headerBuf);
          dimensions = new HomeImageSourceDimensions(width, height);
          if (width <= 0 || height <= 0) {
            dimensions = null;
          }
        }
      }
    }

    if (dimensions == null) return null;
    // Updating a path already in the map never clears it. A 301st distinct path clears all 300
    // entries first and is then stored alone.
    if (cache.size() >= 300 && !cache.containsKey(filePath)) cache.clear();
    cache.put(filePath, new CachedLocalImageDimensions(file.length(), file.lastModified(), dimensions));
    return dimensions;
  }
}
