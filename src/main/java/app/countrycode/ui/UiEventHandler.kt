/*
 * One callback class serves three roles chosen by kind, and each role reads the five stored values
 * in its own way. Kind 0 fills a lazy list with an optional "hot" block, followed by one header
 * and one item block for each letter group. Kind 1 handles a tap on an OTP cell by updating the
 * code state, the focused index and the view model, then refocusing the input. Any other kind
 * launches a photo bitmap load for a picked Uri.
 */
package app.countrycode.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.dispatch.BaseViewModel
import app.camera2.CameraViewModel
import app.camera2.PhotoBitmapLoader
import app.labels.LabelContent
import app.locale.AppLanguage
import com.ixrara.nosh.feature.account.login.ui.LoginViewModel
import com.facebook.imageutils.c_2
import country.CountryCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared callback; [kind] selects the behaviour and how the captured values are read. */
class UiEventHandler : (Any?) -> Unit {
  @JvmField val kind: Int
  @JvmField val first: Any?
  @JvmField val second: Any?
  @JvmField val third: Any?
  @JvmField val fourth: Any?
  @JvmField val fifth: Any?

  constructor(first: Any?, second: BaseViewModel?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
    this.fourth = fourth
    this.fifth = fifth
  }

  /**
   * Builds the list role (kind 0). groupedCountries goes into second, while the other values fill
   * first, third, fourth and fifth.
   */
  constructor(
    hotCountries: List<CountryCode>,
    currentLanguage: AppLanguage?,
    selectedCountryCode: String?,
    onItemClick: ((CountryCode) -> Unit)?,
    groupedCountries: List<Pair<String, List<CountryCode>>>
  ) {
    kind = 0
    first = hotCountries
    third = currentLanguage
    fourth = selectedCountryCode
    fifth = onItemClick
    second = groupedCountries
  }

  override fun invoke(arg: Any?) {
    when (kind) {
      0 -> {
        val scope = arg as LazyListScope
        val hotCountries = first as List<CountryCode>
        val isEmpty = hotCountries.isEmpty()
        val currentLanguage = third as AppLanguage?
        val selectedCountryCode = fourth as String?
        val onItemClick = fifth as ((CountryCode) -> Unit)?
        if (!isEmpty) {
          // An empty hot list adds no rows, so the list starts directly with the first letter
          // header.
          countryCodeItems(scope, hotCountries, "hot", currentLanguage, selectedCountryCode, false, onItemClick)
        }
        for (group in second as List<Pair<String, List<CountryCode>>>) {
          val letter = group.first
          val countries = group.second
          // Each group gets a header item keyed "section-<letter>", so keys stay unique only while
          // letters are not repeated. For example, group "A" yields "section-A" followed by its
          // countries.
          scope.item("section-$letter", null, composableLambdaInstance(-766772653, true, LabelContent(letter, 1)))
          countryCodeItems(scope, countries, "group-$letter", currentLanguage, selectedCountryCode, false, onItemClick)
        }
      }
      1 -> {
        val index = arg as Int
        val otpState = first as MutableState<String?>
        val character = c_2.otpDigitAt(index, otpState.value)
        val focusedIndex = third as MutableState<Int?>
        if (character != null) {
          // Blank out the tapped position and report the new code.
          val value = otpState.value
          val updated: String
          // Only positions 0..5 are overwritten. Any other index keeps the value exactly as c_2.otpCells
          // returns it.
          if (index >= 0 && index < 6) {
            val chars = c_2.otpCells(value).toCharArray()
            // Writing a space instead of removing the character keeps every later character at its
            // own index.
            chars[index] = ' '
            updated = String(chars)
          } else {
            updated = c_2.otpCells(value)
          }
          otpState.value = updated
          // The tapped cell becomes focused. In both branches, the input is then refocused and the
          // keyboard shown.
          focusedIndex.value = index
          (second as LoginViewModel).onOtpChange(c_2.otpDigits(updated))
        } else {
          // When c_2.otpDigitAt gives null, only the focused index moves and nothing is reported to the
          // view model.
          focusedIndex.value = index
        }
        (fourth as FocusRequester).requestFocus()
        (fifth as SoftwareKeyboardController?)?.show()
      }
      else -> {
        // A null Uri launches nothing.
        val uri = arg as Uri?
        if (uri != null) {
          val firstState = fourth as MutableState<*>
          val secondState = fifth as MutableState<*>
          val scope = first as CoroutineScope
          val viewModel = second as CameraViewModel
          val context = third as Context
          // The load runs in the given scope, with the two states passed to PhotoBitmapLoader
          // along with the view model, context and Uri. Nothing here waits for it to finish.
          scope.launch(
            block = PhotoBitmapLoader(scope, viewModel, context, uri, firstState, secondState, null)
              as suspend CoroutineScope.() -> Unit
          )
        }
      }
    }
  }
}
