package app.coroutine

import app.di.ServiceProvider
import app.di.modules.DeviceIdLambda
import app.diet2.Food
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.FetchResult
import app.sse.SuccessResult
import com.ixrara.nosh.feature.food.data.FoodApi
import com.ixrara.nosh.feature.food.data.FoodDetailDto
import com.ixrara.nosh.feature.food.data.IDRequest
import com.facebook.imagepipeline.nativecode.b_2

class FoodRecordRepository(
    private val tokenProvider: DeviceIdLambda
) {

    /**
     * The FoodApi is created on first use, not when the repository is built.
     */
    private val apiLazy = lazy(ServiceProvider(9))

    /**
     * Fetches one record and maps a successful response to Food. Error and default states are
     * passed on unchanged.
     */
    suspend fun fetchDetail(recordId: Long): FetchResult {
        val result: FetchResult = b_2.u("/api/v1/food/records/detail") {
            (apiLazy.value as FoodApi).fetchDetail(IDRequest(tokenProvider() as String, recordId))
        }
        // Map the DTO of a successful response to the local food model
        return when (result) {
            is SuccessResult -> {
                // Unchecked cast: success data that is not a FoodDetailDto throws
                // ClassCastException here.
                val detail = result.data as FoodDetailDto
                // Some fields are renamed: kcal becomes totalCalories, the gram fields drop their
                // G suffix, and saltMg becomes sodium.
                val food = Food(
                    serverId = detail.serverId,
                    foodName = detail.foodName,
                    imageUrl = detail.imageUrl,
                    imageCropUrl = detail.imageCropUrl,
                    imageWidth = detail.imageWidth,
                    imageHeight = detail.imageHeight,
                    imageCropWidth = detail.imageCropWidth,
                    imageCropHeight = detail.imageCropHeight,
                    totalCalories = detail.kcal,
                    carbohydrates = detail.carbsG,
                    protein = detail.proteinG,
                    fat = detail.fatG,
                    fiber = detail.fiberG,
                    sugar = detail.sugarG,
                    sodium = detail.saltMg,
                    recordTime = detail.recordTime,
                    tips = detail.tips,
                    recognized = detail.recognized,
                    recognitionType = detail.recognitionType,
                    isCropImage = detail.isCropImage
                )

                SuccessResult(food)
            }
            is ErrorResult -> ErrorResult(result.code, result.message)
            // Error code and message are copied into a new ErrorResult. DefaultNetworkState passes
            // through as is.
            DefaultNetworkState -> DefaultNetworkState
        }
    }

    suspend fun deleteRecord(
        recordId: Long
    ): FetchResult {
        val result: FetchResult = b_2.u("/api/v1/food/records/delete", true) {
            (apiLazy.value as FoodApi).deleteFood(
                IDRequest(tokenProvider() as String, recordId)
            )
        }
        // The delete response payload is dropped, and success carries only Unit.
        return when (result) {
            is SuccessResult -> SuccessResult(Unit)
            is ErrorResult -> ErrorResult(result.code, result.message)
            DefaultNetworkState -> DefaultNetworkState
        }
    }
}
