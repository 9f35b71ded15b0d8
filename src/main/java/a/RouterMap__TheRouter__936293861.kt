package a

import androidx.annotation.Keep
import com.therouter.router.IRouterMapAPT
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/** Route map of the pages that the code navigates to by path (written: the generated map is missing). */
@Keep
public class RouterMap__TheRouter__936293861 : IRouterMapAPT {
  override public fun init() {
    addRoute()
  }

  public companion object {
    public const val COUNT: Int = 1

    public const val TAG: String = "Created by routerdev, and KSP Version is 1.3.2."

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    public const val ROUTERMAP0: String = "[{\"path\":\"/common/webView\",\"className\":\"com.ixrara.nosh.feature.setting.web.WebViewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    @JvmStatic
    public fun addRoute() {
      addRouteItem(RouteItem("/common/webView", "com.ixrara.nosh.feature.setting.web.WebViewActivity", "", ""))
    }
  }
}
