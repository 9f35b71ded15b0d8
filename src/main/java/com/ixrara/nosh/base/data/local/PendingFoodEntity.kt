package com.ixrara.nosh.base.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One photo record not yet saved on the server; mirrors app.diet2.PendingFoodSnapshot (statuses by name). */
@Entity(tableName = "pending_food")
data class PendingFoodEntity(
    @PrimaryKey val uid: String,
    val clientUuid: String,
    val recogStatus: String,
    val saveStatus: String,
    val recogRetry: Int,
    val saveRetry: Int,
    val recordDate: String,
    val imageLocalPath: String,
    val imageRemoteUrl: String?,
    val snapshotJson: String,
    val lastError: String?,
    val createdAt: Long,
    val updatedAt: Long,
)
