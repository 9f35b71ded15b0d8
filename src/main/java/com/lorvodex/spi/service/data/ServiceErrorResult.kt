package com.lorvodex.spi.service.data

/**
 * @param iClazzName:服务类的全名
 * @param alias:实现类的别名
 * @param serviceImpl:服务类的实例
 * @param throwable 服务类的异常
 * @param pluginName 服务类所在的插件的名字
 * @param errorCode 错误码
 * @param info 额外信息
 *
 */
data class ServiceErrorResult(var iClazzName:String?,
                              var alias:String?,
                              var serviceImpl:Any?,
                              var throwable: Throwable?,
                              var pluginName:String?,
                              var errorCode: SPIErrorCode = SPIErrorCode.NOT_FOUND_SERVICE,
                              var info:String? = null)
