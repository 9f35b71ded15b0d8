/*
 * Carries a failure message as an analysis state, printed as Error(message=...).
 */
package app.camera.food

data class ErrorState(val message: String) : AnalysisState() {
    override fun toString(): String = "Error(message=$message)"
}
