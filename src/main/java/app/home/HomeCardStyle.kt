package app.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner radius of a food card: its clip (the card body) and its border (HandlingAnchor 6). */
val CardCornerRadius: Dp = 22.dp

/** The warm shadow tone of the card border and the day indicators (the facade's shadowColor). */
val colorShadow: Color = Color(0xFF7D5C4F).copy(alpha = 0.24f)
