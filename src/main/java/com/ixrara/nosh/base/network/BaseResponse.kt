package com.ixrara.nosh.base.network

/**
 * The envelope of every answer of the API server: `{success, code, msg, data}`. A missing `msg`
 * reads as empty; `data` may be null.
 */
data class BaseResponse<T>(
    val success: Boolean = false,
    val code: Int = 0,
    val msg: String = "",
    val data: T? = null,
)
