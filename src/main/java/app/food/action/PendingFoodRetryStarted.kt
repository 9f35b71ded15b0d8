package app.food.action

/** A retry of the pending food with the given uid and kind has started on the date. */
data class PendingFoodRetryStarted(
     val uid: String,
     val kind: PendingFoodKind,
     val date: String,
 ) : FoodAction()
