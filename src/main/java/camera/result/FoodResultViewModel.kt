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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class FoodResultViewModel(
    private val appPreferences: EventSink,
    private val tracker: Analytics,
    val eventBus: AnalyticsSink,
    val imageStore: PendingFoodImageStore,
    private val foodRepository: FoodRepository
) : BaseViewModel() {

    /**
     * Starts with no food and every flag false.
     */
    val uiStateHolder = MutableStateFlow(FoodResultUiState(null, false, false, false))
    val uiState = uiStateHolder.asStateFlow()

    private val pendingImageFlow = ImageCaches.holderFlowView
    private val gson = Gson()

    init {
        // Both collectors start as soon as the view model is created.
        launchWithCatch(block = ResultFlowCollector(this))
        launchWithCatch( block = ScanFlowCollector(this))
    }

    private suspend fun saveBitmap(
        originalBitmap: Bitmap?,
        originalKey: String,
        isRemoved: Boolean
    ): Pair<String, Boolean> {
        // Only a removed, non-null bitmap is re-encoded, giving (new path, false). Otherwise the
        // original key is kept, giving (originalKey, true).
        return if (isRemoved && null != originalBitmap) {
            val imagePath = withContext(Dispatchers.IO) {
                ImageEncodeTask(this@FoodResultViewModel, originalBitmap).run()
            }

            imagePath to false
        } else originalKey to true
    }

    private fun createFoodRecord(
        foodData: Food,
        uid: String,
        imgPath: String
    ): PendingFoodSnapshot {
        // One timestamp for both fields, so a new record has createdTime equal to updatedTime.
        val now = System.currentTimeMillis()
        return PendingFoodSnapshot(
            uid,
            uid,
            imageIdentifyState = if (foodData.recogFailed) {
                FetchState.FAILED
            } else {
                FetchState.SUCCESS
            },
            recordUploadState = FetchState.PENDING,
            likeFoodStatus = 0,
            version = DEFAULT_VERSION,
            recordDateTime = foodData.run {
                // Keeps the first 10 characters; for a "yyyy-MM-dd HH:mm:ss" value that is the
                // date part. Shorter values fall back to today's LocalDate, which prints as
                // yyyy-MM-dd.
                if (recordTime.length >= 10) {
                    recordTime.take(10)
                } else LocalDate.now().toString()
            },
            pictureFilePath = imgPath,
            remoteImgKey = null,
            foodData = gson.toJson(foodData),
            cameraClosetStatus = null,
            createdTime = now,
            updatedTime = now
        )
    }

    fun updateFood() {
        uiStateHolder.update { it.copy(food = ImageCaches.currentFood.value) }
    }

    companion object {
        /**
         * Binary literal for zero.
         */
        const val DEFAULT_VERSION = 0b0
    }
}
