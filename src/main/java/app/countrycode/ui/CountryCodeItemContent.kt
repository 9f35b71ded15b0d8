/*
 * Draws one lazy-list row by taking the CountryCode at the row index from items and passing it,
 * with its selection and last-row flags, to countryCodeItem.
 */
package app.countrycode.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.locale.AppLanguage
import country.CountryCode

/** Row for the country at the given index of the lazy list. */
class CountryCodeItemContent(
  @JvmField val items: List<*>,
  @JvmField val currentLanguage: AppLanguage?,
  @JvmField val selectedCountryCode: String?,
  @JvmField val isSearching: Boolean,
  @JvmField val countries: List<*>,
  @JvmField val onItemClick: ((CountryCode) -> Unit)?
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val country = items[index] as CountryCode
    val isSelected: Boolean = selectedCountryCode == country.countryCode
    // Last is judged against countries, not items: with 5 countries, only index 4 is last.
    val isLast: Boolean = index == countries.lastIndex
    countryCodeItem(country, currentLanguage, isSelected, isSearching, isLast, onItemClick)
  }
}
