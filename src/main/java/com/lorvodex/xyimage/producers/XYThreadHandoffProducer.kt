/*
 * Replaces the thread handoff step so that the next producer's work runs on one of three
 * executors, chosen per request. produceResults builds a StatefulProducerRunnable whose onSuccess
 * reports the handoff step as finished and then calls inputProducer.produceResults. It also
 * registers a cancellation callback on the context and passes the runnable to
 * addToQueueOrExecuteOpt. That method first tries a customized coroutine executor for home
 * cold-start scenes when the config allows it. Next it tries a lazily built serial light-weight
 * pool when the request's APM parameter asks for one, and otherwise it uses the handoff queue. The
 * cancellation callback cancels the runnable and removes it from the queue.
 */
package com.lorvodex.xyimage.producers

import com.facebook.imagepipeline.producers.BaseProducerContext
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.Producer
import com.facebook.imagepipeline.producers.ProducerContext
import com.facebook.imagepipeline.producers.StatefulProducerRunnable
import com.facebook.imagepipeline.producers.ThreadHandoffProducer
import com.facebook.imagepipeline.producers.ThreadHandoffProducerQueue
import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.data_structure.BoundedPriorityBlockingQueue
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.reject_policy.TaskTransferRejectHandler
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.xyimage.base.Log
import com.lorvodex.xyimage.biz.ImageApmBizParameter
import com.lorvodex.xyimage.config.XYImageConfig
import com.lorvodex.xyimage.tracker.XYFrescoTrackerHelper
import java.util.concurrent.Executor

/**
 * 多线程任务转移的生产者
 */
