package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/** Route map of the pages that the code navigates to by path (written: the generated map is missing). */
@Keep
public class RouterMap__TheRouter__1402066882 : IRouterMapAPT {
  override public fun init() {
    addRoute()
  }

  public companion object {
    public const val COUNT: Int = 3

    public const val TAG: String = "Created by routerdev, and KSP Version is 1.3.2."

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    public const val ROUTERMAP0: String = "[{\"path\":\"/login/pre\",\"className\":\"com.ixrara.nosh.feature.account.prelogin.PreLoginActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/login/phone\",\"className\":\"com.ixrara.nosh.feature.account.phonelogin.PhoneLoginActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/login/main\",\"className\":\"com.ixrara.nosh.feature.account.login.LoginActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    @JvmStatic
    public fun addRoute() {
      addRouteItem(RouteItem("/login/pre", "com.ixrara.nosh.feature.account.prelogin.PreLoginActivity", "", ""))
      addRouteItem(RouteItem("/login/phone", "com.ixrara.nosh.feature.account.phonelogin.PhoneLoginActivity", "", ""))
      addRouteItem(RouteItem("/login/main", "com.ixrara.nosh.feature.account.login.LoginActivity", "", ""))
    }
  }
}
