package com.ixrara.nosh

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.sse.NetworkClients
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StandInServer

/**
 * The start command (see README): the app, pointed at the stand-in server, starts through its own
 * Application and opens the launcher activity; the texts on screen are printed and the screen is
 * written to target/start-screen.png. Without -Dnosh.baseUrl it starts the stand-in itself.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun launcherScreenShowsItsTexts() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, launch).setup()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val decor = controller.get().window.decorView
        val texts = mutableListOf<String>()
        collectTexts(decor, texts)
        println("API server: ${NetworkClients.baseUrl}")
        println("Screen ${activityClass.simpleName}:")
        texts.forEach { println("  $it") }

        val width = decor.width.takeIf { it > 0 } ?: 1080
        val height = decor.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File(StandInServer.projectDir(), "target/start-screen.png")
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.path}")
        assertTrue("the first screen shows no text", texts.isNotEmpty())
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view is ViewRootForTest) {
            collectSemantics(view.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (view is TextView && view.isShown && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }

    private fun collectSemantics(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) out += it.text }
        node.children.forEach { collectSemantics(it, out) }
    }

    companion object {
        private var server: StandInServer? = null

        @BeforeClass
        @JvmStatic
        fun pointAtStandIn() {
            if (System.getProperty("nosh.baseUrl") == null) {
                server = StandInServer().also { System.setProperty("nosh.baseUrl", it.baseUrl) }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() {
            server?.let {
                it.close()
                System.clearProperty("nosh.baseUrl")
            }
        }
    }
}
