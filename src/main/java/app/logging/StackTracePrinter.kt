/*
 * Wraps printStackTrace as a (Throwable) -> Unit function, printing each throwable to standard
 * error.
 */
package app.logging

object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
