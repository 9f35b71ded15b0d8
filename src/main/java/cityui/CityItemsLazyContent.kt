/*
 * Adds one lazy-list row per city, each rendered by CityItemRow.
 */
package cityui

import androidx.compose.foundation.lazy.LazyListScope
import com.ixrara.nosh.feature.city.data.CityItem

fun LazyListScope.cityItems(cityItems: List<CityItem>) {
    items(cityItems.size) { index ->
        CityItemRow(cityItems[index])
    }
}
