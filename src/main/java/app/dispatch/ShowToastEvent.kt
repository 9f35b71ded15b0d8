package app.dispatch

internal data class ShowToastEvent(val message: String) : UiEvent() {
    /**
     * Custom format: ShowToast(message=...).
     */
    override fun toString(): String = "ShowToast(message=$message)"
}
