/*
 * Bundles many small state actions into one callable chosen by actionId, each working on the same
 * shared state. Most ids store a fixed value and return Unit. Id 14 returns a filtered country
 * list and id 18 returns a new state built from the text, and both leave the shared state
 * unchanged.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import camera.result.ReferenceWebPage
import com.facebook.imageutils.FloatMath
import country.CountryCodes
import account.phonelogin.ui.PhoneLoginScreens
import app.settings.ui.SettingEntry

class StateSetterAction(private val state: MutableState<Any?>, val actionId: Int) : () -> Any {
    override fun invoke(): Any {
        // Ids without a case clear the state to null.
        when (actionId) {
            0 -> state.value = true
            1 -> state.value = false
            2 -> state.value = 0f
            3 -> state.value = false
            4 -> state.value = null
            5 -> state.value = null
            6 -> state.value = SettingEntry.AccountSafe
            7 -> state.value = true
            8 -> state.value = SettingEntry.Contact
            9 -> state.value = SettingEntry.AboutNosh
            10 -> state.value = SettingEntry.VersionInfo
            11 -> state.value = true
            12 -> state.value = false
            13 -> state.value = false
            // Requires the state to hold a String; a null or any other value throws on the cast.
            14 -> {
                val q = state.value as String
                // A blank query returns the whole list.
                val filtered =
                    if (q.isBlank()) CountryCodes.countries.value
                    else CountryCodes.countries.value.filter {
                        // Example: " CH " becomes "ch". phoneCode is matched without lowercasing,
                        // so digits match directly.
                        val query = q.trim().lowercase()
                        it.nameCn.lowercase().contains(query) ||
                                it.nameTw.lowercase().contains(query) ||
                                it.nameEn.lowercase().contains(query) ||
                                it.pinyin.lowercase().contains(query) ||
                                it.phoneCode.contains(query) ||
                                it.countryCode.lowercase().contains(query)
                    }
                return filtered
            }
            15 -> state.value = null
            // Toggles a Boolean; any other value throws.
            16 -> state.value = !(state.value as Boolean)
            17 -> state.value = false
            18 -> return mutableStateOf(FloatMath.fromText(0, state.value as String))
            19 -> state.value = null
            20 -> PhoneLoginScreens.setVisible(state, false)
            21 -> PhoneLoginScreens.setFlag(state, true)
            22 -> PhoneLoginScreens.setVisible(state, false)
            23 -> state.value = null
            24 -> state.value = false
            25 -> state.value = ""
            26 -> state.value = null
            // Stores a reference page built from a title and an address.
            27 -> state.value = ReferenceWebPage("WHO Healthy Diet", "https://www.who.int/news-room/fact-sheets/detail/healthy-diet")
            28 -> state.value = ReferenceWebPage("USDA FoodData Central", "https://fdc.nal.usda.gov")
            else -> state.value = null
        }
        return Unit
    }
}
