/*
 * Saves one day by running SaveDayCoroutine with the owner's preferences on the IO dispatcher,
 * suspending until it finishes.
 */
package app.home

import app.diet.SaveDayCoroutine
import app.diet2.DailyDiet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SingleItemContinuation(
    private val owner: HomeViewModel,
    private val item: DailyDiet
) {

    suspend fun run() {
        val repository = owner.preferences
        withContext(
            Dispatchers.IO,
            SaveDayCoroutine(repository, item, null)
        )
    }
}
