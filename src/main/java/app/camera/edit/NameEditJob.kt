package app.camera.edit

import app.camera.food.ExifDates
import app.camera.food.FoodRepository
import app.camera.food.ImageCaches
import app.camera.food.SuccessState
import app.sse.ErrorResult
import app.sse.SuccessResult

/**
 * Recognition of [imageBase64] with the edited [name] (the edit stream); the answer, dated
 * [dateText], is published only while that image is still the current one. A failure is thrown.
 */
suspend fun reanalyzeWithName(repository: FoodRepository, imageBase64: String, name: String, dateText: String) {
    when (val result = repository.analyzeFood(imageBase64, name)) {
        is SuccessResult -> if (ImageCaches.currentUri == imageBase64) {
            ImageCaches.publishState(SuccessState(ExifDates.applyDateText(result.data.copy(hasEditedName = true), dateText)))
        }
        is ErrorResult -> throw IllegalStateException(result.message)
        else -> Unit
    }
}
