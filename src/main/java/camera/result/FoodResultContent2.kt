/*
 * Shows the food's name in a centred column and, under it, a calorie line that animates in and
 * out. The calorie line is visible only while the scan is not analyzing, the given section has
 * reached Calories, and FoodDetailSharedComponents counts the food's name as generic. Text colour
 * comes from the image state. Because both State objects are read inside the body, a change to
 * either one recomposes this content.
 */
package camera.result

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.FoodDetailSharedComponents
import app.theme.AppFonts
import app.diet2.Food
import app.camera.food.ResultImageState
import app.ui.Hspacer

@Composable
fun FoodResultContent2(
    food: Food,
    mode: ResultSection,
    colors: State<ResultImageState>,
    scanState: State<ScanState>,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Hspacer(32, Modifier)

        Text(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = food.foodName,
            color = colors.value.textColor,
            fontSize = 32.sp,
            fontFamily = AppFonts.secondaryFontFamily,
            textAlign = TextAlign.Center,
        )

        // 仅为“通用名称”时才显示热量行；已是精确品名则不显示
        // 仅在非分析中且 mode >= Calories 时才显示热量数值
        AnimatedVisibility(
            visible = !scanState.value.analyzing &&
                    mode.isStageReached(ResultSection.Calories) &&
                    FoodDetailSharedComponents.isGenericName(food),
            enter = resultEnterTransition(),
            exit = resultExitTransition()
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Hspacer(12, Modifier)

                // The calorie figure uses the title colour at 32% alpha, and food.kcal is shown as
                // it is with a kcal suffix.
                Text(
                    text = "${food.kcal} kcal",
                    color = colors.value.textColor.copy(alpha = 0.32f),
                    fontSize = 32.sp,
                    fontFamily = AppFonts.secondaryFontFamily,
                )
            }
        }
    }
}
