package com.ixrara.nosh

import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import app.sse.NetworkClients
import com.therouter.router.matchRouteMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The Application that the manifest names starts what the screens need. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startFillsTheContextHolderAndTheNetworkClients() {
        assertEquals(app, com.facebook.imageutils.c_2.b)
        assertNotNull(NetworkClients.apiRetrofit)
        // The device id that the gid header sends exists after start.
        assertNotNull(app.getSharedPreferences("app_device", 0).getString("device_id", null))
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
