package app.ui

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import app.components.CapsuleToastHost
import app.components.RecognitionFailedHint
import com.airbnb.lottie.LottieCompositionFactory
import com.ixrara.nosh.R
import com.therouter.router.matchRouteMap
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The alert dialog as the screens show it, and the resources the code names by number. */
@RunWith(RobolectricTestRunner::class)
class DialogAndResourcesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun dialogShowsTheMessageAndItsButtonClosesIt() {
        val holder = DraftStateHolder()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DialogHost(holder) }
        DraftStateHolder.showMessage(holder, "Feedback", "Please edit the name now", emptyList<HighlightItem>())
        compose.onNodeWithText("Feedback").assertExists()
        compose.onNodeWithText("Please edit the name now").assertExists()
        compose.onNodeWithText(context.getString(R.string.ok)).performClick()
        compose.waitForIdle()
        assertFalse(holder.flow.value.isPresented)
    }

    @Test
    fun tappedLinkRunsItsItemElseTheDialogActionThenCloses() {
        val holder = DraftStateHolder()
        var item = 0
        var dialogAction = 0
        DraftStateHolder.showMessage(holder, null, "edit the name", listOf(HighlightItem("edit the name", Color.Blue) { item++ }))
        holder.onHighlightClick(holder.flow.value, "0")
        assertEquals(1, item)
        assertFalse(holder.flow.value.isPresented)

        holder.state.value = DialogState.highlighted("see more", "more", Color.Blue.value.toLong(), { dialogAction++ }, 24f)
        holder.onHighlightClick(holder.flow.value, "single")
        assertEquals(1 to 1, item to dialogAction)
        assertFalse(holder.flow.value.isPresented)
    }

    @Test
    fun kcalNoteLinkOpensTheNutritionFactsPageThenCloses() {
        // TheRouter adds the route maps on its own thread.
        repeat(200) { if (matchRouteMap("/common/webView") == null) Thread.sleep(20) }
        val holder = DraftStateHolder()
        holder.startTextDraft(context, "Values follow the FDA Nutrition Facts label.", "FDA Nutrition Facts")
        assertEquals("FDA Nutrition Facts", holder.flow.value.highlightText)
        holder.onHighlightClick(holder.flow.value, "single")
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(matchRouteMap("/common/webView")!!.className, started.component!!.className)
        assertEquals("FDA Nutrition Facts", started.getStringExtra("title"))
        assertFalse(holder.flow.value.isPresented)
    }

    @Test
    fun recognitionFailedHintShowsItsTextsAndRetakes() {
        var retakes = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { RecognitionFailedHint(Color.Black, { retakes++ }) }
        compose.onNodeWithText(context.getString(R.string.recognition_failed_hint)).assertExists()
        compose.onNodeWithText(context.getString(R.string.key_retake)).performClick()
        assertEquals(1, retakes)
    }

    @Test
    fun toastDismissesItselfAfterItsDuration() {
        var dismissed = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        compose.mainClock.autoAdvance = false
        activity.setContent {
            CapsuleToastHost("Saved", { dismissed++ }, showIcon = true, durationMillis = 3000L)
        }
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithText("Saved").assertExists()
        assertEquals(0, dismissed)
        compose.mainClock.advanceTimeBy(2500)
        assertEquals(1, dismissed)
    }

    @Test
    fun numberedResourcesKeepTheirIdsAndResolve() {
        val res = context.resources
        assertEquals("common_error_unknown", res.getResourceEntryName(2131886179))
        assertEquals(2131886440, R.string.language_en)
        assertEquals(2131296256, R.font.primary_bold)
        assertEquals(2131820544, R.raw.analyzing)
        assertTrue(res.getDrawable(2131232341, null) is BitmapDrawable)
        assertNotNull(ResourcesCompat.getFont(context, 2131296260))
        assertNotNull(LottieCompositionFactory.fromRawResSync(context, R.raw.analyzing).value)
        // Dialog insets of the material dialog that CommonUtils falls back to.
        assertTrue(res.getDimensionPixelSize(2131165345) > 0)
    }

    @Test
    fun stringsFollowTheChosenLanguage() {
        val config = Configuration(context.resources.configuration).apply { setLocale(Locale.forLanguageTag("zh-Hans")) }
        val zh = context.createConfigurationContext(config)
        assertEquals("重拍", zh.getString(R.string.key_retake))
        assertEquals("Retake", context.getString(R.string.key_retake))
        assertEquals("相机出错：x", zh.getString(2131886146, "x"))
    }
}
