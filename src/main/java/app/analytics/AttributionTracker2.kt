/*
 * Turns meal saves of users marked new into three one-shot attribution events sent through the
 * wrapped AttributionTracker: the first save, the third save on the activation day, and a save on
 * the next day. flush sets the mark that sendEvent requires. All state lives in the preference
 * store: processed save IDs, the activation date set by the first save, a per-day counter and one
 * reported flag per event.
 */
package app.analytics

import app.di.PreferenceStore
import app.di.PreferenceStoreHolder
import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * 新版归因追踪器。
 *
 * 仅对新注册用户生效，按保存 ID 去重后上报首条记录、当日三餐与次日记录事件。
 */
class AttributionTracker2(
    val eventSink: AttributionTracker
) : EventSink {
    val store: PreferenceStore = PreferenceStoreHolder.lazyStore.value
    val dateProvider: () -> Any = { LocalDate.now() }

    /**
     * 标记当前用户为新注册用户。
     */
    override fun flush() {
        // Only this flag is written; processed IDs, the activation date and the reported flags are
        // left as they are.
        store.mmkv().encode("attribution_new_register_user", true)
    }

    /**
     * 记录保存成功对应的新版事件。
     *
     * 只按保存 ID 去重，同一 ID 不会重复触发事件；时间无法解析时使用 [dateProvider] 提供的日期。
     */
    override fun sendEvent(rawSaveId: String, timestamp: String) {
        // Nothing is recorded unless the flag that flush writes is set.
        if (!store.mmkv().decodeBool("attribution_new_register_user", false)) return
        val saveId = rawSaveId.trim()
        if (saveId.isEmpty() || saveId in processedSaveIds) return
        // The ID is stored before any milestone check, so the same ID sent again returns at the
        // check above; for example, stored "a|b" plus "c" is written back as "a|b|c".
        store.put("attribution_processed_save_ids", (processedSaveIds + saveId).joinToString("|"))

        val trimmedTimestamp = timestamp.trim()
        // Only the first ten characters are parsed, so a yyyy-MM-ddTHH:mm:ss timestamp keeps just
        // its date part; shorter or unparsable text leaves null, and the current date is used
        // instead.
        val parsedDate: LocalDate? = if (trimmedTimestamp.length >= 10) {
            try {
                LocalDate.parse(trimmedTimestamp.take(10))
            } catch (e: DateTimeParseException) {
                null
            }
        } else {
            null
        }
        val successDate = parsedDate ?: dateProvider.invoke() as LocalDate
        val firstMealReported = store.mmkv().decodeBool("attribution_first_meal_reported", false)
        if (!firstMealReported) {
            store.mmkv().encode("attribution_first_meal_reported", true)
            store.put("attribution_activation_date", successDate.toString())
            eventSink.track(
                AttributionEvent(
                    name = "first_meal_saved",
                    properties = mapOf("is_success" to true)
                )
            )
        }

        // Compares strings: the stored activation date's first ten characters against successDate
        // in ISO form, so only saves dated on the activation day are counted.
        if (!store.mmkv().decodeBool("attribution_three_meals_reported", false) &&
            store.mmkv().decodeString("attribution_activation_date").orEmpty().trim()
                .take(10) == successDate.toString()
        ) {
            // Counts are kept under one key per day. The third save on the activation day sends
            // the event once, after which counting stops.
            val countKey = "attribution_daily_meal_count_${successDate}"
            val nextCount = store.mmkv().decodeLong(countKey, 0L) + 1L
            store.mmkv().encode(countKey, nextCount)
            if (nextCount >= 3L) {
                store.mmkv().encode("attribution_three_meals_reported", true)
                eventSink.track(
                    AttributionEvent(
                        name = "new_user_day1_three_meals_saved",
                        properties = mapOf("is_success" to true)
                    )
                )
            }
        }

        // The first save also reaches this check, but its date equals the activation date, so it
        // cannot pass the next-day test.
        if (!store.mmkv().decodeBool("attribution_next_day_meal_reported", false)) {
            val activationText = store.mmkv().decodeString("attribution_activation_date").orEmpty()
                .trim()
            var activationDate: LocalDate? = null
            if (activationText.length >= 10) {
                try {
                    activationDate = LocalDate.parse(activationText.take(10))
                } catch (e: DateTimeParseException) {
                    // 激活日期无法解析时不上报次日事件
                }
            }
            // A save on the activation day, or two or more days later, leaves the flag unset, so a
            // later save dated exactly one day after activation can still report.
            if (activationDate != null && successDate == activationDate.plusDays(1)) {
                store.mmkv().encode("attribution_next_day_meal_reported", true)
                eventSink.track(
                    AttributionEvent(
                        name = "next_day_meal_saved",
                        properties = mapOf("is_success" to true)
                    )
                )
            }
        }
    }

    /** 已处理过的保存 ID，以 `|` 分隔存储。 */
    val processedSaveIds: Set<String>
        get() = store.mmkv().decodeString("attribution_processed_save_ids").orEmpty()
            .split("|")
            .filter { it.isNotBlank() }
            .toSet()

}
