/*
 * Holds one photo record's upload state, with recognition and save tracked separately, each with
 * its own retry count, plus image paths, last error and timestamps.
 */
package app.diet2

/**
* 某个 uuid 的一次拍照记录照片 上传状态
* */
data class PendingFoodSnapshot(
    val uid: String,
    val clientUuid: String,
    val recogStatus: FetchState,
    val saveStatus: FetchState,
    val recogRetry: Int,
    val saveRetry: Int,
    val recordDate: String,

    val imageLocalPath: String,
    val imageRemoteUrl: String?,

    val snapshotJson: String,
    val lastError: String?,

    val createdAt: Long,
    val updatedAt: Long
) {
    /**
     * True only when both recognition and save reached SUCCESS; any other state of either step
     * leaves it false.
     */
    val isSucceeded: Boolean
        get() = recogStatus == FetchState.SUCCESS && saveStatus == FetchState.SUCCESS
}
