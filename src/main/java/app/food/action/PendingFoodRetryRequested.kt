package app.food.action

/** Requests a retry of the pending food with the given uid on the date. */
 data class PendingFoodRetryRequested(
     val uid: String,
     val date: String,
 ) : FoodAction()
