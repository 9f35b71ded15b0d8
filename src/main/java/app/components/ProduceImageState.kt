/*
 * Loads an image value on the IO dispatcher into a produceState scope, running the load only while
 * no value exists.
 */
package app.components

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
        // A null result leaves value null, so the next call tries the load again.
        value = withContext(
            Dispatchers.IO,
            LoadBitmapCoroutine(scale, width, height, blurRadius, null, context, placeholderColor, data, key)
                as suspend CoroutineScope.() -> Any?
        )
    }
}
