package app.ui

/**
 * A contiguous chunk of an alert message for Compose rendering. Either a run of ordinary
 * text or a highlighted run identified by its [highlightIndex].
 */
data class AlertMessageSegment(
    val text: String,
    val highlighted: Boolean,
    val highlightIndex: Int? = null,
)
