/*
 * Packages two disk-manager calls as reusable zero-argument lambdas, and the companion exposes one
 * shared instance for each variant.
 */
package app.solredex

import com.lorvodex.utils.XYUtilsCenter
import com.xingyin.disk_manager.XhsDiskManager
import kotlin.jvm.internal.Lambda

/**
 * Variant 0 records the first app use time; variant 1 returns the disk manager's SharedPreferences.
 */
class DiskManagerInit(
    arity: Int,
    @JvmField val variant: Int
) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        // Every variant other than 0 takes the preferences branch, and mode 0 is
        // Context.MODE_PRIVATE.
        return when (variant) {
            0 -> {
                XhsDiskManager.initFirstUseAppTime()
                // Unit gives the first branch a value for the Any? result.
                Unit
            }
            else -> XYUtilsCenter.getApp().getSharedPreferences("sp_xhs_disk_manager", 0)
        }
    }

    companion object {
        @JvmField
        val initFirstUseTask = DiskManagerInit(0, 0)

        @JvmField
        val sharedPrefsProvider = DiskManagerInit(0, 1)
    }
}
