package app.camera2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.NoOpEventSink
import app.camera.edit.NameEditViewModel
import app.camera.food.ErrorState
import app.camera.food.FoodRepository
import app.camera.food.ImageCaches
import app.camera.food.PendingFoodImageRepository
import app.camera.food.PendingFoodSync
import app.camera.food.SuccessState
import app.di.modules.DeviceIdLambda
import app.diet2.FetchState
import app.food.action.AnalyticsSink
import app.food.action.FoodAction
import app.food.action.InsertLocalFoodWithAnimation
import app.food.action.MergeServerFood
import app.pendingfood.Analytics
import app.pendingfood.PendingFoodRepository
import app.sse.NetworkClients
import camera.result.FoodResultViewModel
import com.ixrara.nosh.App
import com.ixrara.nosh.base.common.DeviceIdProvider
import com.ixrara.nosh.base.data.local.NoshDatabase
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.ixrara.nosh.base.vision.FoodStrokeProcessorImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StandInServer
import java.io.File
import java.time.Duration

/**
 * A photo picked from the gallery through the camera pipeline against the stand-in server:
 * recognition, name edit, save, and a failed save uploaded later by PendingFoodSync.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraFlowTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    private lateinit var db: NoshDatabase
    private lateinit var foods: FoodRepository
    private lateinit var pending: Analytics
    private lateinit var store: PendingFoodImageStore
    private val sink = AnalyticsSink()
    private val events = mutableListOf<FoodAction>()
    private lateinit var collector: Job

    @Before
    fun setUp() {
        server = StandInServer()
        NetworkClients.baseUrl = server.baseUrl
        NetworkClients.initialize(app) { "gid-1" }
        // App.onCreate has started the app's own graph; this test wires its own.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(module {
                single { DeviceIdProvider(androidContext()) }
                factory { FoodRepository(DeviceIdLambda(this, 0)) }
            })
        }
        db = Room.inMemoryDatabaseBuilder(app, NoshDatabase::class.java).allowMainThreadQueries().build()
        foods = GlobalContext.get().get()
        pending = Analytics(PendingFoodRepository(db.getSyncDao()))
        store = PendingFoodImageStore(app)
        collector = CoroutineScope(Dispatchers.Unconfined).launch { sink.events.collect { events += it } }
        ImageCaches.clearCaches()
    }

    @After
    fun tearDown() {
        collector.cancel()
        db.close()
        server.close()
        stopKoin()
    }

    private fun cameraViewModel() =
        CameraViewModel(foods, sink, FoodStrokeProcessorImpl(app), PendingFoodImageRepository(pending, store))

    private fun resultViewModel() = FoodResultViewModel(NoOpEventSink.INSTANCE, pending, sink, store, foods)

    /** Runs the main looper (and its clock) until [condition] holds. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** A picked gallery photo: a plate on a table, as a JPEG file. */
    private fun photoUri(): Uri {
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(200, 170, 120))
            drawCircle(160f, 120f, 80f, Paint().apply { color = Color.rgb(230, 80, 40) })
        }
        val file = File(app.cacheDir, "picked.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /** The gallery path as the picker result handler runs it: PhotoBitmapLoader launched as a suspend block. */
    @Suppress("UNCHECKED_CAST")
    private fun pick(viewModel: CameraViewModel) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch(block = PhotoBitmapLoader(scope, viewModel, app, photoUri(), mutableStateOf<Rect?>(null),
            mutableStateOf<Bitmap?>(null), null) as suspend CoroutineScope.() -> Unit)
        waitUntil { ImageCaches.stateFlow.value is SuccessState || ImageCaches.stateFlow.value is ErrorState }
    }

    @Test
    fun pickedPhotoIsRecognisedAndSavedToHome() {
        val camera = cameraViewModel()
        pick(camera)
        val food = (ImageCaches.stateFlow.value as SuccessState).food
        assertTrue(food.foodName.startsWith("Meal "))
        assertTrue(food.kcal > 0)
        // No subject from the segmenter stand-in: the whole photo became the sticker, so the page peels to Detail.
        assertNotNull(ImageCaches.holderFlow.value.cleanImage)
        waitUntil { camera.uiState.value.phase == CameraPhase.Detail }

        val result = resultViewModel()
        waitUntil { result.stateFlow.value.food == food }
        result.save()
        waitUntil { events.any { it is MergeServerFood } }
        val shown = events.filterIsInstance<InsertLocalFoodWithAnimation>().single()
        assertEquals(food.foodName, shown.food.foodName)
        assertTrue(File(shown.cleanImagePath!!).exists())
        val saved = events.filterIsInstance<MergeServerFood>().single()
        assertTrue(saved.serverFood.serverId > 0)
        assertEquals(shown.food.id, saved.localFoodId)
        // The upload went through: no pending row is left.
        runBlocking { pending.load() }
        assertTrue(pending.pendingFoods.value.isEmpty())
    }

    @Test
    fun blankOrUnchangedNameStartsNoNewRecognition() {
        pick(cameraViewModel())
        val recognised = ImageCaches.stateFlow.value
        val edit = NameEditViewModel(foods)
        edit.submit("   ")
        edit.submit((recognised as SuccessState).food.foodName)
        // Neither call published anything: no loading state, the same food.
        assertTrue(ImageCaches.stateFlow.value === recognised)
        assertEquals(recognised.food, ImageCaches.bitmapFlow.value)
        assertTrue(!edit.sending)
    }

    @Test
    fun failedSaveStaysPendingAndIsUploadedOnceTheServerAnswers() {
        pick(cameraViewModel())
        val result = resultViewModel()
        waitUntil { result.stateFlow.value.food != null }
        val serverUrl = server.baseUrl
        NetworkClients.baseUrl = "http://127.0.0.1:1/"
        NetworkClients.initialize(app) { "gid-1" }
        result.save()
        waitUntil { runBlocking { pending.load() }; pending.pendingRecords().any { it.saveStatus == FetchState.FAILED } }
        val row = pending.pendingRecords().single()
        assertEquals(FetchState.SUCCESS, row.recogStatus)
        assertEquals(1, row.saveRetry)

        // Later (a new start, so new clients) the server answers again.
        NetworkClients.baseUrl = serverUrl
        NetworkClients.initialize(app) { "gid-1" }
        val sync = PendingFoodSync(NoOpEventSink.INSTANCE, pending, sink, store, GlobalContext.get().get())
        runBlocking { sync.syncAll() }
        assertTrue(pending.pendingFoods.value.isEmpty())
        assertEquals(row.uid, events.filterIsInstance<MergeServerFood>().single().localFoodId)
    }

    @Test
    fun recognitionFailureIsShownAndRetrySucceedsOnceTheServerAnswers() {
        val serverUrl = server.baseUrl
        NetworkClients.baseUrl = "http://127.0.0.1:1/"
        val camera = cameraViewModel()
        pick(camera)
        assertTrue(ImageCaches.stateFlow.value is ErrorState)
        waitUntil { camera.uiState.value.phase == CameraPhase.Detail }
        // A second capture is ignored until the camera is Idle again.
        camera.processCapture("2026-12-01 08:00:00", ByteArray(0))
        assertEquals(CameraPhase.Detail, camera.uiState.value.phase)

        val result = resultViewModel()
        waitUntil { result.stateFlow.value.failed }
        NetworkClients.baseUrl = serverUrl
        result.retry()
        waitUntil { ImageCaches.stateFlow.value is SuccessState }
        assertTrue((ImageCaches.stateFlow.value as SuccessState).food.foodName.startsWith("Meal "))
        waitUntil { !result.stateFlow.value.failed && result.stateFlow.value.food != null }
    }

    @Test
    fun unreadableShotReturnsTheCameraToIdleWithTheError() {
        val camera = cameraViewModel()
        camera.processCapture("", ByteArray(0))
        waitUntil { camera.uiState.value.phase == CameraPhase.Idle }
        assertEquals("Decode bitmap failed", camera.uiState.value.errorMessage)
    }
}
