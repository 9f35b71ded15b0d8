/*
 * Fetches or deletes one food record through FoodApi and re-wraps the outcome in the app's
 * FetchResult types. Both methods build an IDRequest from the token returned by tokenProvider,
 * cast to String, and the record id, then run the API call inside b_2.u with the endpoint path.
 * Both methods share the FoodApi client in apiLazy. Successes become a Food or Unit, errors keep
 * their code and message, and DefaultNetworkState passes through unchanged.
 */
package app.coroutine

import app.diet2.Food
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.FetchResult
import app.sse.NetworkClients
import app.sse.SuccessResult
import com.ixrara.nosh.feature.food.data.FoodApi
import com.ixrara.nosh.feature.food.data.IDRequest
import com.facebook.imagepipeline.nativecode.b_2

class FoodRecordRepository(
    private val tokenProvider: () -> Any
) {

    /**
     * Built on the first read of apiLazy.value, so NetworkClients.create runs at most once per
     * repository instance.
     */
    private val apiLazy = lazy { NetworkClients.create(FoodApi::class.java) }

    suspend fun fetchDetail(recordId: Long): FetchResult<Food> {
        val result = b_2.u("/api/v1/food/records/detail") {
            (apiLazy.value as FoodApi).fetchDetail(IDRequest(tokenProvider() as String, recordId))
        }
        // Map the DTO of a successful response to the local food model
        return when (result) {
            is SuccessResult -> {
                val detail = result.data
                // Every field keeps its name; the server id becomes serverId.
                val food = Food(
                    serverId = detail.serverId,
                    foodName = detail.foodName,
                    imageUrl = detail.imageUrl,
                    imageCropUrl = detail.imageCropUrl,
                    imageWidth = detail.imageWidth,
                    imageHeight = detail.imageHeight,
                    imageCropWidth = detail.imageCropWidth,
                    imageCropHeight = detail.imageCropHeight,
                    kcal = detail.kcal,
                    carbsG = detail.carbsG,
                    proteinG = detail.proteinG,
                    fatG = detail.fatG,
                    fiberG = detail.fiberG,
                    sugarG = detail.sugarG,
                    saltMg = detail.saltMg,
                    recordTime = detail.recordTime,
                    tips = detail.tips,
                    recognized = detail.recognized,
                    recognitionType = detail.recognitionType,
                    isCropImage = detail.isCropImage
                )

                SuccessResult(food)
            }
            is ErrorResult -> ErrorResult(result.code, result.message)
            DefaultNetworkState -> DefaultNetworkState
        }
    }

    suspend fun deleteRecord(
        recordId: Long
    ): FetchResult<Unit> {
        // Unlike fetchDetail, this passes true as a second argument to b_2.u, and the response
        // data is not read: any success maps to SuccessResult(Unit).
        val result = b_2.u("/api/v1/food/records/delete", true) {
            (apiLazy.value as FoodApi).deleteFood(
                IDRequest(tokenProvider() as String, recordId)
            )
        }
        return when (result) {
            is SuccessResult -> SuccessResult(Unit)
            is ErrorResult -> ErrorResult(result.code, result.message)
            DefaultNetworkState -> DefaultNetworkState
        }
    }
}
