package camera.result

import app.camera.food.ExifDates
import app.camera.food.ImageCaches
import app.diet2.Food
import app.food.action.InsertLocalFoodWithAnimation
import app.image.BitmapCache
import app.log.AppLog
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import java.io.File
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveFoodImageJob(
    private val foodItem: Food,
    private val viewModel: FoodResultViewModel,
    private val title: String,
    private val date: String
) {
    /**
     * Generated once per job, so the pending file name, the save task and the submit job all share
     * the same id.
     */
    private val imageUid: String = UUID.randomUUID().toString()

    suspend fun run() {
        val originalBitmap = ImageCaches.currentBitmap()
        val sourceKey = ImageCaches.currentKey

        val pendingDateTimeFormatter = ExifDates.dateTimeFormatter

        // Falls back to midnight of today when no usable date-time was found.
        val recordDateTime = ExifDates.pickDateTime(
            ExifDates.resolveDateTime(sourceKey, foodItem.recordTime)
        ).ifBlank { "${LocalDate.now()} 00:00:00" }

        AppLog.logger.debug(recordDateTime, sourceKey, foodItem.recordTime)

        val imageStore = viewModel.imageStore
        // Checked before the uid is used in a path under the pending directory; a failing check
        // throws IllegalArgumentException.
        require(PendingFoodImageStore.isSafeFileName(imageUid)) { "uid must be a safe file name" }
        val newImagePath = File(imageStore.pendingDir(), "$imageUid.png").absolutePath

        // Width and height stay null when there is no current bitmap, and hasImage then is false.
        val imageInfo = if (originalBitmap != null) {
            FoodImageInfo(originalBitmap.width, originalBitmap.height, true)
        } else {
            FoodImageInfo(null, null, false)
        }
        if (imageInfo.hasImage) {
            if (originalBitmap != null) {
                // Cached under the pending file path, the same path later posted in the insert
                // event.
                BitmapCache.bitmaps[newImagePath] = originalBitmap
            }
        }

        // The task runs on the IO dispatcher; the snapshot it returns feeds both the insert event
        // and the submit job.
        val pendingFoodSnapshot = withContext(Dispatchers.IO) {
            SaveFoodImageTask(
                imageInfo,
                viewModel,
                imageUid,
                title,
                foodItem,
                recordDateTime,
                newImagePath
            ).run()
        }

        val foodUid = pendingFoodSnapshot.food
        viewModel.eventBus.post(
            InsertLocalFoodWithAnimation(
                foodUid,
                newImagePath,
                newImagePath
            )
        )
        // Submission is launched only after the insert event has been posted.
        viewModel.launchAppScope(
            ResultCallbacks(1),
            FoodResultSubmitJob(
                pendingFoodSnapshot,
                viewModel,
                imageUid,
                title,
                originalBitmap,
                foodUid,
                date,
                newImagePath
            )
        )
    }
}
