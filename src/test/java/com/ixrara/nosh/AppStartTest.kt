package com.ixrara.nosh

import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.therouter.router.matchRouteMap
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The router that App starts resolves each navigated path to an activity the manifest declares. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun everyNavigatedPathResolvesToADeclaredActivity() {
        val paths = listOf("/home/main", "/food/detail", "/city/main", "/login/pre", "/login/phone", "/login/main",
            "/camera/main", "/food/edit", "/common/webView")
        // TheRouter adds the route maps on its own thread.
        repeat(200) { if (paths.any { matchRouteMap(it) == null }) Thread.sleep(20) }
        for (path in paths) {
            val className = matchRouteMap(path)?.className
            assertNotNull(path, className)
            // The manifest declares the activity the route opens.
            val intent = Intent().setClassName(app, className!!)
            assertNotNull(path, app.packageManager.resolveActivity(intent, PackageManager.MATCH_ALL))
        }
    }
}
