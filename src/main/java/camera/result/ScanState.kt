package camera.result

import app.diet2.Food

data class ScanState(
    val food: Food?,
    val saving: Boolean,
    val analyzing: Boolean = false,
    val failed: Boolean = false,
) {
    /**
     * The log text names the last flag recogFailed.
     */
    override fun toString(): String =
        "State(food=$food, saving=$saving, analyzing=$analyzing, recogFailed=$failed)"
}
