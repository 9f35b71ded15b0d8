package app.camera2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.test.core.app.ApplicationProvider
import app.camera.edit.NameEditViewModel
import app.camera.food.ErrorState
import app.camera.food.ImageCaches
import app.camera.food.PendingFoodSync
import app.camera.food.SuccessState
import app.diet2.FetchState
import app.food.action.AnalyticsSink
import app.food.action.FoodAction
import app.food.action.MergeServerFood
import app.pendingfood.Analytics
import camera.result.FoodResultViewModel
import com.ixrara.nosh.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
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
 * The camera pipeline's rules beyond the screen's path (CameraScreenTest), on the graph App starts
 * against the stand-in: name edits that start nothing, a failed save kept pending and uploaded later,
 * a failed recognition and its retry, an unreadable shot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraFlowTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private val koin get() = GlobalContext.get()
    private val pending: Analytics get() = koin.get()
    private val events = mutableListOf<FoodAction>()
    private lateinit var collector: Job

    @Before
    fun setUp() {
        collector = CoroutineScope(Dispatchers.Unconfined).launch { koin.get<AnalyticsSink>().events.collect { events += it } }
        ImageCaches.clearCaches()
    }

    @After
    fun tearDown() = collector.cancel()

    /** Runs the main looper (and its clock) until [condition] holds. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The gallery path as the picker result handler runs it: PhotoBitmapLoader launched as a suspend block. */
    @Suppress("UNCHECKED_CAST")
    private fun pick(viewModel: CameraViewModel = koin.get()) = viewModel.also {
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(200, 170, 120))
            drawCircle(160f, 120f, 80f, Paint().apply { color = Color.rgb(230, 80, 40) })
        }
        val file = File(app.cacheDir, "picked.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch(block = PhotoBitmapLoader(scope, viewModel, app, Uri.fromFile(file), mutableStateOf<Rect?>(null),
            mutableStateOf<Bitmap?>(null), null) as suspend CoroutineScope.() -> Unit)
        waitUntil { ImageCaches.stateFlow.value is SuccessState || ImageCaches.stateFlow.value is ErrorState }
    }

    @Test
    fun blankOrUnchangedNameStartsNoNewRecognition() {
        pick()
        val recognised = ImageCaches.stateFlow.value
        val edit = koin.get<NameEditViewModel>()
        edit.submit("   ")
        edit.submit((recognised as SuccessState).food.foodName)
        // Neither call published anything: no loading state, the same food.
        assertTrue(ImageCaches.stateFlow.value === recognised)
        assertEquals(recognised.food, ImageCaches.bitmapFlow.value)
        assertTrue(!edit.sending)
    }

    @Test
    fun failedSaveStaysPendingAndIsUploadedOnceTheServerAnswers() {
        pick()
        val result = koin.get<FoodResultViewModel>()
        waitUntil { result.stateFlow.value.food != null }
        StandIn.offline {
            result.save()
            waitUntil { runBlocking { pending.load() }; pending.pendingRecords().any { it.saveStatus == FetchState.FAILED } }
        }
        val row = pending.pendingRecords().single()
        assertEquals(FetchState.SUCCESS, row.recogStatus)
        assertEquals(1, row.saveRetry)

        // Later the server answers again.
        runBlocking { koin.get<PendingFoodSync>().syncAll() }
        assertTrue(pending.pendingFoods.value.isEmpty())
        assertEquals(row.uid, events.filterIsInstance<MergeServerFood>().single().localFoodId)
    }

    @Test
    fun recognitionFailureIsShownAndRetrySucceedsOnceTheServerAnswers() {
        lateinit var camera: CameraViewModel
        StandIn.offline {
            camera = pick()
            assertTrue(ImageCaches.stateFlow.value is ErrorState)
        }
        waitUntil { camera.uiState.value.phase == CameraPhase.Detail }
        // A second capture is ignored until the camera is Idle again.
        camera.processCapture("2026-12-01 08:00:00", ByteArray(0))
        assertEquals(CameraPhase.Detail, camera.uiState.value.phase)

        val result = koin.get<FoodResultViewModel>()
        waitUntil { result.stateFlow.value.failed }
        result.retry()
        waitUntil { ImageCaches.stateFlow.value is SuccessState }
        waitUntil { !result.stateFlow.value.failed && result.stateFlow.value.food != null }
    }

    @Test
    fun unreadableShotReturnsTheCameraToIdleWithTheError() {
        val camera = koin.get<CameraViewModel>()
        camera.processCapture("", ByteArray(0))
        waitUntil { camera.uiState.value.phase == CameraPhase.Idle }
        assertEquals("Decode bitmap failed", camera.uiState.value.errorMessage)
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
