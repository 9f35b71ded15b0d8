package app.support

import com.ixrara.nosh.base.data.local.PendingFoodEntity

/** pending_food: photo records waiting for recognition or save; the implementation is G0.LocalDaoSet. */
interface PendingDao {
    /** Every row, oldest first. */
    suspend fun getAll(): List<PendingFoodEntity>

    suspend fun findByUid(uid: String): PendingFoodEntity?

    /** Inserts the row or replaces the one with the same uid. */
    suspend fun upsert(entity: PendingFoodEntity)

    suspend fun deleteByUid(uid: String)

    suspend fun clear()
}
