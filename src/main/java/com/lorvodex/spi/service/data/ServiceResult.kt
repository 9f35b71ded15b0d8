package com.lorvodex.spi.service.data

/**
 * @param iClazzName 服务类名称
 * @param alias 服务实现类的别名
 * @param serviceImpl 服务实现类实例
 */

data class ServiceResult(var iClazzName:String?,
                         var alias:String?,
                         var serviceImpl:Any?)
