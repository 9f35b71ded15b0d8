/*
 * Wraps a type code and two untyped values as a Runnable. On run() it picks one call by the code,
 * casts both values to the types that call takes and passes them on. Nothing is checked at
 * construction, so a mismatched pair fails only when run() executes, on whatever thread runs it.
 * Apart from code 3, which removes a key from a KeyRegistry itself, each branch only forwards to
 * another method.
 */
package app.dispatch

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import com.ixrara.nosh.App
import com.reyun.plugin.oaid.IGetter
import com.reyun.plugin.oaid.impl.HonorImpl
import com.reyun.plugin.oaid.impl.HuaweiImpl
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.infos.SEAppAchieveLevelModel
import com.reyun.solar.engine.infos.SEAppAdShowEndModel
import com.reyun.solar.engine.infos.SEAppCostCoinsModel
import com.reyun.solar.engine.infos.SEAppEndPlayModel
import com.reyun.solar.engine.infos.SEAppGameInitInfoModel
import com.reyun.solar.engine.infos.SEAppGetCoinsModel
import com.reyun.solar.engine.partner.StrategyBuilder
import com.lorvodex.library.videoedit.asr.RealtimeASRClient
import com.lorvodex.library.videoedit.asr.RecognizeResult
import com.lorvodex.net.awareness.RealUserNetworkAwareness
import com.lorvodex.net.nqev2.core.INQEScoreCalcStrategy
import com.lorvodex.net.nqev2.core.NQEAllAroundScoreRule
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.thread_lib.reject_policy.RejectTaskListener
import com.lorvodex.thread_lib.task.XYBaseTask
import com.lorvodex.thread_lib.task.XYFutureTask
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.xhs.xylog.XyLog
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.B
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONObject
import registry.KeyRegistry

// Runs one of several small tasks, chosen by type, with its two captured values.
class DispatchRunnable(val type: Int, val obj: Any?, val obj2: Any?) : Runnable {
    /**
     * Needed for the function-type cast in code 16, whose parameter and return types are erased
     * and not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts obj and obj2 separately: a value of the wrong class throws
        // ClassCastException, and a null cast to a non-null type also throws. Any code outside 0
        // to 28, negatives included, falls to the last branch. Example: type 3 with obj2 = 42
        // fails at the String cast, so no key is removed.
        when (type) {
            0 -> (obj as AppInitializer).init(obj2 as App)
            // The array casts here and in code 4 need a real View[] or String[]; an Object[]
            // holding the same elements fails the cast.
            1 -> ViewTransition.a(obj as ViewTransition, obj2 as Array<View>)
            2 -> ResourcesCompat.FontCallback.a(obj as ResourcesCompat.FontCallback, obj2 as Typeface)
            3 -> (obj as KeyRegistry).keys.remove(obj2 as String)
            4 -> `MultiInstanceInvalidationClient$callback$1`.a(obj as MultiInstanceInvalidationClient, obj2 as Array<String>)
            5 -> TransactionExecutor.a(obj as Runnable, obj2 as TransactionExecutor)
            6 -> FragmentStrictMode.a(obj as String, obj2 as Violation)
            7 -> HonorImpl.b(obj as HonorImpl, obj2 as IGetter)
            8 -> HuaweiImpl.c(obj as HuaweiImpl, obj2 as IGetter)
            9 -> RealtimeASRClient.a(obj as RealtimeASRClient, obj2 as RecognizeResult)
            // Codes 10 and 11 both reach RealUserNetworkAwareness but take it in opposite slots:
            // obj2 here, obj in code 11.
            10 -> RealUserNetworkAwareness.c(obj as Call, obj2 as RealUserNetworkAwareness)
            11 -> RealUserNetworkAwareness.b(obj as RealUserNetworkAwareness, obj2 as SkynetXhsNetOkhttpTracker)
            12 -> NQEAllAroundScoreRule.a(obj as NQEAllAroundScoreRule, obj2 as INQEScoreCalcStrategy)
            13 -> ConcurrentUtil.a(obj as Runnable, obj2 as CountDownLatch)
            14 -> XYBaseTask.b(obj as RejectTaskListener, obj2 as XYBaseTask)
            15 -> XYFutureTask.g(obj as XYFutureTask, obj2 as LightThreadPoolExecutor)
            // obj2 is passed without a cast, so here alone it may be null or of any type.
            16 -> LightExecutor.c(obj as (Any?) -> Unit, obj2)
            17 -> LightExecutor.e(obj as Runnable, obj2 as String)
            18 -> XyLog.Companion.c(obj as B, obj2 as String)
            19 -> ProfileInstallerInitializer.a(obj as ProfileInstallerInitializer, obj2 as Context)
            // Codes 20 to 28 and the last branch all call SolarEngineManager statics. The manager
            // is obj in 20, 22 and 25 to 28; 21 and 23 pair a model with a StrategyBuilder, and 24
            // and the last branch pair a String with JSON.
            20 -> SolarEngineManager.e0(obj as SolarEngineManager, obj2 as SEAppAchieveLevelModel)
            21 -> SolarEngineManager.O(obj as SEAppGameInitInfoModel, obj2 as StrategyBuilder)
            22 -> SolarEngineManager.L(obj as SolarEngineManager, obj2 as SEAppGetCoinsModel)
            23 -> SolarEngineManager.j(obj as SEAppGetCoinsModel, obj2 as StrategyBuilder)
            24 -> SolarEngineManager.j0(obj as String, obj2 as JSONArray)
            25 -> SolarEngineManager.k0(obj as SolarEngineManager, obj2 as SEAppAdShowEndModel)
            26 -> SolarEngineManager.z(obj as SolarEngineManager, obj2 as SEAppCostCoinsModel)
            27 -> SolarEngineManager.T(obj as SolarEngineManager, obj2 as SEAppGameInitInfoModel)
            28 -> SolarEngineManager.u(obj as SolarEngineManager, obj2 as SEAppEndPlayModel)
            else -> SolarEngineManager.V(obj as String, obj2 as JSONObject)
        }
    }
}
