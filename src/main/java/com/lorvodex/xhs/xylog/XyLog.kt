/*
 * Sends leveled log lines to a native logging library and does all native work in order on one
 * writer thread, which is either a HandlerThread or a single-thread executor. init claims a
 * one-time slot through an atomic state counter, starts the writer and queues initInternal first.
 * initInternal loads the library, builds a per-process directory under the v1 or v2 root, calls
 * the matching native init and deletes the other version's directory. Until enabled is set and the
 * state reaches 2, log calls only echo warnings and errors to logcat, and the other calls return
 * defaults.
 */
package com.lorvodex.xhs.xylog

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.util.Log
import android.util.SparseArray
import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.ErrorReporter
import com.lorvodex.xhs.log.utils.LogFileUtil
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class XyLog {
    companion object {

        private const val XYLOG_LIB_NAME = "xylog"

        /**
         * Level ints are passed unchanged to the native side, and outputLogcat acts only on
         * LevelWarn and LevelError.
         */
        const val LevelVerbose = 0
        const val LevelDebug = 1
        const val LevelInfo = 2
        const val LevelWarn = 3
        const val LevelError = 4

        private const val XYLOG_DIR_NAME_V1 = "xylog"

        private const val XYLOG_DIR_NAME_V2 = "xylog_v2"

        private const val XYLOG_V2_LOG_DIR_NAME = "logs"

        private const val XYLOG_THREAD_NAME = "xylog"

        private const val XYLOG_THREAD_POOL_NAME = "xylog_thread_pool"

        private var appContext: Context? = null

        val getApplication: Context?
            get() = appContext

        private var enabled = false

        private var useThreadPool = false

        private var v2 = false

        val isV2: Boolean
            get() = v2

        private var logRootDir: File? = null

        /**
         * Set only in handler mode, and the handler branch of runOnWriterHandler reads its looper,
         * so that branch needs init to have run in handler mode.
         */
        internal lateinit var writerHandler: Handler
            private set

        private lateinit var writerThreadPool: Executor

        /**
         * Written by the executor's thread factory on whichever thread first submits work and read
         * by other callers, hence volatile; runOnWriterHandler compares against it to detect calls
         * already on the pool thread.
         */
        @Volatile
        private var writerPoolThread: Thread? = null

        /**
         * States: 0 means not started, 1 means a caller is setting up the writer, and 2 means the
         * writer exists and initInternal is queued; deinit puts it back to 0 on the writer thread.
         */
        private val inited = AtomicInteger(0)

        private var _reporter: ErrorReporter = ErrorReporter.DEFAULT

        fun getReporter(): ErrorReporter {
            return _reporter
        }

        /**
         * Only touched from the writer thread, which is why a plain SparseArray is used without
         * locking.
         */
        private val pnames = SparseArray<String>()

        @JvmStatic
        private external fun setSavedLogLevel(savedLogLevel: Int)

        @JvmStatic
        private external fun nativeInit(rootPath: String, maxSizePerFile: Long, debug: Boolean, savedLogLevel: Int)

        @JvmStatic
        private external fun nativeInitV2(
            rootPath: String,
            maxSizePerFile: Long,
            maxFileCount: Long,
            maxExpiredTime: Long,
            debug: Boolean,
            savedLogLevel: Int,
            mmapTailBufferPageCount: Int,
            asyncWriteEnable: Boolean,
            asyncQueueMaxSize: Int
        )

        @JvmStatic
        private external fun nativeDeinit()

        @JvmStatic
        private external fun nativeFlush(business: String = "")

        @JvmStatic
        private external fun nativeLog(
            pname: String?, tid: String?, tname: String?, level: Int,
            business: String?, tag: String?, content: String?,
        )

        @JvmStatic
        private external fun nativeGetCacheDir(business: String): String?

        @JvmStatic
        private external fun nativeGetCallFrom(): String

        @JvmStatic
        private external fun nativeGetXyLogErrorCode(): Int

        @JvmStatic
        private external fun nativeGetSysErrorCode(): Int

        /**
         * The other settings fields are overwritten on every call, but only the call that wins the
         * 0 to 1 swap sets the threading mode, creates the writer thread if none exists yet and
         * runs initInternal.
         */
        fun init(
            enabled: Boolean,
            app: Context,
            maxSizePerFile: Long,
            maxFileCount: Long,
            maxExpiredTime: Long,
            debug: Boolean,
            readLogcat: Boolean,
            savedLogLevel: Int,
            v2: Boolean,
            mmapTailBufferPageCount: Int,
            reporter: ErrorReporter?,
            asyncWriteEnable: Boolean,
            asyncQueueMaxSize: Int,
            isUseThreadPool: Boolean
        ) {
            // These fields are assigned even when init has already run, so a later call with
            // enabled false makes enabled() return false without calling deinit.
            this.enabled = enabled
            this.appContext = app.applicationContext
            this.v2 = v2
            if (reporter != null) {
                this._reporter = reporter
            }
            // compareAndSet lets exactly one caller set up the writer; a concurrent caller sees 1,
            // skips, and gets false from enabled() until the state becomes 2.
            if (enabled && inited.compareAndSet(0, 1)) {
                this.useThreadPool = isUseThreadPool
                if (this.useThreadPool) {
                    // After deinit resets the state to 0, a new init reuses the existing executor
                    // or handler thread instead of starting a second writer.
                    if (!::writerThreadPool.isInitialized) {
                        writerThreadPool = Executors.newSingleThreadExecutor { runnable ->
                            val t = Thread(runnable)
                            t.name = XYLOG_THREAD_POOL_NAME
                            writerPoolThread = t
                            t
                        }
                    }
                    // initInternal is the first task on the single writer thread, so any write
                    // queued after it runs against an initialized native side.
                    writerThreadPool.execute {
                        initInternal(
                            app,
                            maxSizePerFile, maxFileCount, maxExpiredTime, debug, readLogcat,
                            savedLogLevel, mmapTailBufferPageCount, asyncWriteEnable, asyncQueueMaxSize,
                        )
                    }
                } else {
                    if (!::writerHandler.isInitialized) {
                        val t = HandlerThread(XYLOG_THREAD_NAME)
                        t.start()
                        writerHandler = Handler(t.looper)
                    }
                    writerHandler.post {
                        initInternal(
                            app, maxSizePerFile, maxFileCount, maxExpiredTime, debug, readLogcat,
                            savedLogLevel, mmapTailBufferPageCount, asyncWriteEnable, asyncQueueMaxSize,
                        )
                    }
                }
                // The state becomes 2 once initInternal is queued, before it runs; later tasks
                // still wait behind it because the writer runs tasks one at a time in order.
                inited.set(2)
            }
        }

        private fun initInternal(
            app: Context,
            maxSizePerFile: Long,
            maxFileCount: Long,
            maxExpiredTime: Long,
            debug: Boolean,
            readLogcat: Boolean,
            savedLogLevel: Int,
            mmapTailBufferPageCount: Int,
            asyncWriteEnable: Boolean,
            asyncQueueMaxSize: Int
        ) {
            // Dots and colons in the process name become underscores, so process "a.b:push" gets
            // the directory name "a_b_push".
            XyLogUtil.getProcessName().replace(':', '_').replace('.', '_').also { dirname ->
                System.loadLibrary(XYLOG_LIB_NAME)
                if (v2) {
                    initLogV2(
                        app, dirname, maxSizePerFile, maxFileCount, maxExpiredTime,
                        debug, savedLogLevel, readLogcat, mmapTailBufferPageCount, asyncWriteEnable, asyncQueueMaxSize
                    )
                    // Whichever version is active, the other version's whole root directory is
                    // deleted on every init.
                    cleanLogV1Res(app)
                } else {
                    initLogV1(app, dirname, maxSizePerFile, debug, savedLogLevel)
                    cleanLogV2Res(app)
                }
            }
        }

        private fun cleanLogV1Res(context: Context) {
            LogFileUtil.deleteFile(context.getDir(XYLOG_DIR_NAME_V1, Context.MODE_PRIVATE))
        }

        private fun cleanLogV2Res(context: Context) {
            LogFileUtil.deleteFile(context.getDir(XYLOG_DIR_NAME_V2, Context.MODE_PRIVATE))
        }

        private fun initLogV1(
            context: Context,
            logDirname: String,
            maxSizePerFile: Long,
            debug: Boolean,
            savedLogLevel: Int
        ) {
            logRootDir = context.getDir(XYLOG_DIR_NAME_V1, Context.MODE_PRIVATE)
            File(logRootDir, logDirname).also {
                it.mkdirs()
                nativeInit(it.absolutePath, maxSizePerFile, debug, savedLogLevel)
            }
        }

        private fun initLogV2(
            context: Context,
            logDirname: String,
            maxSizePerFile: Long,
            // 最大文件的数量
            maxFileCount: Long,
            // 保存文件的最大时长
            maxExpiredTime: Long,
            debug: Boolean,
            savedLogLevel: Int,
            readLogcat: Boolean,
            mmapTailBufferPageCount: Int,
            asyncWriteEnable: Boolean,
            asyncQueueMaxSize: Int
        ) {
            // In v2 the root is the "logs" folder inside the xylog_v2 directory; getCachePath
            // returns this root rather than the per-process folder.
            logRootDir = File(context.getDir(XYLOG_DIR_NAME_V2, Context.MODE_PRIVATE), XYLOG_V2_LOG_DIR_NAME)
            File(logRootDir, logDirname).also {
                it.mkdirs()
                nativeInitV2(
                    it.absolutePath, maxSizePerFile, maxFileCount, maxExpiredTime,
                    debug, savedLogLevel, mmapTailBufferPageCount, asyncWriteEnable, asyncQueueMaxSize,
                )
            }
            if(readLogcat) {
                // The logcat reader runs on its own thread and forwards each line through d, so
                // logcat lines are queued to the writer like any other log call.
                XyLogUtil.getLogcat(object : ILogcatCallback {
                    override fun onLogcatCallback(log: String) {
                        // Lines carrying this marker are dropped instead of being logged again.
                        if (!log.contains("[-xhs_log-]")) {
                            d(BusinessType.LOGCAT.businessType, "", log)
                        }
                    }
                })
            }


        }

        private fun enabled(): Boolean {
            // Both the flag from the last init call and a finished setup, meaning state 2, are
            // required.
            return enabled && inited.get() == 2
        }

        private fun log(level: Int, business: String, tag: String, content: String) {
            if (!enabled()) {
                // While disabled, verbose, debug and info calls are dropped, and only warnings and
                // errors reach logcat.
                outputLogcat(level, business, tag, content)
                return
            }
            // Thread name and id are read here on the calling thread, because the queued runnable
            // runs on the writer thread and would see the writer's own values.
            val tname = Thread.currentThread().name ?: ""
            var tid: String = ""
            try {
                tid = Process.myTid().toString()
            } catch (e : Exception) {
                e.printStackTrace()
                tid = "666"
            }

            runOnWriterHandler(Runnable {
                val pid = Process.myPid()
                // The cached name is only the pid as a decimal string, so pid 1234 is logged as
                // "1234".
                val pname = if (pnames.indexOfKey(pid) >= 0) {
                    pnames[pid]
                } else {
                    val pname = "$pid"
                    pnames.put(pid, pname)
                    pname
                }

                nativeLog(pname, tid, tname, level, business, tag, content)
            })
        }

        private fun outputLogcat(level: Int, business: String, tag: String, content: String) {
            // Business and tag are joined with a dash, so business "net" and tag "Http" give the
            // logcat tag "net-Http".
            val tag = "$business-$tag"
            when (level) {
                LevelWarn -> {
                    Log.w(tag, content)
                }
                LevelError -> {
                    Log.e(tag, content)
                }
            }
        }

        /**
         * Runs an arbitrary task on the writer thread in order with pending writes; while logging
         * is disabled the task is silently dropped.
         */
        fun q(r: Runnable) {
            if (!enabled()) {
                return
            }
            runOnWriterHandler(r)
        }

        // With waitForDone the caller blocks until r has run on the writer thread.
        private fun runOnWriterHandler(r: Runnable, waitForDone: Boolean = false) {
            // Pool mode and handler mode behave differently on the writer thread: handler mode
            // always runs inline there, while pool mode runs inline only when waitForDone is set.
            when(useThreadPool) {
                true -> {
                    if (waitForDone) {
                        // Running inline here is needed because waiting for a task queued behind
                        // the current task on the same single thread would block forever.
                        if (Thread.currentThread() === writerPoolThread) {
                            r.run()
                            return
                        }
                        val lock = Object()
                        val sinkRunnable = Runnable {
                            synchronized(lock) {
                                r.run()
                                lock.notify()
                            }
                        }
                        // The caller holds the lock while submitting and releases it only inside
                        // wait, so the task cannot reach notify before the caller is waiting.
                        synchronized(lock) {
                            writerThreadPool.execute(sinkRunnable)
                            lock.wait()
                        }
                    } else {
                        writerThreadPool.execute(r)
                    }
                }
                else -> {
                    // Calls made from the writer thread run at once, even without waitForDone,
                    // ahead of anything already queued.
                    if (Looper.myLooper() == writerHandler.looper) {
                        r.run()
                        return
                    }
                    if (waitForDone) {
                        val lock = Object()
                        val sinkRunnable = Runnable {
                            // r runs outside the lock, and only the notify is synchronized; the
                            // caller still holds the lock until wait, so the notify cannot come
                            // first.
                            r.run()
                            synchronized(lock) {
                                lock.notify()
                            }
                        }
                        synchronized(lock) {
                            writerHandler.post(sinkRunnable)
                            lock.wait()
                        }
                    } else {
                        writerHandler.post(r)
                    }
                }
            }
        }

        fun setLogLevelSafely(savedLogLevel: Int) {
            if (!enabled()) {
                return
            }
            // The level change is queued without waiting, so log calls already queued are written
            // under the old level.
            runOnWriterHandler(Runnable {
                setSavedLogLevel(savedLogLevel)
            }, false)
        }

        fun v(business: String, tag: String, content: String) {
            log(LevelVerbose, business, tag, content)
        }

        fun d(business: String, tag: String, content: String) {
            log(LevelDebug, business, tag, content)
        }

        fun i(business: String, tag: String, content: String) {
            log(LevelInfo, business, tag, content)
        }

        fun w(business: String, tag: String, content: String) {
            log(LevelWarn, business, tag, content)
        }

        fun e(business: String, tag: String, content: String) {
            log(LevelError, business, tag, content)
        }

        fun deinit() {
            if (!enabled()) {
                return
            }
            // The caller blocks until the native side is shut down and the state is back to 0,
            // after which a new init can claim the slot again.
            runOnWriterHandler(Runnable {
                nativeDeinit()
                inited.set(0)
            }, true)
        }

        fun flush(business: String = "") {
            if (!enabled()) {
                return
            }
            runOnWriterHandler(Runnable {
                nativeFlush(business.orEmpty())
            }, true)
        }

        fun getCachePath(business: String = ""): String {
            if (!enabled()) {
                return ""
            }
            var result = ""
            // result is written on the writer thread and read only after waitForDone returns; v2
            // returns the root path, while v1 asks the native side for each business.
            runOnWriterHandler(Runnable {
                result = when {
                    v2 -> logRootDir?.absolutePath ?: ""
                    else -> nativeGetCacheDir(business.orEmpty()).orEmpty()
                }
            }, true)
            return result
        }

        fun getCallFrom(): String {
            if (!enabled()) {
                return "notEnable"
            }
            // This getter and the two error-code getters call native code directly on the caller's
            // thread instead of going through the writer.
            return nativeGetCallFrom()
        }

        fun getXylogErrorCode(): Int {
            if (!enabled()) {
                return 0
            }
            return nativeGetXyLogErrorCode()
        }

        fun getSysErrorCode(): Int {
            if (!enabled()) {
                return 0
            }
            return nativeGetSysErrorCode()
        }
    }
}
