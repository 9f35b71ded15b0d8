package com.lorvodex.abtest

import com.lorvodex.abtest.entities.Bucket

/**
 * Stores layer hit results on the device; the bucket-based setters use total 1000 and offset 0
 * when callers omit them.
 */
interface XYExperimentLocal {
    /**
     * 设置本地 layer 的击中结果
     */
    fun setValue(layerId: String, bucket: MutableList<Bucket>, total: Int = 1000, offset: Int = 0)

    /**
     * 设置本地 layer 击中结果
     */
    fun setValue(layerId: String, value: Int)

    /**
     * 如果原来没有 layerId 的本地结果，则设置
     */
    fun setValueIfAbsent(layerId: String, bucket: MutableList<Bucket>, total: Int = 1000, offset: Int = 0)

    /**
     * 获取本地 layer 的击中结果
     */
    fun getValue(layerId: String): Int

    /**
     * 清除所有本地 layer 击中结果
     */
    fun clearAllValue()

    /**
     * 获取所有本地 layer 击中结果
     */
    fun getAllValue(): Map<String, Int>
}
