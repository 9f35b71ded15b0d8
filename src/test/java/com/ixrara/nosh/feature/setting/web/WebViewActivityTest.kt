package com.ixrara.nosh.feature.setting.web

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ixrara.nosh.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/** /common/webView opens the page it is given under its title; back closes it. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun opensTheGivenPageAndClosesOnBack() {
        StandInServer().use { server ->
            val url = server.baseUrl + "images/terms.png"
            val intent = Intent(ApplicationProvider.getApplicationContext<App>(), WebViewActivity::class.java)
                .putExtra("url", url).putExtra("title", "Terms of Service")
            ActivityScenario.launch<WebViewActivity>(intent).use { scenario ->
                scenario.onActivity { activity ->
                    assertEquals(url, shadowOf(activity.webView).lastLoadedUrl)
                    val root = activity.window.decorView
                    val titles = mutableListOf<String>()
                    fun collect(v: android.view.View) {
                        if (v is TextView) titles += v.text.toString()
                        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
                    }
                    collect(root)
                    assertTrue(titles.toString(), "Terms of Service" in titles)
                    activity.onBackPressedDispatcher.onBackPressed()
                    assertTrue(activity.isFinishing)
                }
            }
        }
    }
}
