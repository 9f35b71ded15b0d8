package app.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.diet2.Food
import app.layout.addVerticalSpacer
import app.theme.AppFonts

/**
 * Implements the composable content type with an AnimatedVisibilityScope receiver, so an instance
 * can be passed wherever such a content lambda is expected.
 */
private class FoodHeroHeaderContent(
    private val detail: Food,
    private val textColor: Color,
    private val showKcal: Boolean,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            addVerticalSpacer(32, Modifier)
            Text(
                text = detail.foodName,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp),
                color = textColor,
                fontSize = 32.sp,
                fontFamily = AppFonts.secondaryFontFamily,
                textAlign = TextAlign.Center,
            )
            // The kcal line appears only when both showKcal and isGenericName(detail) hold, and it
            // animates in and out rather than popping.
            AnimatedVisibility(
                visible = showKcal && isGenericName(detail),
                enter = enterTransition(),
                exit = exitTransition(),
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The spacer sits inside the animated block, so the 12 dp gap collapses
                    // together with the kcal text when hidden.
                    addVerticalSpacer(12, Modifier)
                    Text(
                        text = detail.kcal + " kcal",
                        color = textColor.copy(alpha = 0.32f),
                        fontSize = 32.sp,
                        fontFamily = AppFonts.secondaryFontFamily,
                    )
                }
            }
        }
    }
}
