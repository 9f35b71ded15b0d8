package app.food.action

import app.diet2.Food

/** Inserts a local food together with the image paths used for its insert animation. */
 data class InsertLocalFoodWithAnimation(
     val food: Food,
     val cleanImagePath: String?,
     val strokedImagePath: String?,
     val textColor: Int? = null
 ) : FoodAction()
