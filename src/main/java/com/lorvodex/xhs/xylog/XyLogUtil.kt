/*
 * Helpers for the logger: streams logcat lines that contain this process's pid to a callback from
 * a background thread, resolves the current process name, and parses a numeric time from a log
 * file's name. Logcat reading runs until the logcat process's output ends or reading fails.
 */
package com.lorvodex.xhs.xylog

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.lorvodex.xhs.log.XHSLog
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import kotlin.concurrent.thread

object XyLogUtil {

    fun getLogcat(callback: ILogcatCallback) {
        // Reads the main, system and events buffers, and the command's "*:D" filter keeps debug
        // and higher priorities.
        getLogcatByBufferName(
            Process.myPid(),
            "main,system,events",
            'D',
            callback
        )
    }

    private fun getLogcatByBufferName(pid: Int, bufferName: String, priority: Char, callback: ILogcatCallback) {
        thread(name = "xylog-getLogcat") {
                val processId = pid.toString()
                // The pid is padded with spaces so that pid 123 does not match a line containing
                // 1234; any column equal to the pid, not only the pid column, will match.
                val pidMarker = " $processId "

                val commandLine: MutableList<String> = ArrayList()
                commandLine.add("/system/bin/logcat")
                commandLine.add("-b")
                commandLine.add(bufferName)
                commandLine.add("-v")
                commandLine.add("threadtime")
                commandLine.add("*:D")

                var bufferedReader: BufferedReader? = null
                try {
                    val process = ProcessBuilder()
                        .command(commandLine)
                        .start()
                    bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        line?.let {
                            if (it.contains(pidMarker)) {
                                // readLine strips the line ending, so a newline is added back
                                // before each line is handed to the callback.
                                callback.onLogcatCallback(it + "\n")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Failing to start logcat or to read its output is reported through XHSLog and
                    // ends the thread; the reader is closed in finally either way.
                    XHSLog.e("InnerGetLogcat", e)
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close()
                        } catch (e: IOException) {
                            XHSLog.e("InnerGetLogcat", e)
                        }
                    }
                }
        }
    }

    fun getProcessName(): String {
        // Application.getProcessName exists from API 28; older devices use the reflective lookup
        // and fall back to the pid string when it yields null.
        val ret: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            var tryGet = getProcessNameFromActivityThread()
            if (tryGet == null) {
                tryGet = Process.myPid().toString()
            }
            tryGet
        }
        return ret
    }

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun getProcessNameFromActivityThread(): String? {
        var ret: Any? = null
        try {
            // currentProcessName is static, so it is invoked with a null receiver; any Throwable
            // is swallowed and a non-String result becomes null.
            val ac = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
            val ms = ac.getDeclaredMethod("currentProcessName")
            ms.isAccessible = true
            ret = ms.invoke(null)
        } catch (e: Throwable) {
        }
        return ret as? String
    }

    fun createLogTime(file: File): Long {
        val fileName = file.name
        val linkIndex = fileName.indexOf(".log")
        // Expects the name to contain ".log"; the part before it has dashes removed and is split
        // on dots, so "12-34.567.log" gives "1234" and "567".
        val splits = fileName.substring(0, linkIndex).replace("-", "").split(".")
        if (splits.size == 2 && TextUtils.isDigitsOnly(splits[0]) && TextUtils.isDigitsOnly(splits[1])) {
            // Two digit-only parts combine as first * 1000 + second, so "1234" and "567" give
            // 1234567; any other shape returns -1.
            return splits[0].toLong() * 1000 + splits[1].toLong()
        }
        return -1
    }

}
