// Stand-in for the maker's disk manager SDK (com.xingyin.disk_manager), which no registry serves: one visited
// folder of the usage-rate statistics. The app only creates it.
package com.xingyin.disk_manager.usage_rate

class VisitedFolderInfo
