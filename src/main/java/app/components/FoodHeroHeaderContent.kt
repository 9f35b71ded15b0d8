/*
 * Lays out a centered caption column with a top gap, the food name in large secondary-font text
 * and a faded kcal line beneath it. The kcal line is wrapped in AnimatedVisibility, and both its
 * visibility condition and its enter and exit transitions come from FoodDetailSharedComponents.
 */
package app.components

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import app.theme.AppFonts

/**
 * Caption under the hero image: the food's name, then (with [enableDetailAnimation], for a photo
 * recognized as food, see isGenericName) its kcal line sliding in.
 */
@Composable
fun HeroHeaderCaption(
    food: Food,
    color: Color,
    enableDetailAnimation: Boolean,
) {
    val detail = food
    val textColor = color
    val showKcal = enableDetailAnimation
    run {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The name starts after a fixed 32dp gap and has 20dp of horizontal padding, so long
            // names wrap inside the column with each line centered.
            Spacer(Modifier.height(32.dp))
            Text(
                text = detail.foodName,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp),
                color = textColor,
                fontSize = 32.sp,
                fontFamily = AppFonts.secondaryFontFamily,
                textAlign = TextAlign.Center,
            )
            // visible is re-evaluated on every recomposition, so flipping enableDetailAnimation,
            // or a food change that alters isGenericName, plays the enter or exit transition.
            AnimatedVisibility(
                visible = showKcal && FoodDetailSharedComponents.isGenericName(detail),
                enter = FoodDetailSharedComponents.enterTransition(),
                exit = FoodDetailSharedComponents.exitTransition(),
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(12.dp))
                    // The kcal value is interpolated unformatted, so kcal 250 shows as "250 kcal".
                    // copy replaces the caption color's alpha with 0.32 rather than scaling it.
                    Text(
                        text = "${detail.kcal} kcal",
                        color = textColor.copy(alpha = 0.32f),
                        fontSize = 32.sp,
                        fontFamily = AppFonts.secondaryFontFamily,
                    )
                }
            }
        }
    }
}
