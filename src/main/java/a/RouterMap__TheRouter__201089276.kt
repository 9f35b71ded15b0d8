/*
 * Adds one route to the router library when init runs: addRoute registers a RouteItem sending
 * /home/main to its activity class with empty action and description strings.
 */
package a

import androidx.annotation.Keep
import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

@Keep
public class RouterMap__TheRouter__201089276 : IRouterMapAPT {
  override public fun init() {
    addRoute()
  }

  public companion object {
    public const val COUNT: Int = 1

    public const val TAG: String = "Created by routerdev, and KSP Version is 1.3.2."

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    /**
     * The same route again as a one-element JSON array, so COUNT is 1.
     */
    public const val ROUTERMAP0: String = "[{\"path\":\"/home/main\",\"className\":\"com.ixrara.nosh.feature.home.HomeActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    @JvmStatic
    public fun addRoute() {
      addRouteItem(RouteItem("/home/main",
          "com.ixrara.nosh.feature.home.HomeActivity", "",
          ""))
    }
  }
}
