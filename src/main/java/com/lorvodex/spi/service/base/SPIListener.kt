package com.lorvodex.spi.service.base

/**
 * Default no-op, so implementations only override it when they need it.
 */
interface SPIListener : SPICallback {

    /**
     * 初始化完成后执行
     * @param pluginName 插件名称
     * @param costTime 此插件初始化消耗的时间
     */
    fun onInitFinish(pluginName: String, costTime: Int) {

    }

}
