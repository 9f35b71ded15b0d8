// Stand-in for the maker's disk-cache SDK report settings (com.xingyin.diskcache), which no registry serves.
// Called members only.
package com.xingyin.diskcache.report;

public final class DiskCacheApmReportConfig {
    /** The least cache size, in MB, a clean must free before it is reported. */
    public final int minCleanedSizeInMBForApmReport;
    /** The least time between two reports, in days. */
    public final long minReportIntervalInDays;

    public DiskCacheApmReportConfig(int minCleanedSizeInMBForApmReport, long minReportIntervalInDays) {
        this.minCleanedSizeInMBForApmReport = minCleanedSizeInMBForApmReport;
        this.minReportIntervalInDays = minReportIntervalInDays;
    }
}
