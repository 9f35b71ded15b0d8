/*
 * Formats disk-cache clean failures into a single log line, but only in debug builds and only when
 * LogSwitch is enabled; otherwise it does nothing.
 */
package diskcache

import app.log.LogSwitch
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.xhs.log.XHSLog
import com.xingyin.diskcache.report.DiskCacheApmReportConfig

object DiskCacheReporter {
    val config = DiskCacheApmReportConfig(1000, 2L)

    fun reportException(type: Int, cacheDirPath: String?, throwable: Throwable?) {
        if (XYUtilsCenter.isDebug) {
            val typeStr = when (type) {
                1 -> "simple_mode"
                2 -> "recursive_mode"
                else -> "null"
            }
            // A null path or throwable is appended as the text null, so the message is still built
            // when either input is missing.
            val message = StringBuilder("DiskCacheApmReporter.reportDiskCacheException, cacheDirPath = [")
                .append(cacheDirPath)
                .append("], cleanMode = [")
                .append(typeStr)
                .append("], throwable = [")
                .append(throwable)
                .append("], extraMessage = [")
                .append("")
                .append(']')
                .toString()

            if (LogSwitch.enabled) {
                XHSLog.e("XhsDiskManager", message)
            }
        }
    }
}
