package app.ui

import androidx.test.core.app.ApplicationProvider
import country.CountryCode
import country.CountryRepository
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The orderings of SortComparator that compare more than one field. */
@RunWith(RobolectricTestRunner::class)
class SortComparatorTest {
    private class Provider(private val providerName: String, private val providerVersion: String) :
        CronetProvider(ApplicationProvider.getApplicationContext()) {
        override fun createBuilder(): CronetEngine.Builder = throw UnsupportedOperationException()
        override fun getName() = providerName
        override fun getVersion() = providerVersion
        override fun isEnabled() = true
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun cronetProvidersSortNewestVersionFirstAndTheFallbackLast() {
        val providers = listOf(
            Provider(CronetProvider.PROVIDER_NAME_FALLBACK, "200.0"),
            Provider(CronetProvider.PROVIDER_NAME_APP_PACKAGED, "113.5672.61"),
            Provider("Native-Cronet-Provider", "114.0"),
            Provider("Play-Services-Cronet-Provider", "114.0.5735.38"),
        )
        val sorted = providers.sortedWith(SortComparator(14) as Comparator<CronetProvider>)
        assertEquals(listOf("114.0.5735.38", "114.0", "113.5672.61", "200.0"), sorted.map { it.version })
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun countriesListTheHotOnesFirstInTheirOrderThenTheRestAsGiven() {
        val others = CountryRepository.countries().filter { it.countryCode !in CountryRepository.hotCountryCodes }
        val sorted = (others + CountryRepository.hot(CountryRepository.countries()).reversed())
            .sortedWith(SortComparator(3) as Comparator<CountryCode>)
        assertEquals(CountryRepository.hotCountryCodes, sorted.take(4).map { it.countryCode })
        assertEquals(others, sorted.drop(4))
    }
}
