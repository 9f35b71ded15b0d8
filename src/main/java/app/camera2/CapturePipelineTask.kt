/*
 * Takes one captured image from its raw bytes to either a recognised food or a stored failed
 * record. It first picks a filename date, then encodes and decodes the image and tries a
 * background cutout within eight seconds. After that it sends either the cropped image or the
 * original to analyzeFood. Progress goes out through ImageCaches fields and flows and through the
 * phase in viewModel.uiStateFlow, which moves through Segmenting and then Recognizing or PeelUp.
 * The phase ends at Detail, or at Idle when analysis fails without a cutout.
 */
package app.camera2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.update

suspend fun CapturePipelineTask(
    viewModel: app.camera2.CameraViewModel,
    uri: String,
    imageBytes: ByteArray
) {
    // The date from the uri wins; when it is blank, the EXIF date in the bytes is tried, then the
    // current time, and the warning logs which source was used.
    var dateForFilename = app.camera.food.ExifDates.firstValidDate(uri)
    if (dateForFilename.isBlank()) {
        val now = System.currentTimeMillis()
        val fromExif = app.camera.food.ExifDates.readExifDate(imageBytes)
        dateForFilename = fromExif ?: app.camera.food.ExifDates.formatEpochMillis(now)
        app.dispatch2.DispatchAdapter.logWarning(
            if (fromExif != null) "exif" else "fallback",
            dateForFilename
        )
    }

    app.camera.food.ImageCaches.currentKey = dateForFilename

    // Encoding yields the stored file path and the string that recognition uses when no cutout
    // exists.
    val (absolutePath, originalUri) = withContext(viewModel.scope,
        app.camera2.ImageEncoder(imageBytes, null) as suspend CoroutineScope.() -> Pair<String, String>)
    app.camera.food.ImageCaches.currentPath = absolutePath
    // 用于识别的图片：去背成功时换成裁剪图
    var analysisImage = originalUri

    // This bitmap is recycled on the failure path, otherwise handed to ResultImageState as
    // fullBitmap.
    val bitmap = withContext(viewModel.scope,
        app.camera2.PhotoDecoder(viewModel, imageBytes, null) as suspend CoroutineScope.() -> android.graphics.Bitmap)

    viewModel.uiStateFlow.update { it.copy(phase = app.camera2.CameraPhase.Segmenting) }

    // 去背 + 笔墨一体化：8 秒超时降级
    val result = withTimeoutOrNull(8000L) { app.camera2.ProcessBitmapTask(viewModel, bitmap) }
    val hasCutout = result != null

    if (result == null) {
        // 处理失败或超时：释放原图
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        app.camera2.LogInstance.v("CameraVM")
        app.dispatch2.DispatchAdapter.logError()
        // Without a cutout, recognition uses the original image.
        app.camera.food.ImageCaches.currentUri = originalUri
    } else {
        // 提取颜色
        val colors = withContext(viewModel.scope,
            app.camera2.ResultProducer(result, null) as suspend CoroutineScope.() -> colors.DerivedColors)

        val newState = app.camera.food.ResultImageState(
            cleanImage = result.cleanImage,
            strokedImage = result.strokedImage,
            whiteStrokeImage = result.whiteStrokeImage,
            shapeImage = result.outlinePath,
            originalShapeSize = result.pathBaseSize,
            strokeWidth = result.finalStrokeWidth,
            backgroundColor = androidx.compose.ui.graphics.Color(colors.background.toULong()),
            textColor = androidx.compose.ui.graphics.Color(colors.text.toULong()),
            cropRect = result.subjectBbox,
            originalWidth = result.strokeInputWidth,
            originalHeight = result.strokeInputHeight,
            fullBitmap = bitmap
        )
        // The full cutout state is published before recognition starts.
        app.camera.food.ImageCaches.holderFlow.value = newState
        // From here on, recognition uses the cropped Base64 image instead of the original.
        analysisImage = result.cropImageBase64
        app.camera.food.ImageCaches.currentUri = analysisImage
        app.camera2.LogInstance.v("CameraVM")
        app.dispatch2.DispatchAdapter.logVerbose()
    }

    // Without a cutout the UI waits in Recognizing. With one it shows PeelUp, and
    // DelayedPhaseReset moves it to Detail about 400 ms later, independently of the analysis call
    // below.
    if (!hasCutout) {
        viewModel.uiStateFlow.update { it.copy(phase = app.camera2.CameraPhase.Recognizing) }
    } else {
        app.camera.food.ImageCaches.bitmapFlow.value = null
        // bitmapFlow is cleared and the idle state published before the new analysis begins.
        app.camera.food.ImageCaches.publishState(app.camera.food.IdleImageState.idleInstance)
        viewModel.uiStateFlow.update { it.copy(phase = app.camera2.CameraPhase.PeelUp) }
        viewModel.launchWithCatch { app.camera2.DelayedPhaseReset(viewModel) }
    }

    // Only SuccessResult and ErrorResult change anything; other results leave the state as set
    // above.
    when (val apiResult = viewModel.photoRepository.analyzeFood(analysisImage, null)) {
        is app.sse.SuccessResult -> {
            // The chosen filename date is stamped onto the food before it is published.
            val foodWithDate = app.camera.food.ExifDates.applyDateText(apiResult.data, dateForFilename)
            app.camera.food.ImageCaches.bitmapFlow.value = foodWithDate
            app.camera.food.ImageCaches.publishState(app.camera.food.SuccessState(foodWithDate))
            // With a cutout, Detail comes from DelayedPhaseReset instead.
            if (!hasCutout) {
                viewModel.uiStateFlow.update { it.copy(phase = app.camera2.CameraPhase.Detail) }
            }
        }
        is app.sse.ErrorResult -> {
            app.camera.food.ImageCaches.publishState(app.camera.food.ErrorState(apiResult.message))
            if (hasCutout) {
                // DelayedPhaseReset may already have set Detail, so the check skips a redundant
                // update.
                if (viewModel.uiStateFlow.value.phase != app.camera2.CameraPhase.Detail) {
                    viewModel.uiStateFlow.update { it.copy(phase = app.camera2.CameraPhase.Detail) }
                }
            } else {
                // Without a cutout, a failed analysis is kept as a food record marked failed and
                // pending.
                val repo = viewModel.locationRepository
                val pendingId = repo.encoderFactory() as String
                val todayStr = repo.decoderFactory().toString()
                val nowMillis = repo.retryPolicy() as Long
                // dateText falls back to midnight of todayStr when the filename date is not valid;
                // analysisDate keeps only its first ten characters.
                val dateText = app.camera.food.ExifDates.firstValidDate(dateForFilename).let {
                    if (it.isBlank()) "$todayStr 00:00:00" else it
                }
                val analysisDate = dateText.take(10)
                // analysisImage is decoded as Base64 without line wrapping, then saved under
                // pendingId.
                val imageBytesForPending = android.util.Base64.decode(analysisImage, android.util.Base64.NO_WRAP)
                val imagePath = repo.imageStore.save(pendingId, imageBytesForPending)
                val pendingFood = app.diet2.Food(
                    id = pendingId,
                    recordTime = dateText,
                    recognized = false,
                    cacheImage = imagePath,
                    recogFailed = true,
                    lastFailureMessage = apiResult.message
                )
                val pendingEntity = app.diet2.PendingFoodSnapshot(
                    pendingId,
                    pendingId,
                    app.diet2.FetchState.FAILED,
                    app.diet2.FetchState.PENDING,
                    0,
                    0,
                    analysisDate,
                    imagePath,
                    null,
                    repo.gson.toJson(pendingFood),
                    apiResult.message,
                    nowMillis,
                    nowMillis
                )
                val inserted = repo.remoteSource.insert(pendingEntity)
                // Both events use the uid and recordDate of the inserted row; the failure event
                // reports a count of 1 and the API message.
                viewModel.settingsRepository.emit(app.food.action.PendingFoodInserted(uid = inserted.uid, date = inserted.recordDate))
                viewModel.settingsRepository.emit(app.food.action.PendingFoodFailed(inserted.uid, 1, apiResult.message, inserted.recordDate))
                // The camera returns to Idle and an empty result event is sent instead of showing
                // Detail.
                viewModel.uiStateFlow.update { it.copy(phase = app.camera2.CameraPhase.Idle) }
                viewModel.sendEvent(app.dispatch.EmptyResult.instance)
            }
        }
        else -> Unit
    }
}
