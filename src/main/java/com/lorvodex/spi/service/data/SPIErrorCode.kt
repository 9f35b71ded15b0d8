package com.lorvodex.spi.service.data

/**
 * @Description:  存储service错误码
 */
enum class SPIErrorCode {
    // 没有找到service
    NOT_FOUND_SERVICE,
    // 找到defaultService 实例
    FOUND_DEFAULT_SERVICE,
    // 在获取service实例过程中发现所在的插件并没有被加载
    FOUND_IN_NOT_LOADED_PLUGIN,
    // 未知错误
    UNKNOWN_ERROR,
    // 创建servicemanager类失败
    CREATE_SERVICE_MANAGER_FAILED,
    // 创建service实例失败
    CREATE_SERVICE_INSTANCE_FAILED,
    // 获取所有的实例失败
    GET_ALL_SERVICE_FAILED
}
