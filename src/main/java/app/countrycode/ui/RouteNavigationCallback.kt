/*
 * One callback class serves four roles chosen by kind, with first and second holding what that
 * role needs. Kind 0 and any other kind turn a list index into a key or a content type from the
 * element of second at that index. Kind 1 removes a runnable from a dispatcher's handler. Kind 2
 * checks whether an activity is a route's target and, if so, navigates to the route's action.
 */
package app.countrycode.ui

import android.app.Activity
import android.text.TextUtils
import app.dispatch.HandlerDispatcher
import app.items.ContentTypeSelector
import app.keys.ItemKeyFactory
import app.lifecycle.ActivityCallbacks
import app.routeactions.RouteActions
import app.router.ObjectStore
import app.router.RouteRequest
import app.routerinit.RouterState
import com.google.common.util.concurrent.y
import com.therouter.router.RouteItem
import java.lang.ref.SoftReference

/** Shared callback; [kind] selects the behaviour and how the captured values are read. */
class RouteNavigationCallback : (Any?) -> Any? {
  @JvmField val kind: Int
  @JvmField val first: Any?
  @JvmField val second: Any?

  constructor(kind: Int, first: Any?, second: Any?) {
    this.kind = kind
    this.first = first
    this.second = second
  }

  /**
   * Binds the route-action role (kind 2): first is the route item and second is the pending
   * request.
   */
  constructor(item: RouteItem, callbacks: ActivityCallbacks?, request: RouteRequest?) {
    kind = 2
    first = item
    second = request
  }

  override fun invoke(arg: Any?): Any? {
    val first = this.first
    val second = this.second
    when (kind) {
      0 -> {
        val index = (arg as Number).toInt()
        val element = (second as List<*>)[index]
        return (first as ItemKeyFactory).invoke(index, element)
      }
      1 -> {
        (first as HandlerDispatcher).handler.removeCallbacks(second as y)
        return Unit
      }
      2 -> {
        val activity = arg as Activity
        val name = activity.javaClass.name
        val item = first as RouteItem
        // Run the route's action once the activity it belongs to is shown.
        if (name == item.className && !TextUtils.isEmpty(item.action)) {
          val action = item.action
          // The queue is read but its value is not used.
          RouterState.queue
          val request = RouteRequest(action)
          val objects = ObjectStore.objects
          // Both references are soft, so the store alone does not keep the activity or the request
          // alive.
          objects.put("therouter_object_navigator", SoftReference(second as RouteRequest?))
          objects.put("therouter_object_current_activity", SoftReference(activity))
          // Navigation runs only when a handler is registered for the request's key, but the
          // stored references are kept either way.
          if (RouteActions.handlers.get(request.key()) != null) {
            RouteRequest.navigate(request, activity, 2)
          }
        }
        return Unit
      }
      else -> {
        val index = (arg as Number).toInt()
        val element = (second as List<*>)[index]
        return (first as ContentTypeSelector).invoke(element)
      }
    }
  }
}
