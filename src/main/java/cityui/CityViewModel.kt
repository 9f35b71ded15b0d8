package cityui

import app.city.CityListLoader
import app.dispatch.BaseViewModel
import city.CityRepository
import city.LoadCityLambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * City picker state: search runs page 1 for a query, loadMore appends the next page while the
 * server reports more. A failed load keeps the list and shows the error message.
 */
class CityViewModel(private val repository: CityRepository) : BaseViewModel(), CityStateHolder {
    override val uiState = MutableStateFlow(CityState())
    private var loadJob: Job? = null

    private val onError: (Throwable) -> Unit = { error ->
        uiState.update { it.copy(loading = false, message = error.message ?: "") }
    }

    /** A new search replaces one still running. */
    fun search(query: String) {
        loadJob?.cancel()
        loadJob = launchWithCatch(onError, LoadCityLambda(this, query, null))
    }

    fun loadMore() {
        val state = uiState.value
        if (state.loading || state.page >= state.totalPage) return
        loadJob = launchWithCatch(onError) { loadPage(state.query, state.page + 1) }
    }

    suspend fun loadPage(query: String, page: Int) {
        uiState.update {
            it.copy(query = query, loading = true, message = null, cities = if (page == 1) emptyList() else it.cities)
        }
        val response = CityListLoader(repository, query, page).loadCities()
        val data = response.data
        if (!response.success || data == null) {
            uiState.update { it.copy(loading = false, message = response.msg) }
            return
        }
        uiState.update {
            it.copy(
                cities = it.cities + data.cityList.orEmpty(),
                page = data.currentPage,
                totalPage = data.totalPage,
                loading = false,
            )
        }
    }
}
