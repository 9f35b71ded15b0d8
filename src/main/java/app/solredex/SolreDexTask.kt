/*
 * Wraps two startup actions as a zero-argument function chosen by variant: variant 0 installs a
 * JSON device black list and starts ByteHook unless the device is listed, while variant 1 adds a
 * name to a lock-guarded registry set.
 */
package app.solredex

import app.concurrent.GuardedValue
import app.filter.DeviceFilterRegistry
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.utils.XYUtilsCenter
import com.xingyin.disk_manager.XhsDiskManager
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Lambda

class SolreDexTask : Lambda<Unit>, () -> Unit {
    @JvmField
    val variant: Int

    @JvmField
    val value: String?

    constructor(blackListJson: String?) : super(0) {
        variant = 0
        value = blackListJson
    }

    /**
     * Keeps mode as value and selects the registry branch.
     */
    constructor(
        name: String,
        mode: String,
        payload: Boolean,
        enabled: Boolean,
        allowed: Boolean,
        blocked: Boolean,
        token: String
    ) : super(0) {
        variant = 1
        value = mode
    }

    override fun invoke() {
        when (variant) {
            0 -> {
                // Parse the ByteHook device black list; fall back to an empty list outside debug builds.
                if (value != null && value.length != 0) {
                    val list: List<Any> = try {
                        GsonUtils.gson.fromJson(value, ObjectListTypeToken().type)
                    } catch (e: Throwable) {
                        if (XYUtilsCenter.isDebug) {
                            throw e
                        }
                        ArrayList()
                    }
                    // Null or empty JSON keeps the existing black list, yet the device check below
                    // still runs.
                    XhsDiskManager.byteHookBlackDeviceList = list
                }
                if (!XhsDiskManager.isDeviceInBlackList()) {
                    XhsDiskManager.initByteHook()
                }
            }
            else -> {
                // Entries without a wildcard are recorded as exact names.
                if (!value!!.contains("*", false)) {
                    val entries: GuardedValue = DeviceFilterRegistry.exactNames
                    // Unlocking in finally releases the lock even if the add throws.
                    val lock = entries.lock as ReentrantLock
                    lock.lock()
                    try {
                        // The set ignores duplicates and keeps insertion order, so adding "abc"
                        // twice stores it once.
                        @Suppress("UNCHECKED_CAST")
                        (entries.value as LinkedHashSet<Any?>).add(value)
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }
    }
}
