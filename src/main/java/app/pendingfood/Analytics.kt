package app.pendingfood

import app.diet2.PendingFoodSnapshot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Pending food records (photos not yet recognised or saved) kept in [pendingFoods] by uid, written
 * through to [repository].
 */
class Analytics(private val repository: PendingFoodRepository) {
    private val records = MutableStateFlow<Map<String, PendingFoodSnapshot>>(emptyMap())
    val pendingFoods: StateFlow<Map<String, PendingFoodSnapshot>> = records.asStateFlow()

    /** Reloads [pendingFoods] from the table. */
    suspend fun load() {
        records.value = repository.getAll().associateBy { it.uid }
    }

    suspend fun prepare() = load()

    fun pendingRecords(): List<PendingFoodSnapshot> = records.value.values.toList()

    suspend fun insert(snapshot: PendingFoodSnapshot): PendingFoodSnapshot {
        repository.save(snapshot)
        records.update { it + (snapshot.uid to snapshot) }
        return snapshot
    }

    /** Stores [transform] of the record [uid]; null when there is no such record. */
    suspend fun update(uid: String, transform: (PendingFoodSnapshot) -> PendingFoodSnapshot): PendingFoodSnapshot? {
        val current = records.value[uid] ?: repository.find(uid) ?: return null
        return insert(transform(current))
    }

    suspend fun delete(uid: String) {
        repository.delete(uid)
        records.update { it - uid }
    }

    /** Drops every pending record. */
    suspend fun flush() {
        repository.clear()
        records.value = emptyMap()
    }
}
