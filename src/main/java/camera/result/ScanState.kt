package camera.result

import app.diet2.Food

data class ScanState(
    val scannedFood: Food?,
    val isSavingClicked: Boolean,
    val isAnalyzing: Boolean = false,
    val recognitionFailed: Boolean = false,
) {
    /**
     * The labels are shortened here, so log text differs from the property names.
     */
    override fun toString(): String =
        "State(food=$scannedFood, saving=$isSavingClicked, analyzing=$isAnalyzing, recogFailed=$recognitionFailed)"
}
