/*
 * Performs one save: it works out a record date-time, picks a PNG path in the pending image
 * directory and caches the current bitmap under that path. SaveFoodImageTask then writes the
 * pending snapshot on IO. After that the job emits an insert-with-animation event for the home
 * list and starts the submit job in the app scope. The order matters: the local record and event
 * come before the upload begins.
 */
package camera.result

import app.camera.food.ExifDates
import app.camera.food.ImageCaches
import app.diet2.Food
import app.food.action.InsertLocalFoodWithAnimation
import app.image.BitmapCache
import app.dispatch2.DispatchAdapter
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import java.io.File
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The save of one result: [imageUri] is the recognised image (cutout PNG or small JPEG, base64),
 * [imagePath] the full photo (JPEG, base64).
 */
class SaveFoodImageJob(
    private val food: Food,
    private val viewModel: FoodResultViewModel,
    private val imageUri: String,
    private val imagePath: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Lets the job be passed where a suspend CoroutineScope lambda is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * A new random id is made per job, so each save gets its own file name.
     */
    private val imageUid: String = UUID.randomUUID().toString()

    suspend fun run() {
        val originalBitmap = ImageCaches.currentBitmap()
        val sourceKey = ImageCaches.currentKey

        val pendingDateTimeFormatter = ExifDates.dateTimeFormatter

        // Falls back to midnight of today when no usable date-time was found.
        val recordDateTime = ExifDates.firstValidDate(sourceKey, food.recordTime).ifBlank { "${LocalDate.now()} 00:00:00" }

        DispatchAdapter.logDebug(recordDateTime, sourceKey, food.recordTime)

        val imageStore = viewModel.imageStore
        require(PendingFoodImageStore.isSafeFileName(imageUid)) { "uid must be a safe file name" }
        // require throws IllegalArgumentException before any path is built if the id is not
        // accepted.
        val newImagePath = File(imageStore.pendingDir, "$imageUid.png").absolutePath

        // Width and height stay null when there is no current bitmap, and isCleanSubject then is false.
        val imageInfo = if (originalBitmap != null) {
            ImageSizeInfo(originalBitmap.width, originalBitmap.height, true)
        } else {
            ImageSizeInfo(null, null, false)
        }
        // Only a present bitmap is cached, under the same path later sent in the insert event.
        if (imageInfo.isCleanSubject) {
            if (originalBitmap != null) {
                BitmapCache.bitmaps[newImagePath] = originalBitmap
            }
        }

        val pendingFoodSnapshot = withContext(Dispatchers.IO) {
            SaveFoodImageTask(
                imageInfo,
                viewModel,
                imageUid,
                imageUri,
                food,
                recordDateTime,
                newImagePath
            ).run()
        }

        // The event and the submit job are keyed by the snapshot's food id.
        val foodUid = pendingFoodSnapshot.food
        viewModel.eventBus.emit(
            InsertLocalFoodWithAnimation(
                foodUid,
                newImagePath,
                newImagePath
            )
        )
        // The submit job runs through launchAppScope rather than the view model's launchWithCatch.
        viewModel.launchAppScope(
            gvaExceptionHandler2(),
            FoodResultSubmitJob(
                pendingFoodSnapshot,
                viewModel,
                imageUid,
                imageUri,
                originalBitmap,
                foodUid,
                imagePath,
                newImagePath
            )
        )
    }
}
