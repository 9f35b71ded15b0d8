package app.forceupgrade

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.upgrade.UpgradeConfig
import com.google.gson.Gson
import com.ixrara.nosh.forceupgrade.ForceUpgradeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The upgrade prompt: a forced upgrade can't be dismissed, an optional one can and then stays quiet. */
@RunWith(RobolectricTestRunner::class)
class ForceUpgradeTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun config(force: Boolean) = UpgradeConfig(
        true, true, force, 2, "9.0.0", 0L, "New version", "Please update", "Update", "Later", "https://www.product.example/"
    )

    private fun launch(config: UpgradeConfig) = ActivityScenario.launch<ForceUpgradeActivity>(
        Intent(context, ForceUpgradeActivity::class.java).putExtra(ForceUpgradeActivity.EXTRA_CONFIG, Gson().toJson(config))
    )

    @Test
    fun forcedUpgradeHasNoCancelAndStaysOpenOnBack() {
        launch(config(force = true)).use { scenario ->
            compose.onNodeWithText("Update").assertExists()
            compose.onNodeWithText("Later").assertDoesNotExist()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
            assertEquals(0L, context.getSharedPreferences("upgrade_reminder", 0).getLong("last_dismissed_at", 0L))
        }
    }

    @Test
    fun optionalUpgradeDismissesAndIsSuppressed() {
        val optional = config(force = false)
        assertTrue(ForceUpgradeActivity.showIfNeeded(context, optional))
        launch(optional).use { scenario ->
            compose.onNodeWithText("Later").performClick()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
        assertTrue(context.getSharedPreferences("upgrade_reminder", 0).getLong("last_dismissed_at", 0L) > 0L)
        assertFalse(ForceUpgradeActivity.showIfNeeded(context, optional))
        // A forced upgrade is not suppressed by the dismissal.
        assertTrue(ForceUpgradeActivity.showIfNeeded(context, config(force = true)))
    }

    @Test
    fun upToDateOrSwitchedOffConfigShowsNothing() {
        assertFalse(ForceUpgradeActivity.showIfNeeded(context, config(force = true).copy(minVersion = "")))
        assertFalse(ForceUpgradeActivity.showIfNeeded(context, config(force = true).copy(active = false)))
        assertEquals(null, shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
        assertTrue(ForceUpgradeActivity.compareVersions("1.10.0", "1.9") > 0)
        assertEquals(0, ForceUpgradeActivity.compareVersions("2.0", "2.0.0"))
    }
}
