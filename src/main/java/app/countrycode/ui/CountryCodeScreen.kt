package app.countrycode.ui

import account.ui.AccountBackButton
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.locale.AppLanguage
import app.locale.LanguageState
import country.CountryCode
import country.CountryRepository

/** Background of the country-code screen. */
val screenBackground = Color(0xFFF5F5F5)

/**
 * Country-code picker: a search field, then the hot countries and one lettered section per first
 * pinyin letter; a search shows the matches only. [onItemClick] gets the chosen country.
 */
@Composable
fun countryCodeScreen(
    selectedCountryCode: String?,
    onBack: () -> Unit,
    onItemClick: (CountryCode) -> Unit,
    modifier: Modifier,
) {
    var query by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val language by LanguageState.languageState.collectAsState()
    val countries = remember { CountryRepository.countries() }
    val found = remember(query) { CountryRepository.search(countries, query) }
    LaunchedEffect(Unit) { RequestFocusDelayed(focusRequester, keyboard).invoke(this) }

    Column(modifier.background(screenBackground).statusBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AccountBackButton(onClick = onBack, modifier = Modifier.padding(start = 20.dp))
            BasicTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.weight(1f).padding(end = 24.dp).focusRequester(focusRequester),
                singleLine = true,
                decorationBox = { inner -> SearchFieldContent(query)(inner) },
            )
        }
        LazyColumn(Modifier.fillMaxSize()) {
            if (query.isNotBlank()) {
                countryCodeItems(this, found, "found", language, selectedCountryCode, true, onItemClick)
            } else {
                countryCodeItems(this, CountryRepository.hot(countries), "hot", language, selectedCountryCode, false, onItemClick)
                for ((letter, group) in CountryRepository.grouped(countries)) {
                    item("section-$letter") {
                        Text(
                            text = letter,
                            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                            color = Color(0xFF0A0A0A).copy(alpha = 0.5f),
                            fontSize = 13.sp,
                        )
                    }
                    countryCodeItems(this, group, "group-$letter", language, selectedCountryCode, false, onItemClick)
                }
            }
        }
    }
}

/** One row per country, keyed by [keyPrefix] and the country code. */
fun countryCodeItems(
    scope: LazyListScope,
    countries: List<CountryCode>,
    keyPrefix: String,
    currentLanguage: AppLanguage?,
    selectedCountryCode: String?,
    isSearching: Boolean,
    onItemClick: ((CountryCode) -> Unit)?,
) {
    val content = CountryCodeItemContent(countries, currentLanguage, selectedCountryCode, isSearching, countries, onItemClick)
    scope.items(countries.size, key = { "$keyPrefix-${countries[it].countryCode}" }) { index ->
        content(this, index)
    }
}

/** A country row: name on the left, "+code" on the right; the selected row is bold. */
@Composable
fun countryCodeItem(
    country: CountryCode,
    currentLanguage: AppLanguage?,
    isSelected: Boolean,
    isSearching: Boolean,
    isLast: Boolean,
    onItemClick: ((CountryCode) -> Unit)?,
) {
    // Following the system, the names follow the language the screen is shown in.
    val systemEnglish = currentLanguage == AppLanguage.FOLLOW_SYSTEM && LocalConfiguration.current.locales[0].language != "zh"
    val name = if (currentLanguage == AppLanguage.EN || systemEnglish) country.nameEn else country.nameCn
    val weight = if (isSelected) FontWeight.Bold else FontWeight.Normal
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = onItemClick != null) { onItemClick?.invoke(country) }
            .padding(horizontal = 24.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = name, modifier = Modifier.weight(1f), fontSize = 16.sp, fontWeight = weight, color = Color(0xFF0A0A0A))
        Text(text = "+" + country.phoneCode, fontSize = 16.sp, fontWeight = weight, color = Color(0xFF0A0A0A))
    }
    if (isLast && !isSearching) Spacer(Modifier.height(8.dp))
}
