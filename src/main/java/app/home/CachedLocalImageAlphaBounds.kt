package app.home

/**
 * 本地图片透明区域边界的缓存项，附带文件长度与最后修改时间
 */
data class CachedLocalImageAlphaBounds(
    val length: Long,
    val lastModified: Long,
    val bounds: HomeImageAlphaBounds,
)
