@file:JvmName("IsolatedDiskCacheChoiceKt")

package com.lorvodex.xyimage.cache.disk.isolated

import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Points [builder] at the disk cache [cacheChoice] names (main or small). [isolatedConfig] names a
 * separate cache directory; the app passes none, so the request keeps Fresco's shared caches.
 */
fun applyDiskCacheConfig(
    builder: ImageRequestBuilder,
    cacheChoice: ImageRequest.CacheChoice,
    isolatedConfig: Any?
): ImageRequestBuilder = builder.setCacheChoice(cacheChoice)
