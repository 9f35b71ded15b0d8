package app.food.action

/** Asks the pending-food workers to sync now. */
object SyncRequested : FoodAction()