class XYThreadHandoffProducer<T>(
    val inputProducer: Producer<T>?,
    val producerQueue: ThreadHandoffProducerQueue?
) : ThreadHandoffProducer<T>(inputProducer, producerQueue) {

    companion object {
        /**
         * It is fresco执行其它task，并且产生light weight线程
         */
        private const val FRESCO_OTHER_LIGHT_WEIGHT_POOL_NAME = "fresco_other_light_weight"
        private const val TAG: String = "FrescoOtherLightWeightExecutor"
    }

    /**
     * Built on first access and held by this producer instance. The apply block registers the pool
     * with XYThreadPools under the pool name when it is created.
     */
    private val frescoOtherLightWeightSerialExecutor: LightThreadPoolExecutor<Runnable> by lazy {
        val threadPoolConfig = ThreadPoolConfigManager.getMSerialThreadPoolConfig()
        LightThreadPoolExecutor(
            FRESCO_OTHER_LIGHT_WEIGHT_POOL_NAME,
            threadPoolConfig,
            BoundedPriorityBlockingQueue(
                ThreadPoolConfigManager.getMSerialThreadPoolConfig().getQueueSize(),
                LightThreadPoolExecutor.getMTaskEnqueueCallback()
            ),
            XYThreadPools.DefaultThreadFactory(
                FRESCO_OTHER_LIGHT_WEIGHT_POOL_NAME,
                Thread.NORM_PRIORITY
            ),
            /**
             * 被拒绝之后的兜底策略
             */
            TaskTransferRejectHandler(
                FRESCO_OTHER_LIGHT_WEIGHT_POOL_NAME,
                XYTaskPriority.HIGH
            ),
        ).apply {
            XYThreadPools.addThreadPool(FRESCO_OTHER_LIGHT_WEIGHT_POOL_NAME, this, true)
        }
    }

    /**
     * 子线程任务处理前的预处理操作
     */
    private fun addToQueueOrExecuteOpt(statefulRunnable: StatefulProducerRunnable<T>, producerContext: ProducerContext) {
        // Null when the caller context carries no APM parameter. A null value rules out both the
        // coroutine path and the light-weight path, leaving only the queue.
        val apmBizParam: ImageApmBizParameter? =
            XYFrescoTrackerHelper.getXYFrescoImageApmBizParamFromCallerContext(
                producerContext
            )

        var executor: Executor? = null
        val customizedCoroutineExecutor =
            XYImageConfig.getInstance().getCustomizedCoroutineExecutor()
        // All three conditions must hold. For example, with the flag on, an executor supplied and
        // bizScene "biz_scene_home_cold_start", the runnable goes to that executor.
        if (XYImageConfig.getInstance().isEnableCoroutineFirstWhenThreadHandoff() &&
            customizedCoroutineExecutor != null &&
            isFsLoadImage(apmBizParam)
        ) {
            executor = customizedCoroutineExecutor
        }
        // Returning here means the runnable goes to exactly one executor and never also to the
        // light-weight pool or the queue.
        if (executor != null) {
            executor.execute(statefulRunnable)
            return
        }

        when {
            // Requests flagged for the other light-weight thread go to the serial pool, and the
            // first such request creates that pool. Every other request goes to producerQueue
            // through a cast to L3.b_2: a different queue type throws ClassCastException, and a
            // null queue means the runnable is never dispatched.
            apmBizParam != null && apmBizParam.getUseOtherLightWeightThread() -> {
                frescoOtherLightWeightSerialExecutor.execute(statefulRunnable)
                Log.d(TAG, "fresco execute other light weight thread, apmBizParam = $apmBizParam")
            }
            else -> producerQueue?.let {
                (it as L3.b_2).c(statefulRunnable)
            }
        }

    }

   /**
    * 判断是否为冷启动图片加载场景
    */
    private fun isFsLoadImage(apmBizParam: ImageApmBizParameter?): Boolean {
        // A missing parameter counts as not cold start.
        if (apmBizParam == null) {
            return false
        }
        val bizScene = apmBizParam.getBizScene()
        // Only these two exact strings match. Any other scene, including a null one, returns
        // false.
        return bizScene == "biz_scene_home_cold_start" ||
                bizScene == "biz_preload_scene_home_cold_start"
    }

    /**
     * 多线程生产结果 --> 执行statefulRunnable
     *
     * 自定义了一个StatefulProducerRunnable,重写onSuccess、disposeResult、getResult三个方法，
     * 重点为onSuccess方法，其实是执行了inputProducer.produceResults 的操作
     *
     * onCancellationRequested取消则删除该任务
     *
     */
    public override fun produceResults(consumer: Consumer<T>, context: ProducerContext) {
        // p6.m_2.X() is called at entry and again in finally, so the second call still happens if
        // building or dispatching the runnable throws.
        try {
            p6.m_2.X()
            // The listener is captured by the runnable and used to report the handoff step as
            // complete.
            val producerListener = (context as BaseProducerContext).d
            val statefulRunnable: StatefulProducerRunnable<T> =
                object : StatefulProducerRunnable<T>(
                    consumer,
                    producerListener,
                    context,
                    "BackgroundThreadHandoffProducer"
                ) {
                    // getResult produces nothing, so there is nothing to release.
                    override fun disposeResult(t: T?) {}
                    // This is where the real work happens: after the handoff step is reported done
                    // with a null extra map, the input producer runs on whichever thread ran the
                    // runnable, with the original consumer passed straight through.
                    override fun onSuccess(t: T?) {
                        producerListener.onProducerFinishWithSuccess(
                            context,
                            "BackgroundThreadHandoffProducer",
                            null
                        )
                        inputProducer?.produceResults(consumer, context)
                    }

                    // The null result carries no value; all of the runnable's work happens in
                    // onSuccess.
                    override fun getResult(): T? {
                        return null
                    }
                }
            val callbacks: BaseProducerContextCallbacks = object : BaseProducerContextCallbacks() {
                // remove acts only on producerQueue, so a runnable already given to the coroutine
                // executor or the light-weight pool stays in that executor and is only cancelled.
                override fun onCancellationRequested() {
                    statefulRunnable.cancel()
                    producerQueue?.remove(statefulRunnable)
                }
            }
            (context as BaseProducerContext).a(callbacks)
            // The callback is registered before dispatch, so a cancellation that arrives while the
            // runnable is waiting still reaches it.
            addToQueueOrExecuteOpt(statefulRunnable, context)
        } finally {
            p6.m_2.X()
        }
    }
}
