/*
 * Collects the view model's UI events only while the activity is at least STARTED, restarting each
 * time it returns there.
 */
package camera.result

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixrara.nosh.feature.camera.result.FoodResultActivity

/**
 * Runs the lifecycle-aware flow collection.
 * 运行生命周期感知的流收集。
 */
class LifecycleCollector(private val activity: FoodResultActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            UiEventCollector(activity).run()
        }
    }
}
