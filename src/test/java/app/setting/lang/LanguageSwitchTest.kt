package app.setting.lang

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.PreferenceStore
import app.food.action.AnalyticsSink
import app.locale.AppLanguage
import app.locale.LanguageManager
import app.locale.LanguageState
import app.theme.AppTheme
import com.ixrara.nosh.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choosing a language on the language screen relabels the app in it and keeps the choice. */
@RunWith(RobolectricTestRunner::class)
class LanguageSwitchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
        LanguageManager(AnalyticsSink()).setLanguage(AppLanguage.FOLLOW_SYSTEM)
    }

    @Test
    fun choosingALanguageShowsItsStringsAndIsKept() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val manager = LanguageManager(AnalyticsSink())
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val scenario = ActivityScenario.launch(ComponentActivity::class.java)
        scenario.onActivity {
            it.setContent { AppTheme.ProvideTheme(false) { LanguageScreen(onClose = {}, languageManager = manager) } }
        }
        compose.onNodeWithText("Language").assertIsDisplayed()

        compose.onNodeWithText("简体中文").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("语言").assertIsDisplayed()
        assertEquals(AppLanguage.ZH_HANS, LanguageState.languageState.value)

        compose.onNodeWithText("English").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Language").assertIsDisplayed()
        // Another manager reads the kept lang_code.
        assertEquals(AppLanguage.EN, LanguageManager(AnalyticsSink()).language)
        scenario.close()
    }

    @Test
    fun theKeptLanguageIsAppliedAgainAtStart() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // A choice kept by an earlier run; the language flow of a new process starts at FOLLOW_SYSTEM.
        PreferenceStore.get().put("lang_code", AppLanguage.ZH_HANS.code)
        LanguageState.defaultLanguageFlow.value = AppLanguage.FOLLOW_SYSTEM
        stopKoin()
        app.onCreate()
        assertEquals(AppLanguage.ZH_HANS, LanguageState.languageState.value)
    }
}
