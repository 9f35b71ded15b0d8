package app.analytics

/**
 * 归因事件描述。
 */
data class AttributionEvent(
    /** 归因事件名。 */
    @JvmField val name: String,
    /** 上报附加参数。 */
    @JvmField val properties: Map<String, Any?>
)
