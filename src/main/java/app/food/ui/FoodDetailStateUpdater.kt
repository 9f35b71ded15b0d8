/*
 * Loads one food record's detail from the repository and merges it into the screen state. On
 * success the fresh record replaces the shown food. Fields the fresh data leaves blank or
 * non-positive, the cached image, and the record id are kept from the current food. On error only
 * the loading flag and the message change. Each write is a compareAndSet retry loop on uiState, so
 * the merge is recomputed against the latest state if another writer changed it first;
 * loadFoodData runs this inside its own coroutineScope.
 */
package app.food.ui

import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.SuccessResult
import app.diet2.Food
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class FoodDetailStateUpdater(
    private val viewModel: FoodDetailViewModel,
    private val foodId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.repository.fetchDetail(foodId)
        val flow = viewModel.uiState

        if (result is SuccessResult) {
            while (true) {
                val oldState = flow.value
                val foodObj = oldState.food
                val newData = result.data as Food?
                var newFoodState: Food? = newData

                // With no current food the fresh data is stored as it is, even null. With a
                // current food, newData must be non-null or the !! below throws.
                if (foodObj != null) {
                    val oldUrl = foodObj.cacheImage
                    val isEmptyCacheImage = oldUrl.isBlank()

                    // A non-blank cached image always stays. Image URLs prefer fresh non-blank
                    // values and sizes prefer fresh positive ones, so an old width of 800 with a
                    // new width of 0 keeps 800.
                    val newUrl = if (oldUrl.isBlank()) {
                        newData!!.cacheImage
                    } else {
                        oldUrl
                    }

                    val newImageUrl = if (newData!!.imageUrl.isBlank()) {
                        foodObj.imageUrl
                    } else {
                        newData.imageUrl
                    }

                    val newCropUrl = if (newData.imageCropUrl.isBlank()) {
                        foodObj.imageCropUrl
                    } else {
                        newData.imageCropUrl
                    }

                    val newWidth = if (newData.imageWidth > 0) {
                        newData.imageWidth
                    } else {
                        foodObj.imageWidth
                    }

                    val newHeight = if (newData.imageHeight > 0) {
                        newData.imageHeight
                    } else {
                        foodObj.imageHeight
                    }

                    // Example of the crop merge below: with a non-blank cached image, an old crop
                    // width of 300 and a new one of 400 keeps 300. An old width of 0 with a new
                    // one of 400 takes 400.
                    val newCropWidth = newData.imageCropWidth
                    val newCropHeight = newData.imageCropHeight
                    // The id always stays the current food's id, not the fetched one.
                    val newRecordId = foodObj.id

                    // Crop size and flag follow the fresh data when no cached image exists yet
                    val finalCropWidth = if ((isEmptyCacheImage || foodObj.imageCropWidth <= 0) && newCropWidth > 0) {
                        newCropWidth
                    } else {
                        foodObj.imageCropWidth
                    }
                    val finalCropHeight = if ((isEmptyCacheImage || foodObj.imageCropHeight <= 0) && newCropHeight > 0) {
                        newCropHeight
                    } else {
                        foodObj.imageCropHeight
                    }
                    val finalIsCropImage = if (isEmptyCacheImage) {
                        newData.isCropImage
                    } else {
                        foodObj.isCropImage
                    }

                    newFoodState = newData.copy(
                        id = newRecordId,
                        imageUrl = newImageUrl,
                        imageCropUrl = newCropUrl,
                        imageWidth = newWidth,
                        imageHeight = newHeight,
                        imageCropWidth = finalCropWidth,
                        imageCropHeight = finalCropHeight,
                        isCropImage = finalIsCropImage,
                        cacheImage = newUrl
                    )
                }

                // A successful fetch also clears loading and any earlier error message. A failed
                // compareAndSet reruns the whole merge against the newer state.
                if (flow.compareAndSet(oldState, oldState.copy(food = newFoodState, isLoading = false, errorMessage = null))) {
                    break
                }
            }
        } else if (result is ErrorResult) {
            while (true) {
                val oldState2 = flow.value
                // An error keeps the current food unchanged and stores result.message for display.
                if (flow.compareAndSet(oldState2, oldState2.copy(isLoading = false, errorMessage = result.message))) {
                    break
                }
            }
        } else {
            // DefaultNetworkState leaves the state untouched, including isLoading.
            if (result != DefaultNetworkState) {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}

/** The detail's load: fetches the record and merges it into the food shown. */
suspend fun FoodDetailViewModel.loadFoodData(foodId: Long) = coroutineScope { FoodDetailStateUpdater(this@loadFoodData, foodId).invoke(this) }
