package app.setting.lang

import androidx.test.core.app.ApplicationProvider
import app.di.PreferenceStore
import app.food.action.AnalyticsSink
import app.locale.AppLanguage
import app.locale.LanguageManager
import app.locale.LanguageState
import com.ixrara.nosh.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A language chosen in an earlier run (SettingSheetTest chooses one) is applied again when the app starts. */
@RunWith(RobolectricTestRunner::class)
class LanguageSwitchTest {
    @After
    fun tearDown() {
        stopKoin()
        LanguageManager(AnalyticsSink()).setLanguage(AppLanguage.FOLLOW_SYSTEM)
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
