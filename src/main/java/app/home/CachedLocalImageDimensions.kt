/*
 * Holds image dimensions together with the length and last-modified values they were recorded
 * against.
 */
package app.home

internal data class CachedLocalImageDimensions(
    val length: Long,
    val lastModified: Long,
    val dimensions: HomeImageSourceDimensions,
)
