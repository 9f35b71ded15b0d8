/*
 * Saves a list of days one after another, running SaveDayCoroutine with the view model's
 * preferences on the IO dispatcher.
 */
package app.home

import app.diet.SaveDayCoroutine
import app.diet2.DailyDiet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForEachItemContinuation(
    private val items: ArrayList<DailyDiet>,
    private val source: HomeViewModel
) {

    // 依次保存列表中的每一天
    suspend fun run() {
        val iter = items.iterator()
        var currentOwner = source
        while (iter.hasNext()) {
            val item = iter.next()
            val repository = currentOwner.preferences
            // Each save finishes before the next starts; an exception stops the days still left.
            withContext(
                Dispatchers.IO,
                SaveDayCoroutine(repository, item, null)
            )
        }
    }
}
