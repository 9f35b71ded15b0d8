package app.food.action

/** The saved sticker has peeled up from the camera page (PeelStateUpdater): the same event as [FoodAction.SaveFood]. */
typealias PeelFinished = FoodAction.SaveFood

/** The overlay lifted the saved sticker towards home. */
object FoodPeeledUp : FoodAction()

/** The saved sticker landed on home's first card. */
object OverlaySavePop : FoodAction()
