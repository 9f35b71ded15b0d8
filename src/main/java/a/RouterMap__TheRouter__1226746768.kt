/*
 * Registers a single route with the router library: init, from IRouterMapAPT, calls addRoute,
 * which adds a RouteItem mapping /city/main to its activity class with empty action and
 * description.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

@Keep
public class RouterMap__TheRouter__1226746768 : IRouterMapAPT {
  override public fun init() {
    addRoute()
  }

  public companion object {
    public const val COUNT: Int = 1

    public const val TAG: String = "Created by routerdev, and KSP Version is 1.3.2."

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    /**
     * The same one route in JSON form, matching COUNT of 1.
     */
    public const val ROUTERMAP0: String = "[{\"path\":\"/city/main\",\"className\":\"com.ixrara.nosh.feature.city.CityActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    @JvmStatic
    public fun addRoute() {
      addRouteItem(RouteItem("/city/main",
          "com.ixrara.nosh.feature.city.CityActivity",
          "", ""))
    }
  }
}
