package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/** Route map of the pages that the code navigates to by path (written: the generated map is missing). */
@Keep
public class RouterMap__TheRouter__924790966 : IRouterMapAPT {
  override public fun init() {
    addRoute()
  }

  public companion object {
    public const val COUNT: Int = 2

    public const val TAG: String = "Created by routerdev, and KSP Version is 1.3.2."

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    public const val ROUTERMAP0: String = "[{\"path\":\"/camera/main\",\"className\":\"com.ixrara.nosh.feature.camera.CameraActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/food/edit\",\"className\":\"com.ixrara.nosh.feature.camera.edit.FoodEditActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    @JvmStatic
    public fun addRoute() {
      addRouteItem(RouteItem("/camera/main", "com.ixrara.nosh.feature.camera.CameraActivity", "", ""))
      addRouteItem(RouteItem("/food/edit", "com.ixrara.nosh.feature.camera.edit.FoodEditActivity", "", ""))
    }
  }
}
