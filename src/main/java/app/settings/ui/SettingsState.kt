package app.settings.ui

import app.locale.AppLanguage

/** The settings sheet's state: the signed-in phone (masked), the chosen language and the app version. */
data class CaptureCallback(
    @JvmField val maskedPhone: String,
    @JvmField val language: AppLanguage,
    @JvmField val versionName: String,
)

/** A web page the settings sheet shows in its web view sheet. */
data class CaptureState(@JvmField val url: String, @JvmField val title: String)
