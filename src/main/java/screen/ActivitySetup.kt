package screen

import android.app.Activity
import com.therouter.TheRouter

/** Fills the activity's router-injected fields (TheRouter @Autowired) from the intent that opened it. */
fun setupActivity(activity: Activity) {
    TheRouter.inject(activity)
}
