/*
 * Declares keyed reads of experiment values, either through a Gson-style Type with a default or
 * through a KClass, each in a plain and a JustOnce form. It also declares debug overrides, full
 * dumps, a trace string and incremental updates.
 */
package com.lorvodex.abtest

import com.google.gson.JsonObject
import com.lorvodex.abtest.entities.BizType

import java.lang.reflect.Type

import kotlin.reflect.KClass

interface XYExperimentProtocol {

    /**
     * 获取数据并指定返回类型
     */
    fun <T> getValue(key: String, type: Type, defaultValue: T): T

    fun <T> getValue(key: String, clazz: KClass<*>): T

    fun <T> getValueJustOnce(key: String, type: Type, defaultValue: T): T

    fun <T> getValueJustOnce(key: String, clazz: KClass<*>): T

    fun getDevInfo(key: String): Int

    /**
     *  主动修改实验内容的地方
     */
    fun setValue(key: String, value: String, permanent: Boolean = false)

    /**
     * 清除所有调试值设置
     */
    fun clearDevSettings()

    /**
     * get all实验参数
     */
    fun getAllValue(): HashMap<String, String>

    /**
     * Values are JsonObject instances keyed by name, unlike getAllValue, which returns plain
     * strings.
     */
    fun getHybridValue(): HashMap<String, JsonObject>

    /**
     * 获取实验拼接字符串
     */
    fun expIdsTrace(): String

    /**
     * 更新实验数据
     */
    fun updateExp(
        timeStamp: Long,
        biz: BizType,
        changedKeys: Map<String, Any>,
        deletedKeys: Collection<String>
    )
}
