/*
 * Lays out the given composable content in a plain Column, inside an AnimatedVisibilityScope
 * receiver.
 */
package camera.result

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Composable
fun AnimatedVisibilityScope.AnimatedResultSectionContent(content: @Composable () -> Unit) {
    Column { content() }
}
