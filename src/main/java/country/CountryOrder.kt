package country

/**
 * Rank of each phone code in the country picker: the hot countries first, in their order
 * (CountryRepository.hotCountryCodes). Codes not listed rank after them (SortComparator kind 3).
 */
object CountryOrder {
    @JvmField
    val order: Map<String, Int> = CountryRepository.hotCountryCodes.mapIndexedNotNull { rank, code ->
        CountryRepository.countries().firstOrNull { it.countryCode == code }?.let { it.phoneCode to rank }
    }.toMap()
}
