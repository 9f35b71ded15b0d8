/*
 * A UI event that carries a route plus optional parameters.
 */
package app.dispatch

data class NavigateEvent(
    val route: String,
    val params: Map<String, Any?> = emptyMap()
) : UiEvent() {
    override fun toString(): String = "Navigate(route=$route, params=$params)"
}
