/*
 * Backs the food result page: keeps a ScanState in a StateFlow the screen reads, refreshes it from
 * the shared ImageCaches, reruns recognition and starts the save. Two collectors are launched at
 * construction. save hands a SaveFoodImageJob to launchWithCatch, and its saving flag turns away
 * further taps while a save runs. The helpers encode a bitmap, build a pending snapshot and call
 * the repository.
 */
package camera.result

import android.graphics.Bitmap
import app.camera.food.FoodRepository
import app.camera.food.ImageCaches
import app.dispatch.BaseViewModel
import app.diet2.FetchState
import app.diet2.Food
import app.diet2.PendingFoodSnapshot
import app.food.action.AnalyticsSink
import app.pendingfood.Analytics
import app.analytics.EventSink
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.google.gson.Gson
import java.time.LocalDate
import app.camera.food.ErrorState
import app.camera.food.ExifDates
import app.camera.food.IdleImageState
import app.camera.food.SuccessState
import app.dispatch.ShowToastEvent
import app.dispatch.appString
import app.sse.ErrorResult
import app.sse.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import scan.SaveFoodImage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class FoodResultViewModel(
    internal val appPreferences: EventSink,
    internal val tracker: Analytics,
    val eventBus: AnalyticsSink,
    val imageStore: PendingFoodImageStore,
    private val foodRepository: FoodRepository
) : BaseViewModel() {

    /**
     * Starts with no food and all three flags false.
     */
    val stateFlow = MutableStateFlow(ScanState(null, false, false, false))
    val uiState = stateFlow.asStateFlow()

    private val pendingImageFlow = ImageCaches.holderFlowView
    private val gson = Gson()

    init {
        // Both collectors start when the view model is built, so state follows the caches before
        // the screen asks for it.
        launchWithCatch { resultFlowCollector(this@FoodResultViewModel) }
        launchWithCatch { scanFlowCollector(this@FoodResultViewModel) }
    }

    internal suspend fun saveBitmap(
        originalBitmap: Bitmap?,
        originalKey: String,
        isRemoved: Boolean
    ): Pair<String, Boolean> {
        // A bitmap is encoded on IO only when isRemoved is true and the bitmap exists, giving
        // (newPath, false); otherwise the result is (originalKey, true).
        return if (isRemoved && null != originalBitmap) {
            val imagePath = withContext(Dispatchers.IO,
                ImageEncodeTask(this@FoodResultViewModel, originalBitmap, null) as suspend CoroutineScope.() -> String)

            imagePath to false
        } else originalKey to true
    }

    internal fun createFoodRecord(
        foodData: Food,
        uid: String,
        imgPath: String
    ): PendingFoodSnapshot {
        // One timestamp is used for both createdAt and updatedAt, so a fresh snapshot has them
        // equal.
        val now = System.currentTimeMillis()
        return PendingFoodSnapshot(
            uid,
            uid,
            recogStatus = if (foodData.recogFailed) {
                FetchState.FAILED
            } else {
                FetchState.SUCCESS
            },
            saveStatus = FetchState.PENDING,
            recogRetry = 0,
            saveRetry = DEFAULT_VERSION,
            recordDate = foodData.run {
                // A recordTime of nineteen characters keeps its first ten; one of eight characters
                // falls back to today's LocalDate.toString().
                if (recordTime.length >= 10) {
                    recordTime.take(10)
                } else LocalDate.now().toString()
            },
            imageLocalPath = imgPath,
            imageRemoteUrl = null,
            snapshotJson = gson.toJson(foodData),
            lastError = null,
            createdAt = now,
            updatedAt = now
        )
    }

    fun updateFood() {
        // This replaces food with whatever bitmapFlow holds, null included.
        stateFlow.update { it.copy(food = ImageCaches.bitmapFlow.value) }
    }

    /** Reads the current capture's food and recognition state again (the page came back to the front). */
    fun syncState() {
        updateFood()
        val state = ImageCaches.stateFlow.value
        stateFlow.update {
            // analyzing is true only for the identical loadingInstance object, not for an equal
            // copy.
            it.copy(analyzing = state === IdleImageState.loadingInstance, failed = state is ErrorState)
        }
    }

    /**
     * Saves the shown food: a pending row and the sticker image first (shown on home at once), then
     * the upload. Without a recognised food a placeholder marked recogFailed is saved; repeat taps
     * while saving, or no captured image, save nothing.
     */
    fun save() {
        val state = stateFlow.value
        val foodToSave = state.food ?: Food(recogFailed = true)
        // A save already in flight makes the call return without doing anything.
        if (state.saving) return
        val imagePath = ImageCaches.currentPath
        val imageUri = ImageCaches.currentUri
        // With no image, a toast is sent and the state is left unchanged.
        if (imagePath.isEmpty() || imageUri.isEmpty()) {
            sendEvent(ShowToastEvent(appString(2131886147)))
            return
        }
        // saving is set before the launch, so a second tap is stopped by the guard above.
        stateFlow.update { it.copy(saving = true) }
        // The first lambda runs on failure, clearing saving so the user can try again.
        launchWithCatch({
            stateFlow.update { it.copy(saving = false) }
            sendEvent(ShowToastEvent(appString(2131886155)))
        }, SaveFoodImageJob(food = foodToSave, viewModel = this, imageUri = imageUri, imagePath = imagePath))
    }

    /** Runs recognition again on the current image, unless there is none or it is still running. */
    fun retry() {
        val foodImageBase64 = ImageCaches.currentUri
        // Recognition runs only with an image present and analyzing false.
        if (foodImageBase64.isNotEmpty() && !stateFlow.value.analyzing) {
            // The loading state is published before the job starts.
            ImageCaches.publishState(IdleImageState.loadingInstance)
            launchWithCatch(gvaExceptionHandler1(), SaveFoodImage(this, foodImageBase64, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    suspend fun recognizeAgain(imageBase64: String) {
        // Only a success or an error result changes the shared state; any other result is ignored.
        when (val result = foodRepository.analyzeFood(imageBase64, null)) {
            is SuccessResult -> ImageCaches.publishState(
                SuccessState(ExifDates.applyDateText(result.data, ImageCaches.currentKey)))
            is ErrorResult -> ImageCaches.publishState(ErrorState(result.message))
            else -> Unit
        }
    }

    suspend fun upload(food: Food, imageBase64: String, cropBase64: String, clientUuid: String, cropImage: Boolean) =
        foodRepository.confirmRecord(food, imageBase64, cropBase64, clientUuid, cropImage)

    companion object {
        // Used as the starting saveRetry of a new snapshot, so it begins at 0.
        const val DEFAULT_VERSION = 0b0
    }
}
