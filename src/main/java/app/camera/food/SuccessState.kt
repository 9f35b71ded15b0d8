/*
 * Wraps a recognized Food as the successful analysis state, printed as Success(food=...).
 */
package app.camera.food

import app.diet2.Food

data class SuccessState(val food: Food) : AnalysisState() {
    override fun toString(): String = "Success(food=$food)"
}
