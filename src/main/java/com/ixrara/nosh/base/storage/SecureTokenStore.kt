/*
 * Reads an auth token from encrypted shared preferences and, when that entry is empty, from a
 * separate fallback entry, copying any fallback it finds into the encrypted store. Construction
 * throws if the encrypted store cannot be opened.
 */
package com.ixrara.nosh.base.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.di.PreferenceStore
import java.io.IOException
import java.security.GeneralSecurityException

class SecureTokenStore @Throws(IOException::class, GeneralSecurityException::class) constructor(context: Context) {
    val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "secure_token_store",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun getAuthToken(): String {
        // A missing key and a stored empty string both count as no token.
        val secureToken = prefs.getString("auth_token", "").orEmpty()
        if (secureToken.isNotEmpty()) return secureToken
        // 安全存储中没有令牌时读取回退值，并尝试写回安全存储
        val fallback = PreferenceStore.instance().mmkv().decodeString("auth_token_fallback").orEmpty()
        if (fallback.isNotEmpty()) {
            try {
                // Writes the fallback into the encrypted store so later calls return from the
                // first check. A failed write is ignored and the fallback is still returned.
                prefs.edit().putString("auth_token", fallback).apply()
            } catch (ignored: Throwable) {
            }
        }
        return fallback
    }

}
