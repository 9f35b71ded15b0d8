/*
 * Shows a modal alert driven by a shared state flow: DialogHost collects the state and draws a
 * dimmed backdrop with a card that springs in, and AlertMessageText renders the card's message.
 * The message is split into plain and highlighted runs, either from a list of highlight items or
 * from one highlight string, and highlighted runs become tappable, coloured, underlined spans
 * tagged "highlight". Tapping a span sends its annotation, the item index as text or "single", to
 * the holder's onHighlightClick. Tapping the backdrop or the button calls clear on the holder.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts
import com.ixrara.nosh.R
import org.koin.compose.koinInject

/**
 * Falls back to one plain Text whenever no span can be made tappable; otherwise builds an
 * annotated string and reports taps through onClick.
 */
@Composable
fun AlertMessageText(dialog: DialogState, onClick: (String) -> Unit) {
    val highlight = dialog.highlightText
    // Keyed on dialog and highlight, so the split is only recomputed when either changes.
    val segments = remember(dialog, highlight) {
        val items = dialog.highlightItems
        if (items.isNotEmpty()) {
            // Each item is found by its first occurrence only; items not present are dropped, and
            // the item's list index is kept so the span can refer back to it.
            val anchors = items.mapIndexedNotNull { index, item ->
                val start = dialog.message.indexOf(item.text)
                if (start >= 0) Triple(start, index, item.text) else null
            }.sortedBy { it.first }
            val result = mutableListOf<AlertMessageSegment>()
            var lastEnd = 0
            for ((start, index, text) in anchors) {
                // Skips anchors that overlap an earlier one, including duplicates. For example,
                // items "red apple" at 4 and "apple" at 8: after the first, lastEnd is 13, so
                // "apple" is dropped.
                if (start < lastEnd) continue
                if (start > lastEnd) {
                    result += AlertMessageSegment(
                        text = dialog.message.substring(lastEnd, start),
                        highlighted = false
                    )
                }
                result += AlertMessageSegment(
                    text = text,
                    highlighted = true,
                    highlightIndex = index
                )
                // For example, message "Read terms now" with item "terms" at 5 gives plain "Read
                // ", highlighted "terms", lastEnd 10, and then the tail " now".
                lastEnd = start + text.length
            }
            if (lastEnd < dialog.message.length) {
                result += AlertMessageSegment(
                    text = dialog.message.substring(lastEnd),
                    highlighted = false
                )
            }
            // Result can only be empty for an empty message with no match, because a non-empty
            // message with no anchors still yields one plain tail segment.
            if (result.isEmpty()) listOf(AlertMessageSegment(dialog.message, false)) else result
        } else {
            // Single-highlight mode applies only when highlightItems is empty; a null or empty
            // highlight leaves the whole message plain.
            if (highlight.isNullOrEmpty()) return@remember listOf(AlertMessageSegment(dialog.message, false))
            val start = dialog.message.indexOf(highlight)
            // Only the first occurrence of the highlight is marked.
            if (start < 0) return@remember listOf(AlertMessageSegment(dialog.message, false))
            buildList {
                val before = dialog.message.substring(0, start)
                if (before.isNotEmpty()) add(AlertMessageSegment(before, false))
                add(AlertMessageSegment(highlight, true))
                val after = dialog.message.substring(start + highlight.length)
                if (after.isNotEmpty()) add(AlertMessageSegment(after, false))
            }
        }
    }
    val baseTextStyle = TextStyle(
        fontSize = dialog.messageFontSizeSp.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AppFonts.primaryFontFamily,
        textAlign = TextAlign.Start,
        lineHeight = dialog.messageLineHeightSp.sp
    )
    val modifier = Modifier
        .padding(top = 16.dp)
        .padding(horizontal = 32.dp)
        .fillMaxWidth()
    // Since && binds tighter than ||, the missing colour or action check applies only in
    // single-highlight mode. Item mode stays clickable without highlightColor, because colours
    // fall back per item.
    if (
        segments.none { segment -> segment.highlighted } ||
        dialog.highlightItems.isEmpty() &&
        (highlight == null || dialog.highlightColor == null || dialog.highlightAction == null)
    ) {
        // Uses the same translucent grey as the unhighlighted spans below.
        Text(
            text = dialog.message,
            modifier = modifier,
            style = baseTextStyle,
            color = Color(0xFF0A0A0A).copy(alpha = 0.48f)
        )
        return
    }
    val annotated = androidx.compose.ui.text.buildAnnotatedString {
        for (segment in segments) {
            // Builder lengths taken before and after appending give this segment's span range.
            val start = length
            append(segment.text)
            val end = length
            if (segment.highlighted) {
                // highlightIndex is null in single mode, so the item is null and the colour falls
                // back to highlightColor, then to a fixed blue.
                val item = segment.highlightIndex?.let(dialog.highlightItems::getOrNull)
                val highlightColor = item?.color ?: dialog.highlightColor ?: Color(0xFF52A3CC)
                // A leading bullet and space stay coloured but are not underlined: a segment
                // starting at offset 10 is underlined from 12.
                val textStart = if (segment.text.startsWith("\u2022 ")) {
                    start + 2
                } else {
                    start
                }
                addStyle(
                    style = androidx.compose.ui.text.SpanStyle(
                        color = highlightColor
                    ),
                    start = start,
                    end = end
                )
                addStyle(
                    style = androidx.compose.ui.text.SpanStyle(
                        color = highlightColor,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = textStart.coerceAtMost(end),
                    end = end
                )
                // This annotation string is exactly what onClick later receives.
                addStringAnnotation(
                    tag = "highlight",
                    annotation = segment.highlightIndex?.toString() ?: "single",
                    start = start,
                    end = end
                )
            } else {
                addStyle(
                    style = androidx.compose.ui.text.SpanStyle(
                        color = Color(0xFF0A0A0A).copy(alpha = 0.48f)
                    ),
                    start = start,
                    end = end
                )
            }
        }
    }
    // Looks up annotations at the tapped offset, so taps on plain text do nothing.
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = baseTextStyle,
        onClick = { offset ->
            annotated.getStringAnnotations(tag = "highlight", start = offset, end = offset)
                .firstOrNull()
                ?.let { annotation -> onClick(annotation.item) }
        }
    )
}

