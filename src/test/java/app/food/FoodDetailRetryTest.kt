package app.food

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.diet2.FetchState
import app.diet2.Food
import app.diet2.PendingFoodSnapshot
import app.pendingfood.Analytics
import app.thumbnail.ThumbnailCache
import com.ixrara.nosh.App
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import com.ixrara.nosh.feature.food.detail.FoodDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.StandIn
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.LocalDate

/** "Not saved" -> Retake on the food detail: the pending save is retried and the detail shows the saved record. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FoodDetailRetryTest {
    @Test
    fun retakeOfAFailedSaveShowsTheSavedRecord() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val koin = GlobalContext.get()
        val analytics = koin.get<Analytics>()
        val today = LocalDate.now().toString()
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFE0A050.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val image = koin.get<PendingFoodImageStore>().save("p-1", png)
        val now = System.currentTimeMillis()
        runBlocking {
            analytics.insert(PendingFoodSnapshot("p-1", "p-1", FetchState.SUCCESS, FetchState.FAILED, 0, 1, today, image, null,
                """{"foodName":"fish","kcal":450,"recordTime":"$today 12:00:00"}""", "offline", now, now))
        }
        // The card's food as home hands it to the detail: a save that failed.
        ThumbnailCache.put(Food(id = "p-1", foodName = "fish", kcal = 450, recordTime = "$today 12:00:00", saveFailed = true), 0)
        val intent = Intent(app, FoodDetailActivity::class.java).putExtra("previewKey", "local:p-1")
        // Frames come only as the clock is idled forward, so the spinner's endless animation can't hold the looper.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(FoodDetailActivity::class.java, intent).setup().get()
        StandIn.idleUntil { "Retake" in texts(activity.window.decorView) }

        click(activity.window.decorView, "Retake")
        StandIn.idleUntil { analytics.pendingFoods.value.isEmpty() && activity.viewModel.uiState.value.food?.serverId != 0L }
        StandIn.idleUntil { "fish" in texts(activity.window.decorView) }

        val food = activity.viewModel.uiState.value.food!!
        assertTrue(analytics.pendingFoods.value.isEmpty())
        assertTrue(food.serverId > 0)
        assertFalse(food.isRecognizing || food.saveFailed)
        val texts = texts(activity.window.decorView)
        assertFalse(texts.toString(), "Recognizing…" in texts || "Retake" in texts)
        assertTrue(texts.toString(), "fish" in texts)
    }

    private fun click(view: View, text: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true && it.config.getOrNull(SemanticsActions.OnClick) != null }
                ?: node.children.firstNotNullOfOrNull(::find)
        val root = roots(view).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        root.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun roots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())

    private fun texts(view: View): List<String> = mutableListOf<String>().also { out ->
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::walk)
        }
        roots(view).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
