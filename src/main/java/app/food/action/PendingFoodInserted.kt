package app.food.action

/** A pending food with the given uid was inserted for the date. */
 data class PendingFoodInserted(val uid: String, val animate: Boolean = true, val date: String) : FoodAction()
