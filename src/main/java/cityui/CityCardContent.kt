/*
 * Renders a city card as a padded column: a title line that falls back to a dash when the title is
 * null, then a row of smaller text with the English city name and the coordinates, spaced 16dp
 * apart.
 */
package cityui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrara.nosh.feature.city.data.CityItem

@Composable
fun CityCardContent(title: String?, cityItem: CityItem) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
        Text(title ?: "—", style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(4.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
            // The English name is shown only when it is non-null and not blank; otherwise the row
            // starts with the coordinates, or stays empty.
            cityItem.cityEn?.takeIf { it.isNotBlank() }?.let { cityEn ->
                Text(
                    text = cityEn,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Coordinates appear only when both are non-blank and are printed latitude first, e.g.
            // "31.2, 121.5".
            if (!cityItem.longitude.isNullOrBlank() && !cityItem.latitude.isNullOrBlank()) {
                Text(
                    text = "${cityItem.latitude}, ${cityItem.longitude}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.outline
                )
            }
        }
    }
}
