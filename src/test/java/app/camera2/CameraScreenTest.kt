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
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventSink
import app.analytics.NoOpEventSink
import app.camera.food.FoodRepository
import app.camera.food.PendingFoodImageRepository
import app.di.modules.DeviceIdLambda
import app.food.action.AnalyticsSink
import app.overlay.OverlayStateHolder
import app.pendingfood.Analytics
import app.pendingfood.PendingFoodRepository
import app.sse.NetworkClients
import camera.result.FoodResultViewModel
import com.ixrara.nosh.App
import com.ixrara.nosh.base.common.DeviceIdProvider
import com.ixrara.nosh.base.data.local.NoshDatabase
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.ixrara.nosh.base.vision.FoodStrokeProcessorImpl
import com.ixrara.nosh.feature.camera.CameraActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StandInServer
import java.io.File
import java.time.Duration

/** The camera page as a user meets it: a picked photo's result is shown over it, and Save hands the food to home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraScreenTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    private lateinit var db: NoshDatabase

    /** The stand-in server and the camera's Koin definitions, before the activity starts. */
    @get:Rule(order = 0)
    val wiring = object : ExternalResource() {
        override fun before() {
            server = StandInServer()
            NetworkClients.baseUrl = server.baseUrl
            NetworkClients.initialize(app) { "gid-1" }
            db = Room.inMemoryDatabaseBuilder(app, NoshDatabase::class.java).allowMainThreadQueries().build()
            // App.onCreate has started the app's own graph; this test wires its own.
            stopKoin()
            startKoin {
                androidContext(app)
                modules(module {
                    single { DeviceIdProvider(androidContext()) }
                    single { AnalyticsSink() }
                    single { OverlayStateHolder() }
                    single<EventSink> { NoOpEventSink.INSTANCE }
                    single { Analytics(PendingFoodRepository(db.getSyncDao())) }
                    single { PendingFoodImageStore(androidContext()) }
                    single { FoodRepository(DeviceIdLambda(this, 0)) }
                    single { PendingFoodImageRepository(get(), get()) }
                    single { FoodStrokeProcessorImpl(androidContext()) }
                    viewModel { CameraViewModel(get(), get(), get(), get()) }
                    viewModel { FoodResultViewModel(get(), get(), get(), get(), get()) }
                })
            }
        }

        override fun after() {
            stopKoin()
            db.close()
            server.close()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<CameraActivity>()

    /** Lets the main looper's clock run (the peel-up pause is a 400 ms delay) until [condition] holds. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun photoUri(): Uri {
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(210, 120, 60))
        val file = File(app.cacheDir, "picked.jpg")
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
        val pending: Analytics = org.koin.core.context.GlobalContext.get().get()
        waitUntil { runBlocking { pending.load() }; pending.pendingFoods.value.isEmpty() }
        assertTrue(activity.isFinishing)
    }
}
