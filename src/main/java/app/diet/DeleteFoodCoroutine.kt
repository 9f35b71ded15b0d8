/*
 * Asks the diet API to delete one food entry, sending idProvider's value cast to String.
 */
package app.diet

import com.ixrara.nosh.base.network.BaseResponse
import com.ixrara.nosh.feature.home.data.HomeIDRequest

suspend fun DietRepository.deleteFood(foodId: Long): BaseResponse<Unit> =
    dietApiLazy.value.deleteFood(HomeIDRequest(idProvider() as String, foodId))
