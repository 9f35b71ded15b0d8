/*
 * Sets a produced color state from a food's hero image. With a null food or no hero image, the
 * state takes the given gray colors; otherwise the colors are extracted from that image.
 */
package app.food.ui

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import app.components.FoodDetailSharedComponents
import app.diet2.Food
import colors.ColorRepository
import colors.DerivedColors

internal suspend fun ProduceStateScope<DerivedColors>.produceImageState(
    food: Food?,
    grayColor: DerivedColors,
    context: Context,
) {
    val heroInfo = food?.let(FoodDetailSharedComponents::heroImage)
    value =
        if (heroInfo == null) {
            grayColor
        } else {
            ColorRepository.extractColors(context, heroInfo)
        }
}
