/*
 * Renders the food detail screen as one vertically scrolling column stacked on top of a shared top
 * background. It reads a single FoodDetailUiState and derives three display modes from its food:
 * recognition failed, still recognizing, or content shown. Exactly one of these modes applies at a
 * time. The hero header is drawn in every mode. Below it comes a retry hint, a progress row, or
 * the nutrition grid, tips card and record time. The class is built with state and callbacks and
 * then called as a composable, with onRetry wired to the hint and onAction to the tips card.
 */
package app.food.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.FoodDetailSharedComponents
import app.components.PaperTuning
import app.components.RecognitionFailedHint
import app.theme.AppFonts

/**
 * All inputs are fixed at construction, so showing a changed uiState means building a new
 * instance.
 */
internal class FoodDetailContent(
    private val scrollState: ScrollState,
    private val color: Color,
    private val uiState: FoodDetailUiState,
    private val nonFoodName: String,
    private val errorName: String,
    private val containerColor: Color,
    private val placeholder: Any?,
    private val shape: PaperTuning,
    private val onRetry: () -> Unit,
    private val foodName: String,
    private val onAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.Companion
                .fillMaxSize()
                .verticalScroll(this.scrollState)
        ) {
        // Children of the Box stack, so the content column is drawn over whatever topBackground
        // draws.
        Box(modifier = Modifier.Companion.fillMaxWidth()) {
            FoodDetailSharedComponents.topBackground(color, null, false)
            Column(modifier = Modifier.Companion.fillMaxWidth()) {
                // uiState.food must be non-null when this runs; the !! throws otherwise.
                val allergens = uiState.food!!
                val investigateTypeKey = allergens.pendingRetryKind
                // A pending retry of kind 2 that is still recognizing shows the alternative status text
                val logged = allergens.isRecognizing &&
                    investigateTypeKey == 2

                val recognitionFailed: Boolean
                val recognizing: Boolean
                val showContent: Boolean

                // A failed save and a failed recognition both count as failure. Failure outranks
                // recognizing, so if recogFailed and isRecognizing are both true, recognizing ends
                // up false.
                if (allergens.saveFailed || allergens.recogFailed) {
                    recognitionFailed = true
                } else {
                    recognitionFailed = false
                }
                recognizing = !recognitionFailed && allergens.isRecognizing

                // The three flags are mutually exclusive: for example, saveFailed false,
                // recogFailed false and isRecognizing true give recognizing true and showContent
                // false.
                showContent = if (recognitionFailed || recognizing) {
                    false
                } else {
                    true
                }

                Spacer(modifier = Modifier.Companion.height(104.dp))

                // On failure the header gets a NON_FOOD copy instead of the stored food. That copy
                // is named nonFoodName when recognition failed, and errorName when only the save
                // failed. recogFailed wins when both are set, and uiState itself is left
                // unchanged.
                FoodDetailSharedComponents
                    .heroHeader(
                        if (allergens.recogFailed) {
                            allergens.copy(
                                foodName = nonFoodName,
                                recognitionType = "NON_FOOD"
                            )
                        } else {
                            if (allergens.saveFailed) {
                                allergens.copy(
                                    foodName = errorName,
                                    recognitionType = "NON_FOOD"
                                )
                            } else {
                                allergens
                            }
                        },
                        containerColor,
                        placeholder,
                        null,
                        null,
                        null,
                        false,
                        showContent,
                        shape,
                        0f,
                    )

                // The failure mode shows the retry hint, and tapping it calls onRetry.
                if (recognitionFailed) {
                    Spacer(modifier = Modifier.Companion.height(12.dp))
                    RecognitionFailedHint(
                        textColor = containerColor,
                        onClick = onRetry,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.Companion.height(40.dp))
                } else if (recognizing) {
                    Spacer(modifier = Modifier.Companion.height(12.dp))
                    // The spinner and status text sit centered in one row and share
                    // containerColor, with the text at half alpha.
                    Row(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.Companion.size(18.dp),
                            color = containerColor,
                            strokeWidth = 2.dp
                        )
                        Spacer(modifier = Modifier.Companion.width(8.dp))
                        // The resource id is chosen by logged, so a recognizing kind-2 retry and a
                        // plain recognition get different status text.
                        Text(
                            text = stringResource(
                                id = if (logged) {
                                    2131886236
                                } else {
                                    2131886233
                                }
                            ),
                            color = containerColor.copy(alpha = 0.5f),
                            fontSize = 14.sp,
                            fontFamily = AppFonts.secondaryFontFamily
                        )
                    }
                    Spacer(modifier = Modifier.Companion.height(40.dp))
                }

                // The nutrition grid needs both showContent and a true result from isGenericName
                // for this food.
                if (showContent && FoodDetailSharedComponents.isGenericName(allergens)) {
                    Spacer(modifier = Modifier.Companion.height(40.dp))
                    FoodDetailSharedComponents
                        .nutritionGrid(allergens, containerColor)
                }

                Spacer(modifier = Modifier.Companion.height(40.dp))

                // Outside the content mode localizedName is set to a zero-length string, which
                // hides both the tips card and the record time.
                val localizedName = if (showContent) {
                    FoodDetailSharedComponents.localizedName(allergens, foodName)
                } else {
                    ""
                }

                // The tips card appears only when localizedName returns non-empty text. foodName
                // is passed to it as the language, and onAction handles its report click.
                if (localizedName.length > 0) {
                    FoodDetailSharedComponents.tipsCard(
                        tipsText = localizedName,
                        color = containerColor,
                        language = foodName,
                        onReportClick = onAction,
                        modifier = null,
                        showCorrectionEntry = false
                    )
                    val recordTime = allergens.recordTime
                    // The record time is shown only when reformatDate returns non-empty text,
                    // centered at 0.2 alpha below the card.
                    val reformattedTime = FoodDetailSharedComponents.reformatDate(recordTime)

                    if (reformattedTime.length > 0) {
                        Spacer(modifier = Modifier.Companion.height(20.dp))
                        Text(
                            text = reformattedTime,
                            modifier = Modifier.Companion.fillMaxWidth(),
                            color = containerColor.copy(alpha = 0.2f),
                            fontSize = 20.sp,
                            fontFamily = AppFonts.secondaryFontFamily,
                            textAlign = TextAlign.Center
                        )
                    }
                    // This bottom spacer sits inside the tips branch, so without tips the column
                    // ends after the 40.dp spacer above.
                    Spacer(modifier = Modifier.Companion.height(68.dp))
                }
            }
        }
    }
    }
}
