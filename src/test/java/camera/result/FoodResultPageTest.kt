package camera.result

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.diet2.Food
import com.ixrara.nosh.feature.camera.result.FoodResultActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The result page, on the graph App starts, reveals a recognised food stage by stage, as the reveal timer orders it. */
@RunWith(RobolectricTestRunner::class)
class FoodResultPageTest {
    @get:Rule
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

}
