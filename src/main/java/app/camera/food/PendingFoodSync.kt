package app.camera.food

import android.util.Base64
import app.diet2.FetchState
import app.diet2.Food
import app.diet2.PendingFoodSnapshot
import app.food.action.AnalyticsSink
import app.food.action.MergeServerFood
import app.food.action.PendingFoodFailed
import app.food.action.PendingFoodRetryStarted
import app.food.action.SyncEvent
import app.analytics.EventSink
import app.pendingfood.Analytics
import app.sse.DefaultNetworkState
import app.sse.ErrorResult
import app.sse.SuccessResult
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import java.io.File

/**
 * Uploads pending food records: runs recognition on the stored image while it has not succeeded yet,
 * then saves the food and removes the pending record. Failures are written back to the record.
 */
class PendingFoodSync(
    private val mealCache: EventSink,
    private val remote: Analytics,
    private val events: AnalyticsSink,
    private val imageStore: PendingFoodImageStore,
    private val foodRepository: FoodRepository
) {
    /**
     * Parses a record's snapshotJson back into a Food when recognition has already succeeded, and
     * serialises the analysed Food into snapshotJson after recognition.
     */
    private val gson = Gson()
    /**
     * Gives the timestamp for every updatedAt written to a pending record.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }

    // Turns the image bytes into the text sent to the backend.
    private val imageDecoder: (ByteArray) -> String = { Base64.encodeToString(it, Base64.NO_WRAP) }

    /**
     * Lets only one of syncAll and findPendingFood run at a time. Kotlin's Mutex is not reentrant,
     * so code running under the lock must not call either of these methods again.
     */
    private val mutex = Mutex()

    /**
     * Walks every pending record in turn and uploads each one while holding the lock. Any backoff
     * delay holds up the records after it as well as the lock.
     */
    suspend fun syncAll() {
        mutex.lock()
        try {
            remote.load()
            for (record in remote.pendingRecords()) {
                // Once recognition has succeeded, only save attempts count. Before that,
                // recognition attempts count. This lets each stage have its own retry budget.
                val retryCount = when (record.recogStatus) {
                    FetchState.SUCCESS -> record.saveRetry
                    else -> record.recogRetry
                }
                // A stage that has reached three failed attempts is skipped on every later pass.
                // Nothing in this class resets the counters.
                if (retryCount >= 3) continue
                if (retryCount > 0) {
                    // Backoff doubles with each retry: 1s, then 2s.
                    val backoffMs = (1L shl (retryCount - 1)) * 1000L
                    // For example, a record with recogRetry 2 waits (1 shl 1) * 1000 = 2000 ms
                    // before its upload.
                    delay(backoffMs)
                }
                uploadPendingFood(record)
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Records a failure in the save stage and adds one to saveRetry, which counts against the
     * limit of three in syncAll. The event carries kind 2 for the save stage.
     */
    suspend fun sendErrorNotice(record: PendingFoodSnapshot, message: String) {
        // The lambda receives the stored record, so the counter is increased from the stored value
        // rather than from the snapshot passed in.
        remote.update(record.uid) {
            it.copy(
                saveStatus = FetchState.FAILED,
                saveRetry = it.saveRetry + 1,
                lastError = message,
                updatedAt = clock()
            )
        }
        // Uses the uid and date of the snapshot that was passed in.
        events.emit(PendingFoodFailed(record.uid, 2, message, record.recordDate))
    }

    /**
     * Same as sendErrorNotice, but for the recognition stage. It adds one to recogRetry and emits
     * kind 1.
     */
    suspend fun sendFailedNotice(record: PendingFoodSnapshot, message: String) {
        remote.update(record.uid) {
            it.copy(
                recogStatus = FetchState.FAILED,
                recogRetry = it.recogRetry + 1,
                lastError = message,
                updatedAt = clock()
            )
        }
        events.emit(PendingFoodFailed(record.uid, 1, message, record.recordDate))
    }

    /**
     * Returns null when no pending record has this uid, and Unit after an upload attempt. No retry
     * limit or backoff applies here.
     */
    suspend fun findPendingFood(uid: String): Unit? {
        mutex.lock()
        try {
            remote.load()
            val record = remote.pendingFoods.value[uid] ?: return null
            return uploadPendingFood(record)
        } finally {
            mutex.unlock()
        }
    }

    private suspend fun uploadPendingFood(record: PendingFoodSnapshot) {
        // A record whose save has already succeeded needs no further work.
        if (record.saveStatus == FetchState.SUCCESS) return
        // Uses the stored path only if it is non-blank and the file exists. Otherwise it tries
        // "<uid>.png" in the store's pending directory, but only when the uid passes
        // isSafeFileName.
        val path = record.imageLocalPath.takeIf { !it.isBlank() && File(it).exists() }
            ?: (if (PendingFoodImageStore.isSafeFileName(record.uid)) {
                File(imageStore.pendingDir, "${record.uid}.png").takeIf { it.exists() }?.absolutePath
            } else {
                null
            })
        // Decides which stage a failure is charged to: save once recognition has succeeded,
        // recognition otherwise.
        val serverRecognitionDone = record.recogStatus == FetchState.SUCCESS
        if (path.isNullOrBlank()) {
            if (serverRecognitionDone) {
                sendErrorNotice(record, "Pending food image is missing")
            } else {
                sendFailedNotice(record, "Pending food image is missing")
            }
            return
        }
        // Read the local image and encode it for upload.
        val imageBase64 = runCatching {
            // Any exception from reading or encoding makes the result null, which is reported as
            // an unreadable image.
            imageDecoder.invoke(File(path).readBytes())
        }.getOrNull()
        if (imageBase64 == null) {
            if (serverRecognitionDone) {
                sendErrorNotice(record, "Pending food image is unreadable")
            } else {
                sendFailedNotice(record, "Pending food image is unreadable")
            }
            return
        }
        if (!serverRecognitionDone) {
            createFoodEntry(record, imageBase64, path)
        } else {
            val food = runCatching {
                // A snapshot that throws or parses to null counts as a save failure, not a
                // recognition failure.
                gson.fromJson(record.snapshotJson, Food::class.java)
            }.getOrNull()
            if (food == null) {
                sendErrorNotice(record, "Pending food data is invalid")
                return
            }
            saveFoodEntry(record, food, imageBase64, path)
        }
    }

    private suspend fun createFoodEntry(
        record: PendingFoodSnapshot,
        imageBase64: String,
        imageLocalPath: String
    ) {
        // Announces the recognition attempt with kind 1. tryEmit does not suspend, unlike the emit
        // calls used for failures.
        events.tryEmit(
            PendingFoodRetryStarted(
                uid = record.uid,
                kind = 1,
                date = record.recordDate
            )
        )
        when (val home = foodRepository.analyzeFood(imageBase64, null)) {
            is SuccessResult -> {
                // The analysed food is stored with saveFailed set to true and the cached image
                // path. Its date text comes from the record date at midnight and the server's
                // recordTime.
                val analyzed = ExifDates.applyDateText(
                    home.data.copy(
                        id = record.uid,
                        saveFailed = true,
                        cacheImage = imageLocalPath
                    ),
                    "${record.recordDate} 00:00:00",
                    home.data.recordTime
                )
                // If update returns null, a local copy with the same changes is built, so the save
                // still goes ahead.
                val currentRecord = remote.update(record.uid) {
                    it.copy(
                        recogStatus = FetchState.SUCCESS,
                        saveStatus = FetchState.PENDING,
                        snapshotJson = gson.toJson(analyzed),
                        updatedAt = clock()
                    )
                }
                    ?: record.copy(
                        recogStatus = FetchState.SUCCESS,
                        saveStatus = FetchState.PENDING,
                        snapshotJson = gson.toJson(analyzed),
                        updatedAt = clock.invoke()
                    )
                // Moves straight on to saving in the same call, so a single call can finish both
                // stages.
                saveFoodEntry(currentRecord, analyzed, imageBase64, imageLocalPath)
            }
            is ErrorResult -> sendFailedNotice(record, home.message)
            // In this case neither status nor retry counter is changed, so the record stays as it
            // was for the next pass.
            DefaultNetworkState -> Unit
        }
    }

    private suspend fun saveFoodEntry(
        record: PendingFoodSnapshot,
        food: Food,
        imageBase64: String,
        imageLocalPath: String
    ) {
        events.tryEmit(
            PendingFoodRetryStarted(
                uid = record.uid,
                kind = 2,
                date = record.recordDate
            )
        )
        // An empty recordTime falls back to midnight on the record's date.
        val recordTime = food.recordTime.ifEmpty { "${record.recordDate} 00:00:00" }
        val workingFood = food.copy(
            id = record.uid,
            saveFailed = false,
            recordTime = recordTime,
            cacheImage = imageLocalPath
        )
        // Falls back to the uid when clientUuid is blank. The same value is sent as the request id
        // and passed to mealCache.
        val syncRequestId = record.clientUuid.ifBlank { record.uid }
        when (
            val saved = foodRepository.confirmRecord(
                food = workingFood,
                imageBase64 = imageBase64,
                presetImageBase64 = imageBase64,
                clientUuid = syncRequestId,
                allowImageless = false
            )
        ) {
            is SuccessResult -> {
                // The server's food gets the local recordTime date text applied before it is
                // merged.
                val merged = ExifDates.applyDateText(
                    saved.data,
                    workingFood.recordTime
                )
                events.emit(MergeServerFood(merged, record.uid))
                mealCache.sendEvent(syncRequestId, merged.recordTime)
                events.emit(SyncEvent.Synced)
                // The pending record is deleted only after the merge, cache and synced events. A
                // record that is never deleted stays in pendingRecords.
                remote.delete(record.uid)
            }
            is ErrorResult -> sendErrorNotice(record, saved.message)
            // No status change, so the next pass tries the save again.
            DefaultNetworkState -> Unit
        }
    }
}
