// Stand-in for the maker's disk manager SDK (com.xingyin.disk_manager), which no registry serves: a folder's
// usage-rate entry and its own report settings. Called members only.
package com.xingyin.disk_manager.usage_rate

class SingleFolderUsageRateInfo(val singleFolderUsageRateStatConfig: SingleFolderUsageRateStatConfig? = null)

/** A folder's own sampling ratio (per ten thousand); null keeps the global default. */
class SingleFolderUsageRateStatConfig(val reportRatio: Int? = null)
