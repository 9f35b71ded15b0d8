package app.food.action

import app.diet2.Food

/** Merges a server food into the local food with the given id. */
 data class MergeServerFood(
     val serverFood: Food,
     val localFoodId: String
 ) : FoodAction()
