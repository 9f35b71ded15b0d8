package app.thumbnail

import app.diet2.Food

/**
 * Previews handed from a home card to the food detail screen: the card's food and its preview
 * colour (ARGB), under a key that travels in the route's previewKey.
 */
object ThumbnailCache {
    /** One preview: the food as the card showed it and its colour (ARGB). */
    data class Entry(val food: Food, val previewIndex: Int)

    @JvmField
    val entries = LinkedHashMap<String, Entry>()

    /** "server:<id>" for a saved record, "local:<id>" for one not saved yet, null without either. */
    @JvmStatic
    fun sanitizePreviewKey(food: Food): String? = when {
        food.serverId > 0L -> "server:${food.serverId}"
        food.id.isNotBlank() -> "local:${food.id}"
        else -> null
    }

    @Synchronized
    fun get(key: String): Entry? = entries[key]

    @Synchronized
    fun put(food: Food, argb: Int) {
        sanitizePreviewKey(food)?.let { entries[it] = Entry(food, argb) }
    }

    /** Stores the preview unless one is there already. */
    @Synchronized
    fun prepare(food: Food, argb: Int) {
        val key = sanitizePreviewKey(food) ?: return
        if (entries[key] == null) entries[key] = Entry(food, argb)
    }

    @Synchronized
    fun lookup(previewKey: String?): Entry? = previewKey?.let { entries[it] }
}
