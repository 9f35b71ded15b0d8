/*
 * Shared string keys and small enums for the experiment component, covering storage and flag
 * names, module tags, name suffixes, call method names and a debug mode switch.
 */
package com.lorvodex.abtest

object Constants {
    const val ABTEST_CONFIG = "abtest_config"

    const val EXPERIMENT_FLAGS = "experiment_flags"
    const val EXP_DEV_FLAGS = "experiment_flags_dev"
    const val FEATURE_FLAGS = "feature_flags"
    const val EXP_LOCAL_FILE = "exp_local_sp"
    const val EXP_TIME_STAMP = "time_stamp"
    const val HYBRID_FLAGS = "hybrid_flags"
    const val HYBRID_FLAGS_FULISHE = "hybrid_flags_fulishe"
    const val HYBRID_FLAGS_SHEQU = "hybrid_flags_shequ"
    const val HYBRID_EXP_IDS = "hybrid_exp_ids"

    const val AB_MODULE_SHEQU = "shequ"
    const val AB_MODULE_FULISHE = "fulishe"

    const val MMKV_SUFFIX = "_mmkv"
    const val MIGRATE_SUFFIX = "_migrated"
    
    /**
     * Each call kind carries the method name string it maps to.
     */
    enum class MethodType(val methodName:String) {
        GET_VALUE("getValue"),
        GET_VALUE_JUST_ONCE("getValueJustOnce"),
    }

    enum class DebugType {
        NONE,
        ALWAYS_RETURN_DEFAULT_VALUE, // 始终返回默认值
    }

}
