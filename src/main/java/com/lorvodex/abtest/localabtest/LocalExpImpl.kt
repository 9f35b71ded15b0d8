/*
 * Assigns experiment values locally from the device id. getValue checks the cache, then a stored
 * string override, then a bucket calculation over data in LoadUtils or LoadRacingUtils, and
 * converts the chosen string to the caller's type. init must run first: it stores the
 * Configuration whose deviceId feeds the hash. Bucketing hashes the device id with the flag's
 * layer id into 1..totalBucket and picks the value whose ranges contain that bucket. For the life
 * of the object, results are cached in expValueMap and failures in failedFlags.
 */
package com.lorvodex.abtest.localabtest

import com.lorvodex.abtest.AB
import com.lorvodex.abtest.localabtest.racing.BucketHashUtil
import com.lorvodex.abtest.util.ABLog
import com.lorvodex.abtest.util.ExpDebugUtil
import com.lorvodex.abtest.util.JsonUtil
import com.lorvodex.utils.core.MD5Util
import android.annotation.SuppressLint
import android.content.Context
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class LocalExpImpl : LocalExp {

    /**
     * Holds the raw string chosen for each flag, whatever type it was read as. Entries are never
     * removed.
     */
    private val expValueMap = ConcurrentHashMap<String, String>()

    // Flags whose lookup failed; every later read of one returns the caller's default, as the
    // first read did.
    private val failedFlags = ConcurrentHashMap.newKeySet<String>()

    /**
     * Holds the overrides written by setValue. If AB.globalContext is null on first access, the
     * lazy value stays null and every preference read or write here is skipped.
     */
    private val localExpSP by lazy {
        AB.globalContext?.getSharedPreferences("exp_local_sp", Context.MODE_PRIVATE)
    }

    private var configuration: Configuration? = null
    @Volatile
    private var isInited = false
    @Volatile
    private var isDataInited = false

    /**
     * A flag present in both data sets is resolved only through the racing path.
     */
    private fun calculateFlagValue(flag: String): String? {
        return if (isFlagFromRacing(flag)) {
            calculateFlagValueForRacing(flag)
        } else {
            calculateFlagValueForOld(flag)
        }
    }

    // 返回实验查询得到的具体值，返回null说明请求失败
    private fun calculateFlagValueForOld(flag: String): String? {
        try {
            /**
             * 不存在该图层ID，直接放弃
             */
            val layerIdMap = LoadUtils.flagAndLayerIdMap
            if (!layerIdMap.containsKey(flag)) {
                ABLog.d("本地实验数据中不存在该flag：$flag")
                return null
            }

            /**
             * 仅支持单一维度分桶合法性校验
             */
            val bucketStrategy = LoadUtils.flagAndBucketStrategyMap[flag]
            // Only the exact strategy "device_id" passes; a missing entry fails too.
            if (bucketStrategy != "device_id") {
                ABLog.e("目前本地实验仅支持device_id维度分桶，当前实验【${flag}】的分桶维度为: ${bucketStrategy}")
                return null
            }

            /**
             * device_id合法性校验
             */
            val deviceId = getDeviceId()
            if (deviceId.isNullOrEmpty()) {
                ABLog.e("device_id为空，无法进行分桶计算")
                return null
            }

            /**
             * 图层ID和总桶数合法性校验
             */
            val layerId = layerIdMap[flag]
            val totalBucket = LoadUtils.flagAndTotalBucketMap[flag]
            if (layerId == null || totalBucket == null) {
                return null
            }

            // The flag's default value stays the result when no range contains the bucket. A null
            // default makes getValue record the flag as failed.
            var result = LoadUtils.flagAndDefaultValueMap[flag]
            val doubleUnionId = MD5Util.md5(deviceId + layerId)
            // The characters from index length-16 up to, but not including, the last one are read
            // as base 16. For example, a parsed value of 250 with totalBucket 100 gives 250 % 100
            // + 1 = 51.
            val lastSixteenString = doubleUnionId.substring(doubleUnionId.length - 16, doubleUnionId.length - 1)
            val bucketNumber: Long = Math.abs(lastSixteenString.toLong(16)) % totalBucket + 1
            // Keys have the form flag + separator + value. The separator keeps flag "a" from
            // matching keys of flag "ab". Each matching range overwrites result, so with
            // overlapping ranges the last one in map order wins, and only the text between the
            // first and second separator is used.
            LoadUtils.flagValueAndBucketsMap?.forEach {
                if (it.key.startsWith(flag + LoadUtils.flagValueSeparator)) {
                    val bucketIntRange: MutableList<IntRange> = getIntRangeList(it.value)
                    bucketIntRange.forEach { range ->
                        // 桶号超出 Int 范围时视为不命中
                        if (range.contains(bucketNumber)) {
                            result = it.key.split(LoadUtils.flagValueSeparator).getOrNull(1)
                        }
                    }
                }
            }
            return result
        } catch (e: Exception) {
            ABLog.e("calculateFlagValue error: ${e.message}")
            return null
        }
    }

    // 返回实验查询得到的具体值，返回null说明请求失败
    private fun calculateFlagValueForRacing(flag: String): String? {
        try {
            /**
             * 不存在该图层ID，直接放弃
             */
            val layerIdMap = LoadRacingUtils.flagAndLayerIdMap
            if (!layerIdMap.containsKey(flag)) {
                ABLog.d("本地实验数据中不存在该flag：$flag")
                return null
            }

            //仅支持单一维度分桶合法性校验
            val dimensionId = LoadRacingUtils.flagAndDimensionMap[flag]
            // Only dimension id 3 is accepted; any other id, or a missing one, fails the lookup.
            if (dimensionId != 3) {
                ABLog.e("目前本地实验仅支持device_id维度分桶，当前实验【${flag}】的分桶维度为: ${dimensionId}")
                return null
            }

            //device_id合法性校验
            val deviceId = getDeviceId()
            if (deviceId.isNullOrEmpty()) {
                if (ExpDebugUtil.isDebugMode) {
                    throw IllegalArgumentException("device_id为空，无法进行本地实验分流计算")
                }
                ABLog.e("device_id为空，无法进行本地实验分流计算")
                return null
            }

            /**
             * 图层ID和总桶数合法性校验
             */
            val layerId = layerIdMap[flag]
            val totalBucket = LoadRacingUtils.flagAndTotalBucketMap[flag]
            val salt = LoadRacingUtils.flagAndSaltMap[flag]
            // Racing data also needs a salt, which is passed to BucketHashUtil.hash together with
            // totalBucket, the device id and the layer id.
            if (layerId == null || totalBucket == null || salt == null) {
                return null
            }

            var result = LoadRacingUtils.flagAndDefaultValueMap[flag]
            val bucketNumber = BucketHashUtil.hash(totalBucket, deviceId, layerId, salt)
            LoadRacingUtils.combineDataAndBucketsMap?.forEach {
                if (it.key.startsWith(flag + LoadRacingUtils.dataSeparator)) {
                    val bucketIntRange: MutableList<IntRange> = getIntRangeList(it.value)
                    bucketIntRange.forEach { range ->
                        if (range.contains(bucketNumber)) {
                            result = it.key.split(LoadRacingUtils.dataSeparator).getOrNull(1)
                        }
                    }
                }
            }
            return result
        } catch (e: Exception) {
            ABLog.e("calculateFlagValueForRacing error: ${e.message}")
            return null
        }
    }

    /**
     * A String default gets the raw value back unparsed, even when it is empty. For any other
     * default, null included, an empty value yields the default, and anything else goes through
     * JsonUtil.parseValue, falling back to the default when that returns null.
     */
    private fun <T> convertValue(value: String, type: Type, defaultValue: T): T {
        return if (defaultValue is String) {
            value as T
        } else {
            if (value.isEmpty()) {
                return defaultValue
            }
            val parsedValue = JsonUtil.parseValue<T>(value, type)
            parsedValue ?: defaultValue
        }
    }

    /**
     * Read at each calculation, so a deviceId set on the stored Configuration after init is still
     * used.
     */
    private fun getDeviceId(): String? {
        return configuration?.deviceId
    }

    // 转换字符串，从[[1,20],[40,60]]转换为IntRange对象
    private fun getIntRangeList(bucketString: String): MutableList<IntRange> {
        val bucketIntRangeList: MutableList<IntRange> = mutableListOf()
        // For example, "[[1,20],[40,60]]" becomes "1,20],[40,60", splits into "1,20" and "40,60",
        // and gives 1..20 and 40..60. Pieces without exactly two comma-separated parts are
        // skipped, and parts with spaces or other non-digits throw NumberFormatException.
        val replaceBracket = bucketString.replace("[[", "").replace("]]", "")
        val bucketIndexArray = replaceBracket.split("],[")
        bucketIndexArray.forEach {
            val bucketIndexList = it.split(",")
            if (bucketIndexList.size != 2) return@forEach
            val startInt = Integer.parseInt(bucketIndexList[0])
            val endInt = Integer.parseInt(bucketIndexList[1])
            bucketIntRangeList.add(startInt..endInt)
        }
        return bucketIntRangeList
    }

    /**
     * Runs both loaders at most once per instance. The flag is set before loading, so a loader
     * that throws is not run again.
     */
    private fun initData() {
        if (isDataInited) {
            return
        }
        isDataInited = true
        loadData()
        loadRacingData()
    }

    private fun isFlagFromRacing(flag: String): Boolean = LoadRacingUtils.flagAndLayerIdMap.containsKey(flag)

    /**
     * Old-format flags come first, then racing flags; a flag in both sets appears twice.
     */
    override fun allKeys(): List<String> {
        initData()
        val result = mutableListOf<String>()
        LoadUtils.flagAndLayerIdMap.takeIf { it.isNotEmpty() }?.forEach {
            result.add(it.key)
        }
        LoadRacingUtils.flagAndLayerIdMap.takeIf { it.isNotEmpty() }?.forEach {
            result.add(it.key)
        }
        return result
    }

    @SuppressLint("ApplySharedPref")
    override fun clearAllValue() {
        // Removes only the stored overrides. Values already in expValueMap or failedFlags stay and
        // are still returned.
        localExpSP?.edit()?.clear()?.commit()
    }

    @Synchronized
    override fun <T> getValue(flag: String, type: Type, defaultValue: T): T {
        // Before init the default is returned, except in debug mode, where the
        // IllegalStateException reaches the caller.
        if (!isInited) {
            if (ExpDebugUtil.isDebugMode) {
                throw IllegalStateException("local ab need init before using it")
            }
            ABLog.e("local ab need init before using it")
            return defaultValue
        }
        initData()
        // Nothing is cached for this flag when the call ends here.
        if (LoadUtils.localExpData.isNullOrEmpty() && LoadRacingUtils.localExpData.isNullOrEmpty()) {
            return defaultValue // 没有数据结束流程
        }
        // The cache is keyed by flag alone, so the stored string is converted again with each
        // call's own type and default.
        var currentFlagValue = expValueMap[flag]
        if (currentFlagValue == null) {
            if (failedFlags.contains(flag)) {
                return defaultValue
            }
            // A stored override wins over calculation. An empty stored string is kept as a value,
            // which convertValue maps to the default for non-String types.
            currentFlagValue = if (localExpSP?.contains(flag) == true) {
                // 有些 get 去取 null 的情况，所以得过滤一下 if
                val savedValue = localExpSP?.getString(flag, null)
                if (savedValue != null) {
                    localExpSP?.getString(flag, "")
                } else {
                    calculateFlagValue(flag)
                }
            } else {
                calculateFlagValue(flag)
            }
            if (currentFlagValue == null) {
                // A failed lookup is remembered so it is not recomputed; later reads also return
                // defaultValue, String flags included.
                failedFlags.add(flag)
                return defaultValue
            } else {
                expValueMap[flag] = currentFlagValue
            }
        }
        return convertValue(currentFlagValue, type, defaultValue)
    }

    @Synchronized
    override fun init(config: Configuration) {
        if (isInited) {
            return
        }
        isInited = true
        configuration = config
        ABLog.d("本地实验初始化配置信息：deviceId = ${configuration?.deviceId ?: ""}")
    }

    @SuppressLint("ApplySharedPref")
    override fun setValue(key: String, value: String) {
        // The override is read only for flags not yet cached in expValueMap or failedFlags.
        localExpSP?.edit()?.putString(key, value)?.commit()
    }

    private fun loadData() {
    }

    private fun loadRacingData() {
    }
}
