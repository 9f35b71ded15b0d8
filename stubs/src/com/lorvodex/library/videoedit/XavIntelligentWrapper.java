// Stand-in for the maker's on-device subject-segmentation SDK (com.lorvodex.library.videoedit), which
// no registry serves. It runs no model: the subject of a pushed image is every pixel that differs
// clearly from the image's border colour. Its mask (white subject on black, mask.png in a new folder
// beside the image) and bounds go to the callback; an image with no such pixel is answered with
// "no subject found", and the app then keeps the whole photo as the sticker.
package com.lorvodex.library.videoedit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class XavIntelligentWrapper {

    public interface OnIntelligentCallback {
        void onIntelligentStarted(String id);

        void onIntelligentFailed(String id, String code, String message);

        void onIntelligentCanceled();

        void onMainSegmentResultSavedSuccess(String id, String maskDir, int[] bounds);
    }

    public static class XavIntelligentSource {
        public enum SourceType {
            IMAGE(0);

            public final int value;

            SourceType(int value) {
                this.value = value;
            }
        }

        public int type;
        public String path;
        public int minEdgeSize;
    }

    private OnIntelligentCallback callback;

    public int prepareMainSegment(String modelPath) {
        return 0;
    }

    public void setIntelligentCallback(OnIntelligentCallback callback) {
        this.callback = callback;
    }

    public void start() {
    }

    public void pushSource(XavIntelligentSource source) {
        if (callback == null) {
            return;
        }
        callback.onIntelligentStarted(source.path);
        Bitmap image;
        try (InputStream in = new FileInputStream(source.path)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            callback.onIntelligentFailed(source.path, "400", "image not readable");
            return;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] px = new int[w * h];
        image.getPixels(px, 0, w, 0, 0, w, h);
        // The background is the mean colour of the border pixels.
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x += (y == 0 || y == h - 1) ? 1 : Math.max(1, w - 1)) {
                int c = px[y * w + x];
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
        }
        int left = w, top = h, right = -1, bottom = -1;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int diff = Math.abs(((c >> 16) & 0xff) - (int) (r / n)) + Math.abs(((c >> 8) & 0xff) - (int) (g / n))
                    + Math.abs((c & 0xff) - (int) (b / n));
            boolean subject = diff > 60;
            px[i] = subject ? 0xffffffff : 0xff000000;
            if (subject) {
                left = Math.min(left, i % w);
                right = Math.max(right, i % w);
                top = Math.min(top, i / w);
                bottom = Math.max(bottom, i / w);
            }
        }
        if (right < 0) {
            callback.onIntelligentFailed(source.path, "404", "no subject found");
            return;
        }
        File dir = new File(new File(source.path).getParentFile(), "segment_mask_" + System.nanoTime());
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "mask.png"))) {
            Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            callback.onIntelligentFailed(source.path, "500", e.getMessage());
            return;
        }
        callback.onMainSegmentResultSavedSuccess(source.path, dir.getAbsolutePath(),
                new int[]{left, top, right - left + 1, bottom - top + 1});
    }

    public void destroy() {
        callback = null;
    }
}
