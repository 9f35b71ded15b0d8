package com.ixrara.nosh.base.remoteconfig

/**
 * The data part of a switch-config answer. The hash and the batch flag come under either spelling;
 * the camel-case one wins.
 */
data class SwitchConfigResponse(
    val configs: Map<String, String>,
    val delete: List<String>,
    val configHash: String?,
    val config_hash: String?,
    val batchUpdate: Boolean?,
    val batch_update: Boolean?,
) {
    val hashValue: String get() = configHash ?: config_hash.orEmpty()
    val batchUpdateValue: Boolean get() = batchUpdate ?: batch_update ?: false

    /** The new values by key; a deleted key maps to null. */
    fun toUpdatedConfigs(): Map<String, String?> = configs + delete.associateWith { null }
}
