package camera.result

import app.camera.food.ImageCaches
import app.diet2.Food
import app.diet2.PendingFoodSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What a save wrote locally: the pending row and the food as home shows it until the upload ends. */
data class PendingSave(val snapshot: PendingFoodSnapshot, val food: Food)

/**
 * Local part of a save: writes the sticker (the cutout, else the recognised image [imageBase64]) as
 * the pending image, then stores the pending row for the food dated [recordDateTime].
 */
class SaveFoodImageTask(
    private val imageInfo: ImageSizeInfo,
    private val viewModel: FoodResultViewModel,
    private val imageUid: String,
    private val imageBase64: String,
    private val food: Food,
    private val recordDateTime: String,
    private val imagePath: String
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): PendingSave {
        val bitmap = if (imageInfo.isCleanSubject) ImageCaches.currentBitmap() else null
        val savedPath = withContext(Dispatchers.IO,
            SaveImageTask(bitmap, viewModel, imageBase64, imageUid, null) as suspend CoroutineScope.() -> String)
        val savedFood = food.copy(id = imageUid, recordTime = recordDateTime, cacheImage = savedPath.ifEmpty { imagePath })
        val snapshot = viewModel.tracker.insert(viewModel.createFoodRecord(savedFood, imageUid, savedFood.cacheImage))
        return PendingSave(snapshot, savedFood)
    }
}
