@file:JvmName("TheRouterServiceProvideInjecter")

package a

import android.content.Context
import com.therouter.flow.Digraph

/*
 * TheRouter's generated injecter (its build plugin writes this class over the empty one in the
 * router library): TheRouter.init calls initDefaultRouteMap, which adds the route maps of this app.
 */

/** True: the route maps are joined here, so TheRouter needs no class scan. */
@JvmField
var asm: Boolean = true

fun trojan() {
}

fun autowiredInject(obj: Any?) {
}

fun addFlowTask(context: Context?, digraph: Digraph) {
}

fun initDefaultRouteMap() {
    // Each map gets its own try so that one failure does not stop the rest.
    for (addRoute in listOf<() -> Unit>(
        { RouterMap__TheRouter__1226746768.addRoute() },
        { RouterMap__TheRouter__1402066882.addRoute() },
        { RouterMap__TheRouter__1564072067.addRoute() },
        { RouterMap__TheRouter__201089276.addRoute() },
        { RouterMap__TheRouter__924790966.addRoute() },
        { RouterMap__TheRouter__936293861.addRoute() },
    )) {
        try {
            addRoute()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
