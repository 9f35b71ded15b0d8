package com.ixrara.nosh.base.network

import android.content.Context
import app.sse.HeaderValueSupplier
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common headers to every request: platform, app version name and code, the stored device
 * id and the gid from [gidProvider]. [tokenProvider] (NetworkClients hands in the session token
 * supplier) is not read here: AuthInterceptor adds the token.
 */
class CommonHeaderInterceptor(
    @JvmField val context: Context,
    private val tokenProvider: () -> Any?,
    private val gidProvider: () -> Any?,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("platform", "android")
            .header("version_name", HeaderValueSupplier(this, 0).invoke() as String)
            .header("version_code", HeaderValueSupplier(this, 1).invoke() as String)
            .header("device_id", HeaderValueSupplier(this, 2).invoke() as String)
        (gidProvider() as String?)?.takeIf { it.isNotEmpty() }?.let { builder.header("gid", it) }
        return chain.proceed(builder.build())
    }
}
