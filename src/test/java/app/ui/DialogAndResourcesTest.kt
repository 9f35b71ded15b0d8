package app.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.components.CapsuleToastHost
import app.components.RecognitionFailedHint
import com.ixrara.nosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The alert dialog, the recognition-failed hint and the toast, as the screens show them. */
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
}
