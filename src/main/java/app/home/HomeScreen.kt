package app.home

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.diet2.DailyDiet
import app.diet2.Food
import app.theme.AppFonts
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList

val backgroundColor = Color(0xFFF5F5F5)
val surfaceColor = Color(0xFFFFFFFF)
val accentSoftColor = Color(0xFF7D5C4F).copy(alpha = 0.24f)
val borderColor = Color(0xFF0A0A0A)
val accentColor = Color(0xFF7D5C4F)
val fallbackFoodTextColor = Color(0xFF7E5C6A)
val day: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
val englishWeekdayNames = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")

// Seven consecutive days starting weekOffset weeks after startDate; falls back to today if startDate can't be parsed.
fun buildWeekDiets(weekOffset: Int, startDate: String): ArrayList<DailyDiet> {
    // A start date that fails to parse falls back to today itself, so weekOffset is not applied
    // then. With weekOffset 2 the week starts 14 days after startDate, and negative offsets go
    // back in time.
    val start = runCatching { LocalDate.parse(startDate, day).plusDays(weekOffset * 7L) }
        .getOrElse { LocalDate.now() }
    val days = ArrayList<DailyDiet>(7)
    for (offset in 0 until 7) {
        val date = start.plusDays(offset.toLong()).format(day)
        // Both arguments get the same ISO yyyy-MM-dd string.
        days.add(DailyDiet(date, date))
    }
    return days
}

// Reads a big-endian 32-bit integer at the given offset.
fun readBigEndianInt(offset: Int, bytes: ByteArray): Int {
    // Masking with 0xff stops a negative byte from sign-extending over the higher bits. Bytes 00
    // 00 01 02 give 258. The array needs offset + 3 < size, and a set top bit yields a negative
    // Int.
    val high = ((bytes[offset].toInt() and 0xff) shl 24) or
        ((bytes[offset + 1].toInt() and 0xff) shl 16) or
        ((bytes[offset + 2].toInt() and 0xff) shl 8)
    return (bytes[offset + 3].toInt() and 0xff) or high
}

@Composable
fun rememberFoodTextColor(food: Food): Color {
    val context = LocalContext.current
    // The bitmap is reloaded only when one of these keys changes.
    val imageBitmap = remember(
        food.id,
        food.cacheImage,
        food.imageCropUrl,
        food.imageUrl,
        food.serverId,
        food.foodName,
        food.kcal,
    ) {
        loadCachedFoodBitmap(food)
    }
    // A color already cached for this id is shown at once, and the fallback color only appears
    // before the first computation.
    val initialColor = ColorCache[food.id] ?: fallbackFoodTextColor
    return produceState(
        initialValue = initialColor,
        food.id,
        imageBitmap,
    ) {
        // This restarts whenever food.id or the bitmap changes.
        value = ColorCache.getOrCompute(food, context, imageBitmap)
    }.value
}

fun isAwaitingImageFood(food: Food): Boolean {
    // A blank recognitionType counts as "FOOD", and the match ignores case and surrounding
    // whitespace. A kcal of 0 or less never qualifies.
    return food.kcal > 0 &&
        !food.isRecognizing &&
        !food.recogFailed &&
        food.recognitionType.trim().ifEmpty { "FOOD" }.equals("FOOD", ignoreCase = true)
}

@Composable
fun CenteredLoadingState() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun CenteredMessageState(
    message: String,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = message,
            color = borderColor.copy(alpha = 0.60f),
        )
    }
}
@Composable
fun DayCell(
    label: String,
    value: String,
    isSelected: Boolean,
    hasData: Boolean,
    isFuture: Boolean,
    ringProgress: Float,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
    // Future wins over selected.
    val contentColor = when {
        isFuture -> borderColor.copy(alpha = 0.16f)
        isSelected -> borderColor
        else -> borderColor.copy(alpha = 0.32f)
    }
    // Only unselected cells that have data get a border.
    val cellModifier = modifier
        .then(
            if (isSelected) {
                Modifier
            } else if (hasData) {
                Modifier.border(
                    width = 0.4.dp,
                    color = borderColor.copy(alpha = 0.08f),
                    shape = shape,
                )
            } else {
                Modifier
            },
        )
        .alpha(1f)

    Column(
        modifier = cellModifier.padding(horizontal = 6.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = label,
            modifier = Modifier.height(14.dp),
            color = contentColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.primaryFontFamily,
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The ring is drawn first, so the value text sits on top of it.
            ProgressRing(
                progress = ringProgress,
                modifier = Modifier.fillMaxSize(),
            )
            Text(
                text = value,
                color = contentColor.copy(
                    alpha = when {
                        // copy replaces the alpha rather than multiplying it, so unselected text
                        // ends at 0.48, not 0.32 × 0.48.
                        isFuture -> 0.16f
                        isSelected -> 1f
                        else -> 0.48f
                    },
                ),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .offset(y = (-1).dp)
                    .padding(horizontal = 4.dp),
                fontFamily = AppFonts.primaryFontFamily,
            )
        }
    }
}
