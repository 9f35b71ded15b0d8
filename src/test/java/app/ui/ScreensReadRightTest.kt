package app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.system.OsConstants
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.camera.food.ImageCaches
import app.camera.food.SuccessState
import app.camera2.CameraViewModel
import app.camera2.PhotoBitmapLoader
import app.di.PreferenceStore
import app.food.action.AnalyticsSink
import app.food.action.MergeServerFood
import camera.result.FoodResultViewModel
import com.ixrara.nosh.App
import com.ixrara.nosh.feature.account.countrycode.CountryCodeActivity
import com.ixrara.nosh.feature.account.prelogin.PreLoginActivity
import com.ixrara.nosh.feature.home.HomeActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowOs
import stubs.StandIn

/** What a new user reads on the screens, on the graph App.onCreate starts, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class ScreensReadRightTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: App = ApplicationProvider.getApplicationContext()
    private val opened = mutableListOf<ActivityScenario<*>>()

    @After
    fun tearDown() {
        opened.forEach { it.close() }
        stopKoin()
    }

    private fun waitUntil(condition: () -> Boolean) = check(StandIn.idleUntil(condition)) { "timed out" }

    private fun open(type: Class<out Activity>) {
        opened += ActivityScenario.launch(type)
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun preLoginShowsItsHeadingAboveTheButtonAndTheAgreementAsOneParagraph() {
        open(PreLoginActivity::class.java)
        val heading = compose.onNodeWithText("Welcome to Nosh").fetchSemanticsNode().boundsInRoot
        assertTrue(heading.bottom <= compose.onNodeWithText("Log in with phone number").fetchSemanticsNode().boundsInRoot.top)
        // Its texts keep their edge spaces.
        assertTrue(shows("I have read and agree to the Terms of Service and the Privacy Policy"))
    }

    @Test
    fun countryNamesFollowAnEnglishSystem() {
        open(CountryCodeActivity::class.java)
        assertTrue(shows("China"))
        assertTrue(!shows("中国"))
    }

    /** A picked photo through the camera pipeline; the sticker the page shows. */
    @Suppress("UNCHECKED_CAST")
    private fun pick(camera: CameraViewModel, plate: Boolean): Bitmap {
        val photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.rgb(200, 170, 120))
            if (plate) drawCircle(160f, 120f, 80f, Paint().apply { color = Color.rgb(40, 60, 200) })
        }
        val file = File(app.cacheDir, "picked.jpg").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        ImageCaches.clearCaches()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch(block = PhotoBitmapLoader(scope, camera, app, Uri.fromFile(file), mutableStateOf<Rect?>(null),
            mutableStateOf<Bitmap?>(null), null) as suspend CoroutineScope.() -> Unit)
        waitUntil { ImageCaches.stateFlow.value is SuccessState && ImageCaches.holderFlow.value.cleanImage != null }
        return ImageCaches.holderFlow.value.cleanImage!!
    }

    @Test
    fun aPlateOnAPlainBackgroundIsCutOutAndAPlainPhotoStaysWhole() {
        // The device: 4 KB pages, and the segmentation SDK's plugin library and model in place as an install leaves them.
        ShadowOs.setSysconfValue(OsConstants._SC_PAGESIZE, 4096L)
        File(app.filesDir, "ai_plugin/libXHSNN.so").apply { parentFile!!.mkdirs() }.writeText("plugin")
        File(app.cacheDir, "aimodel/main_segment.bin").apply { parentFile!!.mkdirs() }.writeText("model")
        assertEquals(320, pick(GlobalContext.get().get(), plate = false).width)
        val sticker = pick(GlobalContext.get().get(), plate = true)
        assertTrue("the sticker is the plate: ${sticker.width}x${sticker.height}", sticker.width < 200 && sticker.height < 200)
    }

    @Test
    fun aPhotographedAndSavedFoodShowsItsKcalOnHome() {
        val koin = GlobalContext.get()
        pick(koin.get(), plate = true)
        val food = (ImageCaches.stateFlow.value as SuccessState).food
        val saved = mutableListOf<Any>()
        CoroutineScope(Dispatchers.Unconfined).launch { koin.get<AnalyticsSink>().events.collect { saved += it } }
        val result = koin.get<FoodResultViewModel>()
        waitUntil { result.stateFlow.value.food == food }
        result.save()
        waitUntil { saved.any { it is MergeServerFood } }

        PreferenceStore.instance().put("auth_token_fallback", "token-1")
        open(HomeActivity::class.java)
        waitUntil { compose.waitForIdle(); shows(food.foodName) }
        assertTrue(shows("${food.kcal} kcal"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
