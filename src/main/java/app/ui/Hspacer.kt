package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A vertical gap of [height] dp (written by camera2 for the result page; Java copies call it CompatUtils.addVerticalSpacer). */
@Composable
fun Hspacer(height: Int, modifier: Modifier) {
    Spacer(modifier.height(height.dp))
}
