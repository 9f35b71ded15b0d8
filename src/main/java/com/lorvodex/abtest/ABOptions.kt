package com.lorvodex.abtest

/**
 *
 *  @param isXhsKVInited 标识XHSKV是否有提前初始化
 *
 * XYExperiment 组件初始化时的选项
 */
class ABOptions @JvmOverloads constructor(val isXhsKVInited: Boolean = false) {
    /**
     * 是否使用 mmkv，默认 false
     */
    var useMMKV: Boolean = false

    /**
     * 安全模式下需要删除的本地 key
     */
    var safeModeDeleteLocalKey: MutableList<String>? = null

    /**
     * 实验日志上报监听
     */
    var onLogReportListener: Function0<String?>? = null
}
