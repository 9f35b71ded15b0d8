package com.ixrara.nosh.base.common

import android.content.Context
import java.util.UUID

/**
 * The app's device id: a UUID kept under "app_device"/"device_id" (the key NetworkClients also
 * writes), made on first use.
 */
class DeviceIdProvider(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("app_device", Context.MODE_PRIVATE)

    @Synchronized
    fun getDeviceId(): String {
        prefs.getString("device_id", null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString("device_id", id).apply()
        return id
    }
}
