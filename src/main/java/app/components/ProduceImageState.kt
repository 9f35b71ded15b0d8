package app.components

import android.content.Context
import androidx.compose.runtime.ProduceStateScope

suspend fun ProduceStateScope<Any?>.produceImageState(
    scale: Float,
    width: Int,
    height: Int,
    blurRadius: Int,
    context: Context,
    placeholderColor: Int?,
    data: Any?,
    key: String
) {
    // Only load when no value has been produced yet
    if (value == null) {
        // If the load returns null, value stays null and the next call tries again.
        value = b7.A_2.z(
            b7.G.b,
            LoadImageBlock(scale, width, height, blurRadius, null, context, placeholderColor, data, key)
        )
    }
}
