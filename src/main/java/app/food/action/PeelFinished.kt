package app.food.action

/** The saved sticker has peeled up from the camera page: the camera stack may close (SaveAnimationOverlay). */
object PeelFinished : FoodAction()

/** The overlay lifted the saved sticker towards home. */
object FoodPeeledUp : FoodAction()

/** The saved sticker landed on home's first card. */
object OverlaySavePop : FoodAction()
