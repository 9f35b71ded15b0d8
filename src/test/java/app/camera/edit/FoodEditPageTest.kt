package app.camera.edit

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import app.camera.food.ImageCaches
import app.camera.food.SuccessState
import app.diet2.Food
import com.ixrara.nosh.feature.camera.edit.FoodEditActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandIn
import java.time.Duration

/** The name-edit page, on the graph App starts against the stand-in: the new name replaces the recognised one and is recognised again; the page closes. */
@RunWith(RobolectricTestRunner::class)
class FoodEditPageTest {
    /** A recognised capture, as the camera leaves it, before the page opens. */
    @get:Rule(order = 0)
    val capture = object : ExternalResource() {
        override fun before() {
            ImageCaches.clearCaches()
            ImageCaches.currentUri = "aGVsbG8="
            ImageCaches.currentKey = "2026-12-01 12:30:00"
            ImageCaches.publishState(SuccessState(Food(foodName = "Meal 1a2", kcal = 300)))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<FoodEditActivity>()

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    @Test
    fun newNameIsRecognisedAgainAndThePageCloses() {
        compose.onNodeWithText("Meal 1a2").performTextReplacement("  Apple pie ")
        compose.onNodeWithText("  Apple pie ").performImeAction()
        waitUntil { compose.activity.isFinishing }
        assertEquals("Apple pie", ImageCaches.bitmapFlow.value!!.foodName)
        waitUntil { (ImageCaches.stateFlow.value as? SuccessState)?.food?.foodName == "Apple pie" }
        assertEquals("Apple pie", (ImageCaches.stateFlow.value as SuccessState).food.foodName)
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
