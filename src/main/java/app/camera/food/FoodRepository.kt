/*
 * Runs food photo analysis over a streamed server response and saves confirmed records.
 * analyzeFood chooses the edit or plain endpoint and request body from the edited name.
 * streamAnalysis then collects each chunk into a StreamChunkParser, replays a leftover last event
 * if the stream never finished, and decodes the merged JSON into a FoodResultDto before mapping it
 * to Food. Every failure along that path is thrown and turned by analyzeFood into an ErrorResult,
 * except cancellation, which propagates. confirmRecord builds save parameters from a Food, hands
 * the API call to b_2.v and maps each result kind back.
 */
package app.camera.food

import app.di.ServiceProvider
import app.di.modules.DeviceIdLambda
import app.diet2.Food
import app.sse.ChunkResult
import app.sse.ChunkErrorResult
import app.sse.ChunkSuccessResult
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.FetchResult
import app.sse.StreamChunkParser
import app.sse.SuccessResult
import app.sse.TypedAdapter
import com.ixrara.nosh.R
import com.ixrara.nosh.feature.camera.data.AnalyzeRequest
import com.ixrara.nosh.feature.camera.data.CameraApi
import com.ixrara.nosh.feature.camera.data.EditAnalyzeRequest
import com.ixrara.nosh.feature.camera.data.FoodResultDto
import com.ixrara.nosh.feature.camera.data.FoodSaveParams
import com.facebook.imagepipeline.nativecode.b_2
import com.facebook.imageutils.c_2
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * 封装 SSE 流式调用
 */
class FoodRepository(private val tokenProvider: DeviceIdLambda) {

    /**
     * Resolved on first use, so the ServiceProvider lookup runs only once confirmRecord calls the
     * API; the cast throws if the provided object is not a CameraApi.
     */
    private val cameraApi: CameraApi by lazy { ServiceProvider(3)() as CameraApi }
    private val sseClient = TypedAdapter()
    /**
     * One Gson instance serves every parser this repository creates.
     */
    private val gson = Gson()

    /**
     * 触发 SSE 流式分析，返回最终识别结果
     */
    suspend fun analyzeFood(imageBase64: String, editedName: String?): FetchResult<Food> {
        // A null or blank edited name means a first analysis, not an edit.
        val hasEdit = editedName?.isNotBlank() == true
        val url = if (hasEdit) "/http/api/v1/food/analyze/edit/stream"
            else "/http/api/v1/food/analyze/stream"
        val body: Any = if (hasEdit) {
            // The non-null assertion holds because hasEdit is true only for a non-blank
            // editedName.
            EditAnalyzeRequest(uid = tokenProvider() as String,
                cropImageBase64 = imageBase64, editedFoodName = editedName!!)
        } else {
            // The body is built before the try below, so a failing uid cast here leaves
            // analyzeFood as an exception rather than an ErrorResult.
            AnalyzeRequest(uid = tokenProvider() as String, cropImageBase64 = imageBase64, null)
        }
        // Cancellation is rethrown; every other throwable becomes ErrorResult with code -1. If there
        // is no message, the localized text is used, and that lookup throws if app strings are not
        // yet set.
        return try {
            // Any exception thrown by streamAnalysis, including the localized empty-result
            // failure, surfaces here as an ErrorResult whose message is the exception's.
            val foodRecord = streamAnalysis(url, body)
            SuccessResult(data = foodRecord)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(code = -1, message = e.message
                ?: (c_2.appContext ?: throw IllegalArgumentException("AppStrings must be initialized in App.onCreate"))
                    .getString(R.string.recognition_failed))
        }
    }

