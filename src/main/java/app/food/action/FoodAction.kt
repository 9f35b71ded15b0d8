package app.food.action

/** Base of every app-wide food event sent through [AnalyticsSink]. */
abstract class FoodAction {
    /**
     * The saved sticker has peeled up from the page that saved it and home is ready for the
     * flight: that page's landing sheet slides away (ResultStateCollector, the camera's effect
     * collector). The overlay tracks it under the name [PeelFinished].
     */
    object SaveFood : FoodAction()
}
