/*
 * One process-wide singleton holding disk-usage settings: a stat config with a fixed log file
 * path, shared mutable collections for visited folders and paths, and the fixed path lists
 * filterPath and deletePath.
 */
package app.disk.usage

import com.xingyin.disk_manager.usage_rate.UsageRateStatConfig
import com.xingyin.disk_manager.usage_rate.VisitedFolderInfo

object UsageRateConfigs {

    val usageRateConfig = UsageRateStatConfig(
        logFileFullPath = "/today_visited_file_info.txt"
    )

    /**
     * Plain mutable collections, so anything added persists for the process.
     */
    val visitedFolderMap = mutableMapOf<String, VisitedFolderInfo>()

    val visitedFolderInfo = VisitedFolderInfo()

    val visitedPaths = hashSetOf<String>()

    val filterPath = arrayListOf(
        "externalRoot/cache/image_manager_disk_cache/v2.ols100.1",
        "externalRoot/cache/image_manager_disk_cache_small/v2.ols100.1",
    )

    val deletePath = arrayListOf(
        "externalRoot/cache/xypullsdk/csr",
        "externalRoot/cache/xypullsdk/raw_data",
        "internalRoot/files/rnBundle_069",
    )
}
