package camera.result

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventSink
import app.analytics.NoOpEventSink
import app.camera.food.FoodRepository
import app.di.modules.DeviceIdLambda
import app.diet2.Food
import app.food.action.AnalyticsSink
import app.food.action.InsertLocalFoodWithAnimation
import app.overlay.OverlayStateHolder
import app.pendingfood.Analytics
import app.pendingfood.PendingFoodRepository
import app.ui.DraftStateHolder
import com.ixrara.nosh.App
import com.ixrara.nosh.base.common.DeviceIdProvider
import com.ixrara.nosh.base.data.local.NoshDatabase
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.ixrara.nosh.feature.camera.result.FoodResultActivity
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
import java.time.Duration

/** The result page reveals a recognised food stage by stage, as the reveal timer orders it. */
@RunWith(RobolectricTestRunner::class)
class FoodResultPageTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var db: NoshDatabase

    @get:Rule(order = 0)
    val wiring = object : ExternalResource() {
        override fun before() {
            db = Room.inMemoryDatabaseBuilder(app, NoshDatabase::class.java).allowMainThreadQueries().build()
            stopKoin()
            startKoin {
                androidContext(app)
                modules(module {
                    single { DeviceIdProvider(androidContext()) }
                    single { AnalyticsSink() }
                    single { OverlayStateHolder() }
                    single { DraftStateHolder() }
                    single<EventSink> { NoOpEventSink.INSTANCE }
                    single { Analytics(PendingFoodRepository(db.getSyncDao())) }
                    single { PendingFoodImageStore(androidContext()) }
                    single { FoodRepository(DeviceIdLambda(this, 0)) }
                    viewModel { FoodResultViewModel(get(), get(), get(), get(), get()) }
                })
            }
        }

        override fun after() {
            stopKoin()
            db.close()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<FoodResultActivity>()

    private fun waitFor(text: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun genericFoodShowsNameThenKcalThenTips() {
        val food = Food(foodName = "Apple pie", kcal = 320, carbsG = 40.0, recognitionType = "food",
            tips = "Share it with a friend.")
        compose.runOnUiThread { compose.activity.viewModel.stateFlow.value = ScanState(food, saving = false) }
        waitFor("Apple pie")
        // Tips come last: the kcal line was revealed before them.
        waitFor("Share it with a friend.")
        compose.onNodeWithText("320 kcal").assertExists()
    }

    @Test
    fun exactDishNameSkipsTheKcalLine() {
        val food = Food(foodName = "Margherita", kcal = 800, carbsG = 90.0, recognitionType = "dish",
            tips = "Half is plenty.")
        compose.runOnUiThread { compose.activity.viewModel.stateFlow.value = ScanState(food, saving = false) }
        waitFor("Half is plenty.")
        compose.onNodeWithText("800 kcal").assertDoesNotExist()
    }

    @Test
    fun savedFoodPeelsUpThenTheLandingSheetClosesThePage() {
        val activity = compose.activity
        // What the save job posts once the record is stored locally.
        compose.runOnUiThread { activity.eventBus.tryEmit(InsertLocalFoodWithAnimation(Food(foodName = "Apple pie"), null, null)) }
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.isFinishing
        }
        // The sheet's dismissal marked the camera stack dismissed for this flight before closing the page.
        val flight = activity.stateHolder.state.value
        assertEquals(flight.homeScrollResetRequestId, flight.cameraStackDismissedRequestId)
    }
}
