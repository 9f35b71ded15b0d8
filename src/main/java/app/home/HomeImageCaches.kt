package app.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Crop URLs seen on cards, by server id and by "name_kcal" (cachedName fills and reads them; cap 300 each). */
object FoodImageCropUrlCache {
    val byServerId = LinkedHashMap<Long, String>()
    val byTextKey = LinkedHashMap<String, String>()
}

/** Bottom-transparency of local images, by path, with the file length and time it was read at (cap 300). */
object ImageAlphaInfoCache {
    val entries = LinkedHashMap<String, CachedLocalImageAlphaBounds>()
}

/** Local image of a server record, when the detail screen or a card stored one under "server:<id>". */
object BitmapSource {
    fun resolvePath(serverId: Long): String? = LookupTable.entries["server:$serverId"] as? String
}

object HomeUiSpacing {
    /** Height of the dark band that keeps the gesture bar readable over the paper. */
    const val NavigationSafeAreaScrimHeightDp = 48f
}

/** Card image box: composed off screen so the sharp copy blends over the blurred one as a whole. */
fun KeepFoodInfoLayout(scope: GraphicsLayerScope) {
    scope.compositingStrategy = CompositingStrategy.Offscreen
}

/** Blurred under-copy of the card image: not clipped, so its blur may spread past the box. */
fun DismissCurrentBubbleWindow(scope: GraphicsLayerScope) {
    scope.clip = false
}

/** Text colour of each card, by food id, from its image's accent (ColorStateProducer fills it; cap 500). */
object ColorCache {
    val colors: MutableMap<String, Color> get() = ResultRegistry.results
    operator fun get(foodId: String): Color? = colors[foodId]
}
