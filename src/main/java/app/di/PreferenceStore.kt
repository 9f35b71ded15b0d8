package app.di

/** The app's key-value preferences (sign-in, language, onboarding and attribution flags). */
open class PreferenceStore(id: String) : DecoderRegistry(id) {
    companion object {
        /** The "pref" file, the one that app.ui.ServiceProvider kind 29 and up names. */
        @JvmField
        val instance: Lazy<PreferenceStore> = lazy { PreferenceFile("pref") }

        @JvmField
        val global: Lazy<PreferenceStore> = instance

        @JvmStatic
        fun instance(): PreferenceStore = instance.value

        @JvmStatic
        fun get(): PreferenceStore = instance.value
    }
}

/** A preference file by name ("pref", "user"). */
class PreferenceFile(id: String) : PreferenceStore(id)

object PreferenceStoreHolder {
    @JvmField
    val lazyStore: Lazy<PreferenceStore> = PreferenceStore.instance
}
