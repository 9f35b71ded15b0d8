package app.home

import androidx.compose.ui.platform.ViewConfiguration

/** Shortens the long-press timeout to 250 ms; every other setting comes unchanged from the wrapped configuration. */
class LongPressViewConfiguration(private val delegate: ViewConfiguration) : ViewConfiguration by delegate {
    override val longPressTimeoutMillis: Long get() = 250L
}
