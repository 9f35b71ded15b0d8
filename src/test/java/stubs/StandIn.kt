package stubs

import android.os.Looper
import com.ixrara.nosh.base.common.DeviceIdProvider
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: one stand-in server per test class, named to the app through the nosh.baseUrl setting
 * before each test's App starts (call start/stop from @BeforeClass/@AfterClass), and the waits and
 * seeded records that the tests share.
 */
object StandIn {
    lateinit var server: StandInServer

    @JvmStatic fun start() {
        server = StandInServer()
        System.setProperty("nosh.baseUrl", server.baseUrl)
    }

    @JvmStatic fun stop() {
        server.close()
        System.clearProperty("nosh.baseUrl")
    }

    /** This install's device id, the uid the app sends for its records. */
    fun deviceId(): String = GlobalContext.get().get<DeviceIdProvider>().getDeviceId()

    /** Stores a record on the server for [uid]; returns its server id. */
    fun seed(name: String, kcal: Int, time: String, uid: String = deviceId()): Long {
        val conn = URL(server.baseUrl + "api/v1/food/records/confirm").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"uid":"$uid","foodName":"$name","kcal":$kcal,"recordTime":"$time"}""".toByteArray()) }
        return Regex("\"id\":(\\d+)").find(conn.inputStream.bufferedReader().readText())!!.groupValues[1].toLong()
    }

    /** Runs the main looper (and its clock) until [done] holds or about ten seconds have passed; whether it held. */
    fun idleUntil(done: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Runs [block] while the server is down; it then answers again at the same address, with no records. */
    fun offline(block: () -> Unit) {
        val port = server.port
        server.close()
        try { block() } finally { server = StandInServer(port) }
    }
}
