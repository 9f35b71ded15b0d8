package com.lorvodex.spi.service

import com.lorvodex.spi.service.data.SPIErrorCode

/**
 * @param message:  异常信息
 * @param errorCode:  错误码
 */
class ServiceImplNotFoundExecption(message:String? = null,var errorCode: SPIErrorCode):RuntimeException(message)
