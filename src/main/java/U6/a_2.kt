package U6

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope
import kotlin.math.roundToInt

/** Merged helper: Koin's root scope and float rounding for cache keys. */
object a_2 {
    /** The root scope of the started Koin application. */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun i(): Scope = GlobalContext.get().scopeRegistry.rootScope

    @JvmStatic
    fun v(value: Float): Int = value.roundToInt()
}
