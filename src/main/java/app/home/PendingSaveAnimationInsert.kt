/*
 * Groups an animated insert event, its date and an optional server food.
 */
package app.home

import app.diet2.Food
import app.food.action.InsertLocalFoodWithAnimation

data class PendingSaveAnimationInsert(
    val event: InsertLocalFoodWithAnimation, val date: String, val serverFood: Food?
)
