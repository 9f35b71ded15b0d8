/*
 * A UI event that carries the text of a toast message.
 */
package app.dispatch

data class ShowToastEvent(val message: String) : UiEvent() {
    override fun toString(): String = "ShowToast(message=$message)"
}
