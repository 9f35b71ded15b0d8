// Stand-in for the maker's on-device subject-segmentation SDK (com.lorvodex.library.videoedit), which
// no registry serves. It runs no model: every pushed image is answered with "no subject found", so
// SubjectSegmentTask returns null and the app's own fallback (the whole photo as the sticker) runs.
package com.lorvodex.library.videoedit;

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
        if (callback != null) {
            callback.onIntelligentStarted(source.path);
            callback.onIntelligentFailed(source.path, "404", "no subject found");
        }
    }

    public void destroy() {
        callback = null;
    }
}
