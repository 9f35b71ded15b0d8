package app.food.action

/** Base of every app-wide food event sent through [AnalyticsSink]. */
abstract class FoodAction
