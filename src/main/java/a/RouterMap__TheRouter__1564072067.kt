/*
 * Registers one route with the router library: init, the IRouterMapAPT entry point, calls
 * addRoute, which adds a RouteItem tying /food/detail to its detail activity class, leaving action
 * and description empty.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

@Keep
public class RouterMap__TheRouter__1564072067 : IRouterMapAPT {
  override public fun init() {
    addRoute()
  }

  public companion object {
    public const val COUNT: Int = 1

    public const val TAG: String = "Created by routerdev, and KSP Version is 1.3.2."

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    /**
     * JSON copy of that route, an array of one entry as COUNT states.
     */
    public const val ROUTERMAP0: String = "[{\"path\":\"/food/detail\",\"className\":\"com.ixrara.nosh.feature.food.detail.FoodDetailActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    @JvmStatic
    public fun addRoute() {
      addRouteItem(RouteItem("/food/detail",
          "com.ixrara.nosh.feature.food.detail.FoodDetailActivity", "",
          ""))
    }
  }
}
