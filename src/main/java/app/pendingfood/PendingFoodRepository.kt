package app.pendingfood

import app.diet2.FetchState
import app.diet2.PendingFoodSnapshot
import app.support.PendingDao
import com.ixrara.nosh.base.data.local.PendingFoodEntity

/** The pending_food table as [PendingFoodSnapshot]s (statuses stored by name). */
class PendingFoodRepository(private val pendingDao: PendingDao) {
    suspend fun getAll(): List<PendingFoodSnapshot> = pendingDao.getAll().map { it.toSnapshot() }

    suspend fun find(uid: String): PendingFoodSnapshot? = pendingDao.findByUid(uid)?.toSnapshot()

    suspend fun save(snapshot: PendingFoodSnapshot) = pendingDao.upsert(snapshot.toEntity())

    suspend fun delete(uid: String) = pendingDao.deleteByUid(uid)

    suspend fun clear() = pendingDao.clear()

    private fun PendingFoodEntity.toSnapshot() = PendingFoodSnapshot(uid, clientUuid, FetchState.valueOf(recogStatus),
        FetchState.valueOf(saveStatus), recogRetry, saveRetry, recordDate, imageLocalPath, imageRemoteUrl, snapshotJson,
        lastError, createdAt, updatedAt)

    private fun PendingFoodSnapshot.toEntity() = PendingFoodEntity(uid, clientUuid, recogStatus.name, saveStatus.name,
        recogRetry, saveRetry, recordDate, imageLocalPath, imageRemoteUrl, snapshotJson, lastError, createdAt, updatedAt)
}
