package cityui

import com.ixrara.nosh.feature.city.data.CityItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The city list as loaded so far for query: page is the last page loaded, totalPage the count
 * the server gave. message holds the last error, if any.
 */
data class CityState(
    val query: String = "",
    val cities: List<CityItem> = emptyList(),
    val page: Int = 0,
    val totalPage: Int = 0,
    val loading: Boolean = false,
    val message: String? = null,
)

interface CityStateHolder {
    val uiState: MutableStateFlow<CityState>
}
