/*
 * Builds the Compose content for one onboarding page from an OnboardingPageSpec inside a
 * BoxWithConstraints scope. It stacks background, mask, stickers, card, viewfinder, hero, sticky
 * face, burger title, a second mask copy and the title. Box children paint in composition order,
 * so each item draws over the ones before it. Every size and position comes from a 402 x 874
 * design grid in which one unit equals maxWidth / 402. Vertical positions go through
 * heroPlacement, which adds the status bar height. The title's top sits half its height above
 * design row 550: 82 units when the string contains a line break, 46 otherwise.
 */
package onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

// Vertical position: [progress] design units of size [base], placed below [scale].
internal fun heroPlacement(scale: Dp, base: Dp, progress: Float): Dp {
  // For example, with scale 24dp, base 1.5dp and progress 550, the result is 550 × 1.5 + 24 =
  // 849dp.
  return progress * base + scale
}

// Positions are laid out against a 402 x 874 design, scaled to the available width.
internal fun onboardingPageContent(spec: OnboardingPageSpec): @Composable BoxWithConstraintsScope.() -> Unit = {
  val density = LocalDensity.current
  val statusBarTop = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
  val unit = maxWidth / 402.0f
  val extraOffset = 0.0f * unit

  val background = spec.backgroundRes
  if (background != null) {
    // Fills the width at the image's own aspect ratio, starting directly below the status bar.
    Image(
      painter = painterResource(background),
      contentDescription = null,
      modifier = Modifier.fillMaxWidth().offset(y = statusBarTop + extraOffset).align(Alignment.TopCenter),
      contentScale = ContentScale.FillWidth
    )
  }

  val mask = spec.maskRes
  if (mask != null) {
    val painter = painterResource(mask)
    // Same modifier chain as the background, so the mask shares its top edge and width.
    val modifier = Modifier.fillMaxWidth().offset(y = statusBarTop + extraOffset).align(Alignment.TopCenter)
    // remember keeps a single layer block across recompositions.
    // A plain layer draws the mask as it is.
    val maskLayer: GraphicsLayerScope.() -> Unit = remember { {} }
    Image(
      painter = painter,
      contentDescription = null,
      modifier = modifier.graphicsLayer(maskLayer),
      contentScale = ContentScale.FillWidth
    )
  }

  for (sticker in spec.stickers) {
    // Sticker size is a fixed fraction of maxWidth. Its x is a fraction of maxWidth and its y a
    // fraction of the 874-unit design height, so both axes scale with width only. For example,
    // with unit 1dp, centerYRatio 0.5 gives 437dp below the status bar.
    PositionedImage(
      sticker.imageRes,
      maxWidth * 0.5323383f,
      maxWidth * 0.5323383f,
      maxWidth * sticker.centerXRatio,
      heroPlacement(statusBarTop, unit, sticker.centerYRatio * 874.0f) + extraOffset,
      sticker.rotationDegrees
    )
  }

  val card = spec.cardRes
  if (card != null) {
    val cardSize = 320.0f * unit
    // A square card 320 units wide, with x at 201 units (the middle of the 402-unit width), at
    // design row 341 and tilted -4 degrees.
    PositionedImage(
      card,
      cardSize,
      cardSize,
      201.0f * unit,
      heroPlacement(statusBarTop, unit, 341.0f) + extraOffset,
      -4.0f
    )
  }

  val viewfinder = spec.viewfinder
  if (viewfinder != null) {
    // The viewfinder gets the same width, unit, status bar and offset values as the other items.
    Viewfinder(viewfinder, maxWidth, unit, statusBarTop, extraOffset)
  }

  val hero = spec.hero
  val heroHeight = hero.heightRatio * 874.0f * unit
  PositionedImage(
    2131231386,
    hero.widthRatio * 402.0f * unit,
    heroHeight,
    maxWidth * hero.centerXRatio,
    heroPlacement(statusBarTop, unit, hero.centerYRatio * 874.0f) + extraOffset,
    hero.rotationDegrees
  )

  val stickyFace = spec.stickyFaceRes
  if (stickyFace != null) {
    PositionedImage(
      stickyFace,
      149.0f * unit,
      47.0f * unit,
      maxWidth * 0.5f,
      heroPlacement(statusBarTop, unit, 279.0f) + extraOffset,
      4.0f
    )
  }

  val burgerTitle = spec.burgerTitleRes
  if (burgerTitle != null) {
    // Recomputes the hero height. The y value is 17 units plus half that height plus the hero's
    // own placement. For example, with unit 1dp, heightRatio 0.25 and a hero row of 300: 17 +
    // 109.25 + 300 = 426.25dp.
    val heroBottomHeight = hero.heightRatio * 874.0f * unit
    // placed just below the hero's lower half
    PositionedImage(
      burgerTitle,
      214.0f * unit,
      67.0f * unit,
      maxWidth * 0.5f,
      17.0f * unit + (heroBottomHeight * 0.5f + heroPlacement(statusBarTop, unit, hero.centerYRatio * 874.0f)) + extraOffset,
      0.0f
    )
  }

  if (mask != null) {
    // The mask is drawn a second time, over the hero. With maxWidth 402dp (unit 1dp), the height
    // is 160dp and y is 80 + 440 = 520dp below the status bar.
    val maskHeight = maxWidth * 0.39800996f
    PositionedImage(
      mask,
      maxWidth,
      maskHeight,
      maxWidth * 0.5f,
      maskHeight * 0.5f + heroPlacement(statusBarTop, unit, 440.0f) + extraOffset,
      0.0f
    )
  }

  val title = stringResource(spec.titleRes)
  val lineCount = title.count { it == '\n' } + 1
  val titleHeight = (if (lineCount > 1) 82.0f else 46.0f) * unit
  Text(
    text = title,
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 24.dp)
      .offset(y = heroPlacement(statusBarTop, unit, 550.0f) - titleHeight * 0.5f + extraOffset),
    color = Color(0xFF0A0A0A),
    fontWeight = FontWeight.Bold,
    textAlign = TextAlign.Center,
    style = MaterialTheme.typography.headlineLarge
  )
}
