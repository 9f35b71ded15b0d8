// Stand-in for the maker's disk manager SDK (com.xingyin.disk_manager), which no registry serves: the folder
// usage-rate statistics settings. Called members only.
package com.xingyin.disk_manager.usage_rate

/** Where the visited-folder log is written, and the sampling ratio (per ten thousand) of folder reports. */
class UsageRateStatConfig(
    val logFileFullPath: String = "",
    private val defaultSingleFolderReportRatio: Int = 0,
) {
    fun getDefault_single_folder_report_ratio(): Int = defaultSingleFolderReportRatio
}
