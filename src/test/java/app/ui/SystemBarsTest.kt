package app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.view.WindowCompat
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Page and sheet system bars follow the caller's icon appearance, and a sheet's appearance is put back when it
 * goes. (Bar colours are not checked: SDK 35 draws every app edge to edge and ignores window bar colours.)
 */
@RunWith(RobolectricTestRunner::class)
class SystemBarsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun pageBarsTakeTheCallersColoursAndLightFlags() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppSystemBarPolicy.ApplyPageSystemBars(Color.Red, Color.Blue, false, false) }
        compose.waitForIdle()
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        assertFalse(controller.isAppearanceLightStatusBars)
        assertFalse(controller.isAppearanceLightNavigationBars)
    }

    @Test
    fun sheetColourLastsWhileTheSheetIsShown() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        AppSystemBarPolicy.applyStatusBarStyle(activity, Color.White.toArgb(), Color.White.toArgb(), true, true)
        val shown = mutableStateOf(true)
        activity.setContent { if (shown.value) AppSystemBarPolicy.ApplyTemporaryStatusBarColor(Color.Black, isLight = false) }
        compose.waitForIdle()
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        assertFalse(controller.isAppearanceLightStatusBars)
        shown.value = false
        compose.waitForIdle()
        assertTrue(controller.isAppearanceLightStatusBars)
    }
}
