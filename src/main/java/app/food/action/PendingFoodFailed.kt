package app.food.action

/** Marks a pending food as failed on a date, with the failure kind and message. */
 data class PendingFoodFailed(
     val uid: String,
     val kind: PendingFoodKind,
     val message: String,
     val date: String
 ) : FoodAction()
