/*
 * Publishes a color for one food into a Compose produce-state scope. A color already in the shared
 * ColorCache under the food's id is used at once. Otherwise the color comes from ColorRepository,
 * with colorAccentOrange used in place of the repository default, and it is cached before it is
 * published.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.Color
import app.diet2.Food
import colors.ColorRepository

class ColorStateProducer(
    private val food: Food,
    private val context: Context,
    private val input: Any?,
) : suspend (ProduceStateScope<Color>) -> Unit {
    override suspend operator fun invoke(scope: ProduceStateScope<Color>) {
        val cacheKey = food.id
        ColorCache.colors[cacheKey]?.let { cachedColor ->
            scope.value = cachedColor
            return
        }

        // When fetch returns null, the method returns without setting scope.value or touching the
        // cache, so the state keeps its initial value.
        val resolvedColor = ColorRepository.fetch(context, input)?.let { colors ->
            colors.accentColor.takeIf { it != ColorRepository.DEFAULT_COLOR } ?: colorAccentOrange
        } ?: return

        // The whole cache is dropped once it reaches 500 entries and a new key arrives.
        val cache = ColorCache.colors
        if (cache.size >= 500 && !cache.containsKey(cacheKey)) {
            cache.clear()
        }
        cache[cacheKey] = resolvedColor
        scope.value = resolvedColor
    }
}
