/*
 * Sets up a persistent network connection backed by native libraries and exposes static entry
 * points to configure it, log in and send tasks. init must run first: it stores the application
 * context, creates the TaskManager, opens native logging, then configures and starts the native
 * stack in initStn, which sets the static inited flag only on success. Nearly every other public
 * method checks that flag and logs and returns a fallback when it is false, so calls before a
 * successful init or after deinit do nothing. Task traffic goes through the shared TaskManager, to
 * which the task hooks of stnCallback delegate.
 */
package com.lorvodex.xynetcore;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mars.BaseEvent;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Xlog;
import com.lorvodex.redlinker.RedLinkerHelper;
import com.lorvodex.xynetcore.client.slog;
import com.lorvodex.xynetcore.common.LogConfig;
import com.lorvodex.xynetcore.common.LonglinkConfig;
import com.lorvodex.xynetcore.common.NetworkDetectConfig;
import com.lorvodex.xynetcore.common.U;
import com.lorvodex.xynetcore.remote.ILonglinkCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import applogic.ActionButtonUpdate;
import applogic.DialogState;

import stn.HighlightSpan;

/**
 * All state is static and the public constructor adds none, so every caller shares one connection,
 * one TaskManager and the two init flags.
 */
class Longlink {
    private static final String tag = "Longlink";
    private static Context sAppContext;
    /**
     * True only after initStn reaches BaseEvent.onCreate without an UnsatisfiedLinkError; deinit
     * clears it before anything else.
     */
    private static boolean inited;
    /**
     * Tracks native log setup separately from inited; deinit leaves it set, so a later init skips
     * reopening the log.
     */
    private static boolean nativeLogInited;
    /**
     * Replaced on every init that gets past the inited guard; the stnCallback task hooks
     * dereference it, so they need init to have run.
     */
    private static TaskManager taskManager;

    /**
     * Callback object whose identify hooks only log and return fixed values, whose task hooks
     * delegate to taskManager and whose remaining hooks return null, false or nothing.
     */
    private static HighlightSpan stnCallback = new HighlightSpan() {
        @Override
        public int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream byteArrayOutputStream, ByteArrayOutputStream byteArrayOutputStream1, int[] ints) {
            slog.INSTANCE.i(tag, "getLongLinkIdentifyCheckBuffer");
            return 2;
        }

        @Override
        public boolean onLongLinkIdentifyResp(byte[] bytes, byte[] bytes1) {
            slog.INSTANCE.i(tag, "onLongLinkIdentifyResp");
            return false;
        }

        @Override
        public void requestDoSync() {

        }

        @Override
        public String[] requestNetCheckShortLinkHosts() {
            return null;
        }

        @Override
        public void reportConnectInfo(int i, int i1) {

        }

        @Override
        public String[] onNewDns(String s) {
            return null;
        }

        @Override
        public boolean req2Buf(int taskId, Object cookie, ByteArrayOutputStream reqBuffer, int[] errCodeRet, int channelSelect) {
            // req2Buf, buf2Resp and onTaskEnd pass their arguments unchanged to taskManager and
            // return its result, so all per-task work happens there.
            return taskManager.req2Buf(taskId, cookie, reqBuffer, errCodeRet, channelSelect);
        }

        @Override
        public int buf2Resp(int taskId, Object userContext, byte[] responseBuffer, int[] errCodeRet, int channelSelect) {
            return taskManager.buf2Resp(taskId, userContext, responseBuffer, errCodeRet, channelSelect);
        }

        @Override
        public int onTaskEnd(int taskId, Object userContext, int errType, int errCode) {
            return taskManager.onTaskEnd(taskId, userContext, errType, errCode);
        }

        @Override
        public void onPush(int cmdId, byte[] pushBuffer) {

        }

        @Override
        public boolean isLogoned() {
            return false;
        }

        @Override
        public boolean makesureAuthed() {
            return false;
        }

        @Override
        public void trafficData(int send, int recv) {

        }

