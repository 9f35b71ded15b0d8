package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.test.core.app.ApplicationProvider
import app.diet2.Food
import app.food.action.AnalyticsSink
import app.food.action.FoodAction
import app.food.action.FoodPeeledUp
import app.food.action.InsertLocalFoodWithAnimation
import app.food.action.OverlaySavePop
import app.food.action.PeelFinished
import com.ixrara.nosh.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.Collections

/** The save flight as home's and the camera's overlays run it for a food the camera handed over. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveAnimationOverlayTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.Main)


    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * Runs the main looper (frames, delays) in 16 ms steps until [condition] holds. The overlay's own
     * waits poll the wall clock, so the limit is wall time, generous for a loaded machine.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 90_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    private fun sticker(): String {
        val bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(210, 120, 60))
        val file = File(app.cacheDir, "sticker.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun recorded(sink: AnalyticsSink): MutableList<FoodAction> {
        val events = Collections.synchronizedList(mutableListOf<FoodAction>())
        scope.launch { sink.events.collect { events += it } }
        return events
    }

    @Test
    fun savedStickerPeelsUpOnTheSourceThenLandsOnHome() {
        val holder = OverlayStateHolder()
        val sink = AnalyticsSink()
        val events = recorded(sink)
        val food = Food(foodName = "Apple pie", kcal = 320)
        val path = sticker()
        show { SaveAnimationOverlay(holder, sink, Modifier.fillMaxSize(), HandoffTarget.Source) }
        holder.startSaveAnimation(InsertLocalFoodWithAnimation(food, path, path), 7L)

        // The camera page peels the sticker up, hands the flight to home and reports it.
        waitUntil { PeelFinished in events }
        holder.state.value.let {
            assertEquals(OverlayPhase.PreparingHomeHandoff, it.flightPhase)
            assertTrue(it.isSaveAnimating)
            assertEquals(food.id, it.lastInsertedLocalFoodId)
            assertEquals(7L, it.homeScrollResetRequestId)
        }
    }

    @Test
    fun homeLandsTheStickerOnItsFirstCardAndEndsTheFlight() {
        val holder = OverlayStateHolder()
        val sink = AnalyticsSink()
        val events = recorded(sink)
        val path = sticker()
        holder.startSaveAnimation(InsertLocalFoodWithAnimation(Food(foodName = "Apple pie"), path, path), 7L)
        holder.stateFlow.value = holder.state.value.copy(
            flightPhase = OverlayPhase.PreparingHomeHandoff,
            firstItemFrame = floatArrayOf(20f, 300f, 150f, 180f),
        )
        show { SaveAnimationOverlay(holder, sink, Modifier.fillMaxSize()) }

        waitUntil { !holder.state.value.isSaveAnimating }
        assertEquals(OverlayPhase.Idle, holder.state.value.flightPhase)
        assertFalse(holder.state.value.saveAnimationLanded)
        waitUntil { OverlaySavePop in events }
        assertTrue(FoodPeeledUp in events)
    }

    @Test
    fun nothingRunsWhileNoSaveIsAnimating() {
        val holder = OverlayStateHolder()
        val sink = AnalyticsSink()
        val events = recorded(sink)
        holder.stateFlow.value = holder.state.value.copy(flightPhase = OverlayPhase.PreparingHomeHandoff, savedFood = Food())
        show { SaveAnimationOverlay(holder, sink, Modifier.fillMaxSize()) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(OverlayPhase.PreparingHomeHandoff, holder.state.value.flightPhase)
        assertTrue(events.isEmpty())
    }
}
