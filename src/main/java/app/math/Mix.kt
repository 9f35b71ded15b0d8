package app.math

/** [offset] plus the share [fraction] of the span from [to] to [from]: mix(max, min, t, min) lies in [min, max]. */
fun mix(from: Float, to: Float, fraction: Float, offset: Float): Float = (from - to) * fraction + offset
