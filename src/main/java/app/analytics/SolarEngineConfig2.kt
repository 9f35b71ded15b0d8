package app.analytics

/**
 * Solar Engine 归因配置。
 */
data class SolarEngineConfig2(
    /** Solar Engine 应用 Key。 */
    @JvmField val appKey: String = "YOUR_SOLAR_ENGINE_APP_KEY",
    /** 渠道标识。 */
    @JvmField val channelId: String = "nosh_android",
    /** 是否初始化 Solar Engine SDK。 */
    @JvmField val initEnabled: Boolean = true,
    /** 是否开启深度链接。 */
    @JvmField val deeplinkEnabled: Boolean = true,
    /** 是否允许向 Solar Engine 发送归因事件。 */
    @JvmField val eventEnabled: Boolean = true,
    /** 是否输出 Solar Engine 本地调试日志。 */
    @JvmField val debugLogEnabled: Boolean = false
) {
    /**
     * All six fields are written out, appKey included, under the label
     * SolarEngineAttributionConfig.
     */
    override fun toString(): String {
        return "SolarEngineAttributionConfig(" +
            "appKey=$appKey, channelId=$channelId, initEnabled=$initEnabled, " +
            "deeplinkEnabled=$deeplinkEnabled, eventEnabled=$eventEnabled, " +
            "debugLogEnabled=$debugLogEnabled)"
    }
}
