package app.food.action

/** The network came back or went away. */
object ConnectivityChanged : FoodAction()
