/*
 * Immutable description of an alert dialog: whether it shows, its title, message and button, and
 * either a single highlight (text, colour, action) or a list of highlight items, plus message font
 * metrics. Defaults describe a hidden dialog with 15sp text on 19sp lines. Companion factories
 * build the three common shapes for Java callers.
 */
package app.ui

import androidx.compose.ui.graphics.Color

/** State of an alert dialog. */
data class DialogState(
    val isPresented: Boolean = false,
    val title: String? = null,
    val message: String = "",
    val buttonTitle: String? = null,
    val highlightText: String? = null,
    val highlightColor: Color? = null,
    val highlightAction: (() -> Unit)? = null,
    val highlightItems: List<HighlightItem> = emptyList(),
    val onButtonTap: (() -> Unit)? = null,
    val messageFontSizeSp: Float = 15f,
    val messageLineHeightSp: Float = 19f,
) {
    /**
     * Prints every property under the prefix "State(". Lambdas appear as their default object
     * strings.
     */
    override fun toString(): String =
        "State(isPresented=" + isPresented + ", title=" + title + ", message=" + message +
            ", buttonTitle=" + buttonTitle + ", highlightText=" + highlightText +
            ", highlightColor=" + highlightColor + ", highlightAction=" + highlightAction +
            ", highlightItems=" + highlightItems + ", onButtonTap=" + onButtonTap +
            ", messageFontSizeSp=" + messageFontSizeSp + ", messageLineHeightSp=" + messageLineHeightSp + ")"

    /** Java can't call the constructor (it takes a Color), so Java callers build states here. */
    companion object {
        /**
         * Same as the default constructor: not presented, empty message, no highlights.
         */
        @JvmStatic
        fun hidden(): DialogState = DialogState()

        /**
         * Presented with highlight items only. The single-highlight colour and action stay null.
         */
        @JvmStatic
        fun message(title: String?, message: String, items: List<HighlightItem>): DialogState =
            DialogState(isPresented = true, title = title, message = message, highlightItems = items)

        /** [colorValue] is the packed value of a Color (ColorKt.Color(argb) in Java). */
        @JvmStatic
        fun highlighted(message: String, highlightText: String?, colorValue: Long, action: (() -> Unit)?, lineHeightSp: Float): DialogState =
            DialogState(isPresented = true, message = message, highlightText = highlightText,
                highlightColor = Color(colorValue.toULong()), highlightAction = action, messageLineHeightSp = lineHeightSp)
    }
}