@Composable
fun DialogHost(
    draft: DraftStateHolder = koinInject()
) {
    // Recomposes on every emission of the holder's flow.
    val state by draft.flow.collectAsState()
    // When not presented, nothing is drawn and no animation starts.
    if (!state.isPresented) return
    // A new Animatable at 0.8 is made for each distinct message and title pair, so a changed
    // dialog replays the entrance; the effect below is keyed on it and restarts too.
    val animatable = remember(state.message, state.title) {
        androidx.compose.animation.core.Animatable(0.8f)
    }
    LaunchedEffect(animatable) {
        // Runs the animation that SpringFadeIn builds for this Animatable.
        SpringFadeIn(animatable)()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                // Dismissing by the backdrop does not invoke onButtonTap.
                draft.clear()
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth()
                .graphicsLayer {
                    // Reading the value inside graphicsLayer applies each animation frame in the
                    // layer rather than recomposing the column.
                    scaleX = animatable.value
                    scaleY = animatable.value
                    // Fades in with the scale: transparent at 0.8, opaque from 1.
                    alpha = ((animatable.value - 0.8f) / 0.2f).coerceIn(0f, 1f)
                }
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(40.dp)
                )
                // Swallows clicks so they do not reach the dismissing backdrop
                .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null title falls back to the string resource.
            Text(
                text = state.title ?: stringResource(R.string.notice),
                modifier = Modifier.padding(top = 16.dp),
                color = Color(0xFF0A0A0A),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.primaryFontFamily
            )
            // The handler gets the state captured at this composition, together with the tapped
            // annotation.
            AlertMessageText(
                dialog = state,
                onClick = { annotation -> draft.onHighlightClick(state, annotation) }
            )
            Box(
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 20.dp)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        color = Color(0xFF0A0A0A).copy(alpha = 0.04f),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .border(
                        width = 0.4.dp,
                        color = Color(0xFF0A0A0A).copy(alpha = 0.08f),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clickable {
                        // The button callback runs before the state is cleared.
                        state.onButtonTap?.invoke()
                        draft.clear()
                    },
                contentAlignment = Alignment.Center
            ) {
                // A null buttonTitle falls back to the string resource.
                Text(
                    text = state.buttonTitle ?: stringResource(R.string.ok),
                    color = Color(0xFF0A0A0A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.primaryFontFamily
                )
            }
        }
    }
}
