/*
 * Renders an about screen showing the app icon, the version text and two tappable rows that open
 * the terms and privacy pages. aboutScreen builds one content lambda and shows it either inside
 * SettingSheetSurface or in a full-size Box, depending on asSheet. Header supplies the close
 * button, and LinkRow draws each tappable row. getLegalUrl picks the page address from the current
 * language, and the top-level colors and sizes are shared by all three composables.
 */
@file:JvmName("AboutActivityKt")

package app.about

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.locale.AppLanguage
import app.locale.LanguageManager
import app.ui.setting.SettingSheetSurface
import org.koin.compose.koinInject

/**
 * The tints are textColor at low alpha, so layered surfaces slightly darken the light background
 * rather than adding a new hue.
 */
val backgroundColor = Color(0xFFF5F5F5)
val textColor = Color(0xFF0A0A0A)
val ultraLightTint = textColor.copy(alpha = 0.01f)
val lightTint = textColor.copy(alpha = 0.06f)
val dividerColor = Color(0xFF0A0A0A).copy(alpha = 0.06f)

val contentPadding = 24.dp
val headerPadding = 24.dp
val iconCircleSize = 48.dp
val iconSize = 24.dp
/**
 * Works out to 24 + 48 + 8 = 80dp. Header already takes 72dp of the column (24dp padding plus the
 * 48dp circle), so the icon's top lands 72 + 80 + 12 = 164dp down.
 */
val headerTopPadding = headerPadding + iconCircleSize + 8.dp
val rowPadding = 20.dp

@Composable
fun aboutScreen(
    appVersion: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    asSheet: Boolean = true,
    onOpenLink: ((String, String) -> Unit)? = null,
    languageManager: LanguageManager = koinInject()
) {
    // Captured only for the fallback handler, which starts an ACTION_VIEW activity.
    val context = LocalContext.current

    // Each label is used as the row text and is also passed as the first argument to onOpenLink,
    // so a custom handler receives the title together with the address.
    val lw = stringResource(R.string.about_lw)
    val pp = stringResource(R.string.storeProvider)

    // Resolved from the current language whenever this composable runs; true selects terms and
    // false selects privacy.
    val tu = getLegalUrl(languageManager.language, true)
    val pu = getLegalUrl(languageManager.language, false)

    // Without a handler, links open in the browser
    val onLink = onOpenLink ?: remember(context) {
        { _: String, url: String -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    // Defined once as a BoxScope lambda so that both hosts below can render the same scrolling
    // column.
    val content: @Composable BoxScope.() -> Unit = {
        Column(Modifier.fillMaxSize().background(backgroundColor).verticalScroll(rememberScrollState())) {
            // Sits inside the scrolling column, so the close button scrolls away with the rest of
            // the content.
            Header(onClose)

            // A null content description leaves the icon out of accessibility. The border uses the
            // same circle as the clip so the two edges coincide.
            Image(painterResource(R.mipmap.ic_launcher), null, Modifier
                .padding(top = headerTopPadding + 12.dp)
                .size(90.dp).clip(CircleShape)
                .border(1.dp, lightTint, CircleShape))

            Spacer(Modifier.height(30.dp))
            Text("version",
                color = textColor.copy(alpha = 0.4f), fontSize = 10.sp, fontWeight = FontWeight.Bold,
                letterSpacing = 1.sp, modifier = Modifier.padding(horizontal = 32.dp))
            Text(appVersion,
                color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(top = 4.dp, bottom = 30.dp))

            // Only the second row is marked last, so exactly one divider is drawn, between the two
            // rows.
            Box(Modifier.fillMaxWidth().padding(horizontal = 24.dp).background(lightTint, RoundedCornerShape(16.dp))) {
                Column {
                    LinkRow(lw, false) { onLink(lw, tu) }
                    LinkRow(pp, true) { onLink(pp, pu) }
                }
            }
        }
    }

    // When asSheet is false, the caller's modifier is extended to fill the space and paint the
    // background itself.
    if (asSheet) {
        SettingSheetSurface(modifier, backgroundColor, contentPadding, content)
    } else {
        Box(modifier
            .fillMaxSize()
            .background(backgroundColor)) { content() }
    }
}

@Composable
fun Header(onClose: () -> Unit) {
    Row(Modifier
        .fillMaxWidth()
        .padding(start = 24.dp, top = headerPadding, end = 24.dp),
        verticalAlignment = Alignment.CenterVertically) {

        // This weighted spacer pushes the close circle to the end of the row.
        Spacer(Modifier.weight(1f))
        // Clipping before clickable gives a circular ripple over the full 48dp touch target.
        Box(Modifier
            .size(iconCircleSize)
            .clip(CircleShape)
            .background(lightTint)
            .clickable(onClick = onClose), Alignment.Center) {
            Image(painterResource(R.drawable.ic_xmark), null, Modifier.size(iconSize))
        }
    }
}

@Composable
fun LinkRow(label: String, last: Boolean, onClick: () -> Unit) {
    Column {
        // clickable comes before padding, so the whole row width, padding included, responds to
        // taps.
        Row(Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = rowPadding)
            .height(64.dp), Arrangement.Start, Alignment.CenterVertically) {

            Text(label,
                color = textColor.copy(alpha = 0.9f),
                fontSize = 16.sp, fontWeight = FontWeight.Medium)

            Spacer(Modifier.weight(1f))
            Image(painterResource(R.drawable.ic_arrow_right_ios), null,
                Modifier.size(16.dp))
        }
        // The divider is inset by rowPadding to line up with the label text.
        if (!last) Box(Modifier
            .fillMaxWidth()
            .padding(horizontal = rowPadding)
            .height(0.4.dp)
            .background(dividerColor))
    }
}

fun getLegalUrl(lang: AppLanguage, isTerms: Boolean): String {
    val en = lang == AppLanguage.EN
    // Branch order matters: by the time the en branch is reached, isTerms is already false, so it
    // only covers privacy. Every language other than EN falls through to the unsuffixed pages.
    return when {
        isTerms && en -> "https://www.app-site.example/terms-of-service-en.html"
        isTerms -> "https://www.app-site.example/terms-of-service.html"
        en -> "https://www.app-site.example/privacy-policy-en.html"
        else -> "https://www.app-site.example/privacy-policy.html"
    }
}
