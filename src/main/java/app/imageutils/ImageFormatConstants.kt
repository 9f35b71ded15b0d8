/*
 * Supplies, on each call, the bitmap cache directory and sets of lowercase media extensions
 * without dots.
 */
package app.imageutils

/** Suppliers for the bitmap cache directory and the supported media file extensions. */
class ImageFormatConstants private constructor() {

    companion object {
        /**
         * Read at each call, so rootDir "/r" and subDir "s" give "/r/bitmap_utils/s".
         */
        @JvmField
        val PATH_PROVIDER: () -> String = {
            CacheConfig.rootDir + "/bitmap_utils/" + CacheConfig.subDir
        }

        /**
         * Also lists the two video extensions that VIDEO_FORMATS holds alone.
         */
        @JvmField
        val IMAGE_FORMATS: () -> Set<String> = {
            com.facebook.imagepipeline.nativecode.b_2.p("png", "jpeg", "jpg", "webp", "bmp", "gif", "mp4", "mov")
        }

        @JvmField
        val VIDEO_FORMATS: () -> Set<String> = {
            com.facebook.imagepipeline.nativecode.b_2.p("mp4", "mov")
        }
    }
}
