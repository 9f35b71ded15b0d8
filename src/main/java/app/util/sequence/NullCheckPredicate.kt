/*
 * A function object returning true exactly when its argument is null.
 */
package app.util.sequence

object NullCheckPredicate : (Any?) -> Boolean {

    override fun invoke(value: Any?) = value == null
}
