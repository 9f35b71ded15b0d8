/*
 * Starts the view model's sync for a food item, passing the item's id as both the event id and the
 * sync key.
 */
package app.home

import app.diet2.Food
import kotlinx.coroutines.CoroutineScope

class LoadDateLambda(
    private val viewModel: HomeViewModel,
    private val dateItem: Food
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.runSync(
            eventId = dateItem.id,
            syncKey = dateItem.id
        )
    }
}