    /**
     * 收集 SSE 数据块并解码为食物记录
     */
    private suspend fun streamAnalysis(url: String, body: Any): Food {
        // A fresh parser per call, so chunk counts, merged data and errors never carry over
        // between analyses.
        val parser = StreamChunkParser(gson)
        val chunks = sseClient.postStream(url, body)

        // flowOn moves the upstream request to the IO dispatcher; the empty catch ends collection
        // quietly on an upstream error, leaving the checks below to decide the outcome.
        chunks
            .flowOn(Dispatchers.IO)
            // 流中断时保留已收到的数据
            .catch { }
            .collect { chunk -> parser.parseChunk(chunk) }

        // If the stream stopped before the parser saw done but an event is still buffered, that
        // event is parsed once more; lastEvent is cleared first so the same text is not left
        // buffered after the replay.
        if (!parser.done && parser.lastEvent.isNotEmpty()) {
            val fallback = parser.lastEvent
            parser.lastEvent = ""
            parser.parseChunk(fallback)
        }

        val livePayload = parser.mergedData
        // Empty merged data is an error even without a parser error, e.g. "SSE stream: no valid
        // data received (0 chunks)" when nothing arrived.
        val result: ChunkResult<FoodResultDto> = if (livePayload.size() == 0) {
            ChunkErrorResult(chunkCount = parser.eventCount,
                message = parser.error ?: "SSE stream: no valid data received (${parser.eventCount} chunks)")
        } else {
            // A parser error takes precedence even when some data was merged.
            if (parser.error != null) {
                ChunkErrorResult(chunkCount = parser.eventCount, message = parser.error!!)
            } else {
                // The merged tree is re-serialized and decoded as one DTO; the reported byte count
                // is the UTF-8 length of that JSON text.
                val json = parser.gson.toJson(livePayload)
                val app = try {
                    val finished = parser.gson.fromJson(json, FoodResultDto::class.java)
                    if (finished == null) {
                        ChunkErrorResult(chunkCount = parser.eventCount,
                            message = "SSE decode failed: decoded value is null")
                    } else {
                        ChunkSuccessResult(value = finished, chunkCount = parser.eventCount,
                            bytes = json.toByteArray(java.nio.charset.StandardCharsets.UTF_8).size)
                    }
                } catch (e: Exception) {
                    // Decode exceptions become an error result instead of propagating, using the
                    // exception class name when there is no message.
                    ChunkErrorResult(chunkCount = parser.eventCount,
                        message = "SSE decode failed: ${e.message ?: e.javaClass.simpleName}")
                }
                app
            }
        }
        // An error result is thrown with its message, which analyzeFood then returns as an
        // ErrorResult with code -1.
        return when (result) {
            is ChunkSuccessResult<FoodResultDto> -> {
                val dto = result.value
                val food = dto.toFoodRecord()
                // 未识别出任何内容时视为识别失败
                if (food.foodName.isBlank() && food.kcal == 0
                    && food.carbsG == 0.0 && food.proteinG == 0.0
                    && food.fatG == 0.0 && food.recognitionType.isBlank()) {
                    // The localized failure text becomes the exception message, so the caller's
                    // ErrorResult carries it.
                    val context = c_2.appContext
                        ?: throw IllegalArgumentException("AppStrings must be initialized in App.onCreate")
                    throw IllegalStateException(context.getString(R.string.recognition_failed))
                }
                food
            }
            is ChunkErrorResult -> throw IllegalStateException(result.message)
        }
    }

    /**
     * 保存食物记录到服务端
     */
    suspend fun confirmRecord(food: Food, imageBase64: String, presetImageBase64: String?,
        clientUuid: String, allowImageless: Boolean): FetchResult<Food> {
        // A missing preset image is sent as an empty string, an empty recognition type as "photo",
        // and allowImageless fills isCropImage.
        val params = FoodSaveParams(
            uid = tokenProvider() as String,
            foodName = food.foodName,
            kcal = food.kcal,
            carbsG = food.carbsG,
            proteinG = food.proteinG,
            fatG = food.fatG,
            fiberG = food.fiberG,
            sugarG = food.sugarG,
            saltMg = food.saltMg,
            tips = food.tips,
            imageBase64 = imageBase64,
            imageCropBase64 = presetImageBase64 ?: "",
            clientUuid = clientUuid,
            recognitionType = food.recognitionType.ifEmpty { "photo" },
            isCropImage = allowImageless,
            recordTime = food.recordTime)
        // Success data is mapped to Food, an error keeps its code and message, and
        // DefaultNetworkState passes through unchanged.
        return when (val result = b_2.v("/api/v1/food/records/confirm",
            { cameraApi.confirm(params) }, 2)) {
            is SuccessResult -> {
                val dto = result.data
                SuccessResult(data = dto.toFoodRecord())
            }
            is ErrorResult -> ErrorResult(code = result.code, message = result.message)
            DefaultNetworkState -> DefaultNetworkState
        }
    }

    /** 映射为本地 Food 记录 */
    private fun FoodResultDto.toFoodRecord(): Food = Food(
        serverId = serverId, foodName = foodName, imageUrl = imageUrl,
        imageCropUrl = imageCropUrl, imageWidth = imageWidth, imageHeight = imageHeight,
        imageCropWidth = imageCropWidth, imageCropHeight = imageCropHeight,
        kcal = kcal, carbsG = carbsG, proteinG = proteinG, fatG = fatG,
        fiberG = fiberG, sugarG = sugarG, saltMg = saltMg,
        recordTime = recordTime, tips = tips, recognized = recognized,
        recognitionType = recognitionType, isCropImage = isCropImage)}
