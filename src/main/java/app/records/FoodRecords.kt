package app.records

import app.diet.KeyedCache
import app.diet2.Food
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Rules for merging the home week's local records with the server's. */
object FoodRecords {
    /** True for an ISO date such as "2026-12-15" (the date part of a recordTime). */
    fun isValidDateKey(key: String): Boolean =
        key.length == 10 && runCatching { LocalDate.parse(key, DateTimeFormatter.ISO_LOCAL_DATE) }.isSuccess

    /** A local record whose server copy is already known (its local id maps to a server id). */
    fun isAlreadySynced(food: Food, cache: KeyedCache): Boolean =
        food.serverId <= 0L && food.id.isNotEmpty() && ((cache.cache[food.id] as? Long) ?: 0L) > 0L

    /**
     * A local record with nothing left to wait for: not recognizing, not failed, no retry
     * pending. Its upload has finished, so the server's copy stands for it.
     */
    fun isPlaceholder(food: Food): Boolean =
        food.serverId <= 0L && !food.isRecognizing && !food.recogFailed && !food.saveFailed && food.pendingRetryKind == 0

    /** The incoming (server) record wins; a local preview image is kept when the incoming one has none. */
    fun merge(existing: Food, incoming: Food): Food =
        incoming.copy(cacheImage = incoming.cacheImage.ifBlank { existing.cacheImage })
}

/** Failed or still recognizing: its kcal is not counted in the day total. */
val Food.isExcluded: Boolean get() = recogFailed || saveFailed || isRecognizing
