package camera.result

import android.graphics.Bitmap
import app.camera.food.ExifDates
import app.diet2.FetchState
import app.diet2.Food
import app.food.action.MergeServerFood
import app.food.action.PendingFoodFailed
import app.food.action.SyncEvent
import app.sse.ErrorResult
import app.sse.SuccessResult
import kotlinx.coroutines.CoroutineScope

/**
 * Upload part of a save (runs in the app scope, past the result page): sends the food with the
 * full photo [imagePath] and the sticker, then drops the pending row; a failed upload marks the row
 * FAILED for PendingFoodSync.
 */
class FoodResultSubmitJob(
    private val pending: PendingSave,
    private val viewModel: FoodResultViewModel,
    private val imageUid: String,
    private val imageUri: String,
    private val originalBitmap: Bitmap?,
    private val food: Food,
    private val imagePath: String,
    private val pendingImagePath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val (cropBase64, keptOriginal) = viewModel.saveBitmap(originalBitmap, imageUri, originalBitmap != null)
        val events = viewModel.eventBus
        when (val saved = viewModel.upload(food, imagePath, cropBase64, imageUid, !keptOriginal)) {
            is SuccessResult -> {
                val merged = ExifDates.applyDateText(saved.data, food.recordTime)
                events.emit(MergeServerFood(merged, imageUid))
                viewModel.appPreferences.sendEvent(imageUid, merged.recordTime)
                viewModel.tracker.delete(imageUid)
                events.emit(SyncEvent.Synced)
            }
            is ErrorResult -> {
                viewModel.tracker.update(imageUid) {
                    it.copy(saveStatus = FetchState.FAILED, saveRetry = it.saveRetry + 1, lastError = saved.message,
                        updatedAt = System.currentTimeMillis())
                }
                events.emit(PendingFoodFailed(imageUid, 2, saved.message, pending.snapshot.recordDate))
            }
            // No answer yet: the row stays pending for PendingFoodSync.
            else -> Unit
        }
    }
}
