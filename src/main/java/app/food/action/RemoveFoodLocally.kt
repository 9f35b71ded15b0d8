package app.food.action

/** Removes the food with the given id locally. */
 data class RemoveFoodLocally(val foodId: String, val animated: Boolean = true) : FoodAction()
