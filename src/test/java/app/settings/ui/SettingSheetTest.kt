package app.settings.ui

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.action.AnalyticsSink
import app.locale.AppLanguage
import app.locale.LanguageManager
import com.ixrara.nosh.App
import com.ixrara.nosh.feature.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each entry of the settings sheet (SettingActivity, on the graph App starts) opens what it names. */
@RunWith(RobolectricTestRunner::class)
class SettingSheetTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<SettingActivity>
    private val app: App get() = ApplicationProvider.getApplicationContext()
    // What the app's graph hands PhoneViewModel: the package's versionName, or "1.1.0" without one.
    private val version: String get() = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "1.1.0"

    @Before
    fun setUp() {
        scenario = ActivityScenario.launch(SettingActivity::class.java)
    }

    @After
    fun tearDown() {
        scenario.close()
        LanguageManager(AnalyticsSink()).setLanguage(AppLanguage.FOLLOW_SYSTEM)
    }

    private fun open(entry: String) {
        // Rows below the fold of the test screen are scrolled into view first.
        compose.onNodeWithText(entry).performScrollTo().performClick()
        compose.waitForIdle()
    }

    private fun back() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    @Test
    fun entriesOpenTheirPages() {
        open("Account and security")
        compose.onAllNodesWithText("Account and security")[1].assertIsDisplayed()
        back()
        open("Contact us")
        // The email row copies the address.
        compose.onNodeWithText("hello@nosh.example").assertIsDisplayed().performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        assertEquals("hello@nosh.example", clipboard.primaryClip!!.getItemAt(0).text.toString())
        back()
        open("About Nosh")
        compose.onNodeWithText("Your privacy").assertExists()
        back()
        open("Version info")
        compose.onNodeWithText(version).assertIsDisplayed()
        open("Terms of Service")
        // The link label under the sheet and the web page sheet's title.
        compose.onAllNodesWithText("Terms of Service").assertCountEquals(2)
    }

    @Test
    fun languageMenuSwitchesTheSheetToChinese() {
        open("Language")
        compose.onNodeWithText("简体中文").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("语言").assertIsDisplayed()
        // The choice is kept: a new manager reads it.
        assertEquals(AppLanguage.ZH_HANS, LanguageManager(AnalyticsSink()).language)
    }

    @Test
    fun shareOpensTheChooser() {
        open("Share Nosh")
        scenario.onActivity { assertEquals(Intent.ACTION_CHOOSER, shadowOf(it).nextStartedActivity.action) }
    }
}
