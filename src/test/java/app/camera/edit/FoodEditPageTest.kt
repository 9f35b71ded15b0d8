package app.camera.edit

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.camera.food.FoodRepository
import app.camera.food.ImageCaches
import app.camera.food.SuccessState
import app.di.modules.DeviceIdLambda
import app.diet2.Food
import app.sse.NetworkClients
import com.ixrara.nosh.App
import com.ixrara.nosh.base.common.DeviceIdProvider
import com.ixrara.nosh.feature.camera.edit.FoodEditActivity
import org.junit.Assert.assertEquals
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
import stubs.StandInServer
import java.time.Duration

/** The name-edit page: the new name replaces the recognised one and is recognised again; the page closes. */
@RunWith(RobolectricTestRunner::class)
class FoodEditPageTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @get:Rule(order = 0)
    val wiring = object : ExternalResource() {
        override fun before() {
            server = StandInServer()
            NetworkClients.baseUrl = server.baseUrl
            NetworkClients.initialize(app) { "gid-1" }
            // App.onCreate has started the app's own graph; this test wires its own.
            stopKoin()
            startKoin {
                androidContext(app)
                modules(module {
                    single { DeviceIdProvider(androidContext()) }
                    single { FoodRepository(DeviceIdLambda(this, 0)) }
                    viewModel { NameEditViewModel(get()) }
                })
            }
            // A recognised capture, as the camera leaves it.
            ImageCaches.clearCaches()
            ImageCaches.currentUri = "aGVsbG8="
            ImageCaches.currentKey = "2026-12-01 12:30:00"
            ImageCaches.publishState(SuccessState(Food(foodName = "Meal 1a2", kcal = 300)))
        }

        override fun after() {
            stopKoin()
            server.close()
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
}