        @Override
        public void reportTaskProfile(String taskProfile) {
            slog.INSTANCE.onlyDebug(tag, "reportTaskProfile: " + taskProfile);
        }
    };

    /**
     * Supplies client version 1 and the app file directory; account info is null.
     */
    private static DialogState appLogicCallback = new DialogState() {
        @Override
        public int getClientVersion() {
            return 1;
        }

        @Override
        public String getAppFilePath() {
            // Uses an xynetcore folder under the app files directory, creating it if missing; the
            // path is returned even if mkdirs fails, and sAppContext must already be set by init
            // or this throws a NullPointerException.
            File dir = new File(sAppContext.getFilesDir(), "xynetcore");
            if (dir.exists()) {
                return dir.getAbsolutePath();
            }

            dir.mkdirs();
            return dir.getAbsolutePath();
        }

        @Override
        public applogic.HighlightSpan getAccountInfo() {
            return null;
        }

        @Override
        public ActionButtonUpdate getDeviceType() {
            String manufacture = Build.MANUFACTURER;
            String model = Build.MODEL;
            return new ActionButtonUpdate();
        }
    };

    private static sdt.HighlightSpan sdtCallback = new sdt.HighlightSpan() {
        @Override
        public void reportSignalDetectResults(String result) {
            // Pretty-prints signal detection results as JSON in the log; null, empty or unparsable
            // text is dropped silently.
            if (result == null || result.isEmpty()) {
                return;
            }
            JSONObject jo = null;
            try {
                jo = new JSONObject(result);
            } catch (JSONException e) {
            }
            if (jo == null) {
                return;
            }
            try {
                // toString(4) indents by four spaces and declares JSONException, hence the second
                // catch.
                slog.INSTANCE.i(tag, "reportSignalDetectResults: " + jo.toString(4));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private static void makeSureInitialized() {

    }

    /**
     * Points the connection at a new host with no extra IPs, then raises a connectivity change,
     * the same call the network listener registered in initStn makes.
     */
    public static void setHostAndPort(final String host, short port) {
        if (!inited) {
            slog.INSTANCE.e(tag, "setHostAndPort failed， inited is false!");
            return;
        }
        XhsLogic.setLonglinkAddrAndIP(host, new int[]{port}, new String[0], "");
        XhsLogic.onNetworkConnectivityChanged();
    }

    public static void onForeground(boolean isForeground) {
        if (!inited) {
            slog.INSTANCE.e(tag, "onForeground failed， inited is false!");
            return;
        }
        XhsLogic.onForeground(isForeground);
    }

    /**
     * inited is set only inside initStn, so after a failed native load a second init passes the
     * guard again and builds a fresh TaskManager. Order matters: the callbacks in this class read
     * sAppContext and taskManager, so both are set before initStn starts the native stack, and
     * makeSureConnected only acts once initStn has set inited.
     */
    public static void init(Context context, LonglinkConfig longlinkConfig, NetworkDetectConfig networkDetectConfig, LogConfig logConfig, ILonglinkCallback callback) {
        slog.INSTANCE.i(tag, "init: caller = " + longlinkConfig.getCallerProcessName());
        if (inited) {
            slog.INSTANCE.w(tag, "already inited !!!");
            return;
        }

        sAppContext = context.getApplicationContext();

        taskManager = new TaskManager();

        initXLog(context, logConfig, U.getProcessName(context));

        initStn(context, longlinkConfig, networkDetectConfig, callback);

        makeSureConnected();
    }

    /**
     * Opens the native xlog appender at most once; nativeLogInited stays false when logging is
     * disabled or when loading marsxlog or the appender calls fail with UnsatisfiedLinkError, and
     * flushAndGetLogDir checks that flag.
     */
    private static void initXLog(Context context, LogConfig logConfig, String processName) {
        slog.INSTANCE.i(tag, "initXLog: logConfig=" + logConfig + ", processName=" + processName);

        if (nativeLogInited) {
            return;
        }

        if (!logConfig.enabled) {
            return;
        }

        try {
            RedLinkerHelper.INSTANCE.loadLibrary("marsxlog");
        } catch (UnsatisfiedLinkError error) {
            slog.INSTANCE.e(tag, "UnsatisfiedLinkError while loading lib marsxlog");
            nativeLogInited = false;
            return;
        }

        // Builds a file-name-safe prefix: an empty name becomes package name plus "_" plus pid,
        // otherwise every ':' becomes '_', so "app:push" becomes "app_push".
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName() + "_" + android.os.Process.myPid();
        } else {
            processName = processName.replace(':', '_');
        }

        final File logDir = U.getLogDir(context);

        // android中缓存日志的目录
        String cachePath = new File(logDir, processName + "_longlink_log_cache").getAbsolutePath();
        slog.INSTANCE.i(tag, "cachePath=" + cachePath);

        // 日志保存路径
        String savedPath = new File(logDir, processName + "_longlink_log").getAbsolutePath();
        slog.INSTANCE.i(tag, "savedPath=" + savedPath);

        try {
            Xlog.setMaxAliveTime(logConfig.maxAliveTime);
            Xlog.setMaxFileSize(logConfig.maxFileSize);
            // With showToLogcat on, the first argument is forced to 0 and the second to 1;
            // otherwise the configured level and 0 are passed.
            Xlog.appenderOpen(logConfig.showToLogcat ? 0 : logConfig.level, logConfig.showToLogcat ? 1 : 0, cachePath, savedPath, processName, logConfig.cacheDays, "1f321d052112b9abde943dc17550fc5643ff3fa94edc8dd87c2c2ceaf65db818c5d7fcae17a392911e5375dd3348d1c1fbb44fa4ceffbb111036d55f3abebe93");
            Xlog.setConsoleLogOpen(logConfig.showToLogcat);
            // Set only after all four Xlog calls return without throwing.
            nativeLogInited = true;
        } catch (UnsatisfiedLinkError error) {
            nativeLogInited = false;
            slog.INSTANCE.e(tag, "UnsatisfiedLinkError while calling xlog appender open");
        }
    }

    /**
     * Clears inited before BaseEvent.onDestroy so every gated method refuses work from then on;
     * nativeLogInited and taskManager are left as they are.
     */
    public static void deinit() {
        slog.INSTANCE.w(tag, "deinit: inited = " + inited);
        if (!inited) {
            return;
        }

        inited = false;
        BaseEvent.onDestroy();
    }

    public static void debugNetworkChange() {
        if (!inited) {
            slog.INSTANCE.e(tag, "debugNetworkChange failed， inited is false!");
            return;
        }
        XhsLogic.onNetworkConnectivityChanged();
    }

    /**
     * Pushes every config value into XhsLogic before BaseEvent.onCreate, then registers the
     * connectivity listener and requests network detection only if that start succeeded. An
     * UnsatisfiedLinkError inside the try leaves inited false; the library load and the setters
     * above the try run outside it.
     */
    private static void initStn(Context context, LonglinkConfig longlinkConfig, NetworkDetectConfig networkDetectConfig, ILonglinkCallback callback) {
        slog.INSTANCE.i(tag, "initStn: caller = " + longlinkConfig.getCallerProcessName() + ", callback = " + callback);
        RedLinkerHelper.INSTANCE.loadLibrary("xhslonglink");

        slog.INSTANCE.i(tag, "Longlink.initStn(), config.getEnableBugFix() = " + longlinkConfig.getEnableBugFix() + ", fixCancelDoCheck = " + longlinkConfig.getFixCancelDoCheck()
                + ", fixReset = " + longlinkConfig.getFixReset() + ", fixContinuousDisconnect = " + longlinkConfig.getFixContinuousDisconnect() + ", connectParallel = " + longlinkConfig.getConnectParallel()
                + ", connectTimeout = " + longlinkConfig.getConnectTimeout() + ", connectInterval = " + longlinkConfig.getConnectInterval() + ", connectMax = " + longlinkConfig.getConnectMax()
                + ", acceptEncoding = " + longlinkConfig.getAcceptEncoding() + ", noopInterval = " + longlinkConfig.getNoopInterval());

        XhsLogic.setBugFixFlag(longlinkConfig.getEnableBugFix(), longlinkConfig.getEnableAnrFix());
        XhsLogic.fixCancelDoCheck(longlinkConfig.getFixCancelDoCheck());
        XhsLogic.fixReset(longlinkConfig.getFixReset());
        XhsLogic.fixContinuousDisconnect(longlinkConfig.getFixContinuousDisconnect());
        XhsLogic.setConnectConfig(longlinkConfig.getConnectParallel(), longlinkConfig.getConnectTimeout(), longlinkConfig.getConnectInterval(), longlinkConfig.getConnectMax());
        XhsLogic.setNoopInterval(longlinkConfig.getNoopInterval());
        XhsLogic.setCallback(callback);

        try {
            context.getApplicationContext();
            new Handler(Looper.getMainLooper());
            ScheduledExecutorService executor = scheduler.HighlightSpan.executor;
            // init flag, checked again before BaseEvent.onCreate()
            com.facebook.imagepipeline.nativecode.b_2.e = true;
            // Missing speed IP and channel lists default to empty arrays, and both parsers also
            // return empty arrays on malformed JSON.
            String[] ips = new String[0];
            if (longlinkConfig.speedIpListJsonArray != null) {
                ips = fromJsonArray(longlinkConfig.speedIpListJsonArray);
            }
            XhsLogic.LongLinkChannelConfig[] channelConfigs = new XhsLogic.LongLinkChannelConfig[0];
            if (longlinkConfig.channelConfigListJsonArray != null) {
                channelConfigs = fromJsonArrayChannelConfig(longlinkConfig.channelConfigListJsonArray);
            }
            // The last argument is null here, unlike the empty string setHostAndPort passes.
            XhsLogic.setLonglinkAddrAndIP(longlinkConfig.host, new int[]{longlinkConfig.port}, ips, null);

            // Backup IPs are set only when enabled and either the config is overseas or the device
            // locale is not mainland China; an empty configured list falls back to the default
            // list.
            if (longlinkConfig.isOverseas() || !isChineseMainland()) {
                if (longlinkConfig.getEnableBackupIps()) {
                    if (longlinkConfig.getBackupIps().isEmpty()) {
                        StnLogic.setBackupIPs(longlinkConfig.host, longlinkConfig.getDefaultBackupIps().toArray(new String[0]));
                    } else {
                        StnLogic.setBackupIPs(longlinkConfig.host, longlinkConfig.getBackupIps().toArray(new String[0]));
                    }
                }
            }
            XhsLogic.setLongLinkChannelConfigs(channelConfigs);
            XhsLogic.setClientVersion(longlinkConfig.version);
            XhsLogic.setNetworkDetectingConfig(networkDetectConfig.enabled, networkDetectConfig.minInterval
                    , networkDetectConfig.dnsCheckingHost, networkDetectConfig.dnsCheckingTimeout
                    , networkDetectConfig.pingCheckingHost, networkDetectConfig.pingCheckingTimeout);
            XhsLogic.setRoomAckIgnored(longlinkConfig.getIgnoreRoomAck());
            XhsLogic.setCommAuth(longlinkConfig.getCommAuth());
            XhsLogic.setDaemon(longlinkConfig.getDaemon());
            XhsLogic.setAcceptEncoding(longlinkConfig.getAcceptEncoding());
            slog.INSTANCE.i(tag, "initStn: call Mars.onCreate(true)...");
            if (!com.facebook.imagepipeline.nativecode.b_2.e) {
                throw new IllegalStateException("function MarsCore.init must be executed before Mars.onCreate when application firststartup.");
            }
            BaseEvent.onCreate();
            // Reached only when onCreate returns normally; exceptions other than
            // UnsatisfiedLinkError are not caught here and propagate out of init.
            inited = true;
        } catch (UnsatisfiedLinkError error) {
            inited = false;
        }

        // Listener registration and detection are skipped after a failed start, so a failed init
        // registers no receiver.
        if (inited) {
            Util.listenNetworkState(context, new Util.NetworkConnectivityChangedCallback() {
                @Override
                public void onNetworkConnectivityChanged(boolean isConn) {
                    XhsLogic.onNetworkConnectivityChanged();
                }
            }, longlinkConfig.getUnregReceiver());

            XhsLogic.requestNetworkDetecting();
        }
    }

    /**
     * Keeps non-empty strings in order, e.g. ["a","","b"] gives {"a","b"}; an all-empty list or
     * any parse error yields an empty array, never null.
     */
    private static String[] fromJsonArray(String jsonArray) {
        String[] stubArray = new String[0];
        try {
            JSONArray ja = new JSONArray(jsonArray);
            LinkedList<String> result = new LinkedList<>();
            for (int i = 0; i < ja.length(); i++) {
                final String string = ja.optString(i);
                if (string != null && !string.isEmpty()) {
                    result.add(string);
                }
            }
            if (!result.isEmpty()) {
                stubArray = new String[result.size()];
                result.toArray(stubArray);
            }
        } catch (Exception exception) {
        }

        return stubArray;
    }

    /**
     * Each element must be an object with bizId, bizName, tag, mode and recyclable; one missing
     * key or non-object element throws and discards the whole list, returning an empty array.
     * Entries whose bizName is empty are skipped.
     */
    private static XhsLogic.LongLinkChannelConfig[] fromJsonArrayChannelConfig(String ja) {
        XhsLogic.LongLinkChannelConfig[] stubArray = new XhsLogic.LongLinkChannelConfig[0];
        try {
            JSONArray arr = new JSONArray(ja);
            LinkedList<XhsLogic.LongLinkChannelConfig> result = new LinkedList<>();
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject object = arr.optJSONObject(i);
                final XhsLogic.LongLinkChannelConfig config = new XhsLogic.LongLinkChannelConfig(object.getInt("bizId"), object.getString("bizName"), object.getInt("tag"), object.getInt("mode"), object.getBoolean("recyclable"));
                if (!config.bizName.equals("")) {
                    result.add(config);
                }
            }
            if (!result.isEmpty()) {
                stubArray = new XhsLogic.LongLinkChannelConfig[result.size()];
                result.toArray(stubArray);
            }
        } catch (Exception exception) {
        }

        return stubArray;
    }

    /**
     * A Traditional Han script (Hant) counts as not mainland even with country CN, so zh-Hant-CN
     * gives false, zh-CN gives true and en-US gives false.
     */
    private static boolean isChineseMainland() {
        final Locale locale = Locale.getDefault();
        if (locale.getScript().equalsIgnoreCase("hant")) {
            return false;
        }
        return locale.getCountry().equalsIgnoreCase("cn");
    }

    /**
     * Asks the native stack to bring up the long link; init calls this as its last step.
     */
    public static void makeSureConnected() {
        if (!inited) {
            slog.INSTANCE.e(tag, "makeSureConnected failed， inited is false!");
            return;
        }
        StnLogic.makesureLongLinkConnected();
    }


    public static void manualPingPong() {
        if (!inited) {
            slog.INSTANCE.e(tag, "manualPingPong failed， inited is false!");
            return;
        }
        StnLogic.manualPingPong();
    }

    /**
     * login and logout are dropped with only a log line when not initialized.
     */
    public static void login(final XhsLogic.AccountInfo accountInfo, XhsLogic.DeviceInfo deviceInfo) {
        if (!inited) {
            slog.INSTANCE.e(tag, "login failed， inited is false!");
            return;
        }

        makeSureInitialized();
        XhsLogic.login(accountInfo, deviceInfo);
    }

    public static void logout() {
        if (!inited) {
            slog.INSTANCE.e(tag, "logout failed， inited is false!");
            return;
        }

        makeSureInitialized();
        XhsLogic.logout();
    }

    /**
     * When not initialized, the task is ended at once through onTaskEnd(9, -3) and -1 is returned;
     * otherwise the result of taskManager.sendTask is returned.
     */
    public static int sendTask(BaseTask task) {
        if (!inited) {
            task.onTaskEnd(9, -3);
            return -1;
        }

        makeSureInitialized();
        return taskManager.sendTask(task);
    }

    /**
     * Returns -1 without contacting taskManager when not initialized; the BaseTask overload logs
     * the task's taskId field the same way.
     */
    public static long cancelTask(int taskId) {
        if (!inited) {
            slog.INSTANCE.e(tag, "cancelTask failed， inited is false! taskId:" + taskId);
            return -1;
        }
        makeSureInitialized();
        return taskManager.cancelTask(taskId);
    }

    public static long cancelTask(BaseTask task) {
        if (!inited) {
            slog.INSTANCE.e(tag, "cancelTask failed， inited is false! taskId:" + task.taskId);
            return -1;
        }
        makeSureInitialized();
        return taskManager.cancelTask(task);
    }

    /**
     * Falls back to the local clock when not initialized, so callers still get a timestamp, though
     * not the server's.
     */
    public static long getServerTime() {
        if (!inited) {
            slog.INSTANCE.e(tag, "getServerTime failed， inited is false!");
            return System.currentTimeMillis();
        }
        return XhsLogic.getServerTimestamp();
    }

    /**
     * Returns an empty string, not null, when not initialized.
     */
    public static String getChatToken() {
        if (!inited) {
            slog.INSTANCE.e(tag, "getChatToken failed， inited is false!");
            return "";
        }
        return XhsLogic.getChatToken();
    }

    /**
     * Returns "" unless native logging opened and init stored a context; otherwise returns the log
     * directory path without calling Xlog.
     */
    public static String flushAndGetLogDir() {
        if (!nativeLogInited || sAppContext == null) {
            return "";
        }
        return U.getLogDir(sAppContext).getAbsolutePath();
    }

    public Longlink() {

    }
}
