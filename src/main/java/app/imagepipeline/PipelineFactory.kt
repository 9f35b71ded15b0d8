/*
 * Builds a new ImagePipeline from Fresco's current pipeline config and from the
 * ImagePipelineFactory singleton's bitmap factory and counting memory cache, so Fresco must be
 * initialized before invoke is called.
 */
package app.imagepipeline

import app.executors.DefaultExecutors
import app.suppliers.ConfigSupplier
import com.facebook.common.executors.DefaultSerialExecutorService
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.time.RealtimeSinceBootClock
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.lorvodex.xyimage.TypedDispatcher
import java.util.concurrent.ExecutorService

/**
 * Creates an [ImagePipeline] from the shared pipeline configuration and memory cache.
 */
object PipelineFactory : () -> ImagePipeline {

    override fun invoke(): ImagePipeline {
        val instance = ImagePipelineFactory.getInstance()
        val config = Fresco.getImagePipeline().config
        val firstDispatcher = TypedDispatcher(11)
        // Expects config.i to be a DefaultExecutors, else the cast fails; its background executor
        // is wrapped so tasks submitted through serialExecutor run one at a time.
        val executor = (config.i as DefaultExecutors).backgroundExecutor as ExecutorService
        val serialExecutor = DefaultSerialExecutorService(executor)
        val secondDispatcher = TypedDispatcher(12)
        ActionButtonUpdate.delegate
        val configSupplier = ConfigSupplier(config, 23)
        // UI work runs on the main thread, immediately when already there; times come from a clock
        // that counts since boot, including sleep.
        val uiExecutor = UiThreadImmediateExecutorService.getInstance()
        val clock = RealtimeSinceBootClock.get()
        val platformBitmapFactory = instance.platformBitmapFactory
        val bitmapCountingMemoryCache = instance.bitmapCountingMemoryCache
        return ImagePipeline(
            configSupplier,
            uiExecutor,
            serialExecutor,
            clock,
            platformBitmapFactory,
            bitmapCountingMemoryCache,
            firstDispatcher,
            secondDispatcher,
        )
    }
}
