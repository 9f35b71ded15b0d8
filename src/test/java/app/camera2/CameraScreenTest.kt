package app.camera2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.diet.DateUtils
import app.diet.DietRepository
import com.ixrara.nosh.feature.camera.CameraActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StandIn
import java.io.File
import java.time.Duration

/**
 * The camera page as a user meets it, on the graph App starts against the stand-in: a picked photo is
 * recognised and its result shown over the page, Save stores it and the landing sheet closes the page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<CameraActivity>()
    /** Lets the main looper's clock run (the peel-up pause is a 400 ms delay) until [condition] holds. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun photoUri(): Uri {
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(210, 120, 60))
        val file = File(compose.activity.cacheDir, "picked.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun pickedPhotoShowsItsResultAndSaveClosesTheCamera() {
        val activity = compose.activity
        val camera = activity.lazyViewModel.value
        // What the gallery picker's result handler runs for the chosen photo.
        compose.runOnUiThread {
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch(block = PhotoBitmapLoader(scope, camera, activity, photoUri(), mutableStateOf<Rect?>(null),
                mutableStateOf<Bitmap?>(null), null) as suspend CoroutineScope.() -> Unit)
        }
        waitUntil { camera.uiState.value.phase == CameraPhase.Detail }
        waitUntil { activity.lazyCameraState.value.uiState.value.food != null }
        val name = activity.lazyCameraState.value.uiState.value.food!!.foodName
        compose.onNodeWithText(name).assertExists()
        compose.onNodeWithText("Save").performClick()
        waitUntil { activity.isFinishing }
        // It closed through the landing sheet: once the sticker peeled up, the sheet slid the page away and its
        // dismissal marked the camera stack dismissed for that flight.
        val flight = activity.lazyOverlayState.value.state.value
        assertTrue(flight.isSaveAnimating && flight.homeScrollResetRequestId > 0 &&
            flight.cameraStackDismissedRequestId == flight.homeScrollResetRequestId)
        // The record reached the server: this week, as home loads it, holds it.
        val week = GlobalContext.get().get<DietRepository>()
        waitUntil { name in runBlocking { week.fetchDietRange(DateUtils.currentWeekStart()) }.toString() }
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
