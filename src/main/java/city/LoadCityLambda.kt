package city

import cityui.CityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The load block handed to launchWithCatch: page 1 for query. completion is unused (the caller
 * passes null).
 */
class LoadCityLambda(
    private val viewModel: CityViewModel,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadPage(query, 1)
}
