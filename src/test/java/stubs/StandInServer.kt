package stubs

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs the stand-in API server (stubs/server/NoshStandInServer.java) as its own process on a free
 * loopback port, the way the README starts it, and reads the sign-in codes it prints.
 */
class StandInServer(atPort: Int = 0) : AutoCloseable {
    private val process: Process
    private val ready = CountDownLatch(1)
    private val codes = ConcurrentHashMap<String, String>()
    @Volatile var port = 0
        private set

    init {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val source = File(projectDir(), "stubs/server/NoshStandInServer.java").path
        process = ProcessBuilder(java, source, "$atPort").redirectErrorStream(true).start()
        // The server ends with the test JVM even when a test never reaches close().
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        Thread {
            process.inputStream.bufferedReader().forEachLine { line ->
                Regex("listening on http://127.0.0.1:(\\d+)/").find(line)?.let {
                    port = it.groupValues[1].toInt()
                    ready.countDown()
                }
                Regex("code for (.+): (\\d+)").find(line)?.let { codes[it.groupValues[1]] = it.groupValues[2] }
            }
        }.apply { isDaemon = true }.start()
        check(ready.await(60, TimeUnit.SECONDS)) { "stand-in server did not start" }
    }

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** The last code the server sent to this phone ("<zone> <phone>"). */
    fun codeFor(zone: String, phone: String): String? {
        repeat(50) { codes["$zone $phone"]?.let { return it }; Thread.sleep(20) }
        return null
    }

    override fun close() {
        process.destroy()
        process.waitFor(10, TimeUnit.SECONDS)
    }

    companion object {
        fun projectDir(): File {
            var dir: File? = File("").absoluteFile
            while (dir != null && !File(dir, "stubs/server").isDirectory) dir = dir.parentFile
            return dir ?: error("stubs/server not found above ${File("").absolutePath}")
        }
    }
}
