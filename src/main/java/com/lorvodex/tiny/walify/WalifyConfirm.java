/*
 * Starts and coordinates captcha-style verification, plus a biometric capability check and prompt.
 * launch maps an option type to a layout class and either attaches that layout to an Activity or
 * hands the data to the provider's ReactNative page, wrapping the caller's listener. All launches
 * share one showing flag, guarded by lock. A launch that arrives while a captcha is up is queued
 * (async) or blocks (sync), then gets a replay of the last close result when the running captcha
 * closes. init should run first, because the ReactNative path calls the static provider.
 * DataHolder stores CaptchaData under generated string keys so it can be found again, for example
 * from an Intent extra.
 */
package com.lorvodex.tiny.walify;

import tasks.HighlightSpan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentActivity;

import com.lorvodex.tiny.Tiny;
import com.lorvodex.tiny.internal.BiometricHelper;
import com.lorvodex.tiny.internal.ByteArrayDecoder;
import com.lorvodex.tiny.internal.CollectionHandles;
import com.lorvodex.tiny.internal.IntegerLookup;
import com.lorvodex.tiny.internal.EnumUtils;
import com.lorvodex.tiny.internal.IntentConstants;
import com.lorvodex.tiny.internal.IteratorAccess;
import com.lorvodex.tiny.internal.LayoutHost;
import com.lorvodex.tiny.internal.ReflectHelper;
import com.lorvodex.tiny.internal.RunnableHooks;
import com.lorvodex.tiny.internal.TinyInvoker;
import com.lorvodex.tiny.internal.LooperHolder;
import com.lorvodex.tiny.internal.IntegerMethods;
import com.lorvodex.tiny.internal.CollectionHandles2;
import com.lorvodex.tiny.internal.CaptchaLayoutAdapter;
import com.lorvodex.tiny.internal.AppendHelper;
import com.lorvodex.tiny.walify.data.ConfirmResult;
import com.lorvodex.tiny.walify.data.LaunchResult;
import com.lorvodex.tiny.walify.data.OnReadyType;
import com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout;
import com.lorvodex.tiny.walify.internal.layout.web.WebCaptchaLayout;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WalifyConfirm {
    /**
     * Maps an option type to the layout class used for it. launch consults it before falling back
     * to the range rules.
     */
    public static final HashMap<Integer, Class<? extends BaseCaptchaLayout>> layoutClasses = new HashMap<>();
    public static final int CODE_COMFIRM_WITH_WEBVIEW_SM = 101;
    public static final int CODE_COMFIRM_WITH_WEBVIEW_SELF = 102;
    public static final int CODE_COMFIRM_WITH_RN_START = 200;
    /**
     * Set by init. launch calls it for ReactNative types, so it is null until init runs.
     */
    public static ConfirmProvider provider; //初始化全局业务的依赖提供类..
    /**
     * Guards captchaShowing, lastCloseSuccess and pendingListeners. Sync launches wait on it, and
     * the wrapped onClose notifies it.
     */
    public static final Object lock = new Object();
    /**
     * True from the moment a layout or page is launched until the wrapped onClose runs. While it
     * is true, new launches attach to the running captcha instead of starting another.
     */
    public static volatile boolean captchaShowing = false;
    /**
     * Result of the most recent close. replayState reports it to listeners that attached to a
     * captcha they did not start.
     */
    public static volatile boolean lastCloseSuccess = false;
    /**
     * Listeners from async launches made while a captcha was showing. Each is replayed and the
     * list is cleared in onClose. Entries may be null, which replayState skips.
     */
    public static final List<CaptchaResultListener> pendingListeners = new ArrayList<>();
    /**
     * Used by attachToRunning to post work to the looper supplied by LooperHolder.
     */
    public static final Handler mainHandler = new Handler(LooperHolder.getLooper());


    static {
        // Only type 102 is registered explicitly. Other web and ReactNative types are resolved by
        // range in launch.
        CollectionHandles2.put(layoutClasses, IntegerLookup.valueOf(CODE_COMFIRM_WITH_WEBVIEW_SELF), WebCaptchaLayout.class);
    }

    /**
     * 获取设备支持的生物识别方式
     *
     * @param context context
     * @return 设备支持的生物识别方式
     */
    public static String getSupportBIOType(Context context) {
        String supported = BiometricHelper.TYPE_SUPPORTED;
        // Accepts weak biometrics or the device credential. BIOMETRIC_SUCCESS gives
        // TYPE_SUPPORTED, BIOMETRIC_ERROR_NONE_ENROLLED gives TYPE_NOT_ENROLLED, and any other
        // status gives TYPE_UNSUPPORTED.
        int canAuthenticate = BiometricManager.from(context).canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        return canAuthenticate != BiometricManager.BIOMETRIC_SUCCESS
                ? canAuthenticate != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                        ? BiometricHelper.TYPE_UNSUPPORTED
                        : BiometricHelper.TYPE_NOT_ENROLLED
                : BiometricHelper.TYPE_SUPPORTED;
    }

    /**
     * 生物识别校验
     */
    public static void launchBIOVerify(FragmentActivity activity, String title, byte[] des, BIOVerifyCallback biOVerifyCallBack) {
        BiometricHelper.launchBIOVerify(activity, title, des, biOVerifyCallBack);
    }

    /**
     * 生物识别回调
     */
    public interface BIOVerifyCallback {
        void onBIOAuthentication(int type, int code, String msg);

    }

    public static ConfirmProvider getConfirmProvider() {
        return provider;
    }

    /**
     * Stores the provider and builds the shared full-screen window parameters in LayoutHost,
     * anchored at the top-left with offset 0,0. It replaces any earlier provider and parameters
     * each time it is called.
     */
    public static void init(ConfirmProvider confirmProvider, boolean openRnDebug) {
        WalifyConfirm.provider = confirmProvider;
        LayoutHost.layoutParams = new WindowManager.LayoutParams();
        LayoutHost.layoutParams.format = PixelFormat.RGBA_8888;
        LayoutHost.layoutParams.gravity = Gravity.TOP | Gravity.START;
        LayoutHost.layoutParams.x = 0;
        LayoutHost.layoutParams.y = 0;
        LayoutHost.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        LayoutHost.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        LayoutHost.layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        if (openRnDebug) {
            // When openRnDebug is true, FLAG_SECURE is added on top of FLAG_WATCH_OUTSIDE_TOUCH,
            // so this is the only flag combination that includes it.
            LayoutHost.layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_SECURE;
        }
        LayoutHost.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    public static LaunchResult launchAsync(Activity activity, Option option) throws Throwable {
        return launchAsync(activity, option, null);
    }

    public static LaunchResult launchSync(Activity activity, Option option) throws Throwable {
        return launchSync(activity, option, null);
    }

    public static LaunchResult launchAsync(Activity activity, Option option, final CaptchaResultListener listener) throws Throwable {
        return launchAsync(activity, option, listener, null);
    }

    public static LaunchResult launchSync(Activity activity, Option option, CaptchaResultListener listener) throws Throwable {
        return launchSync(activity, option, listener, null);
    }

    public static LaunchResult launchAsync(Activity activity, Option option, final CaptchaResultListener listener, CaptchaLayoutCallback captchaLayoutCallback) throws Throwable {
        return launch(false, activity, option, listener, captchaLayoutCallback);
    }

    public static LaunchResult launchSync(Activity activity, Option option, CaptchaResultListener listener, CaptchaLayoutCallback captchaLayoutCallback) throws Throwable {
        return launch(true, activity, option, listener, captchaLayoutCallback);
    }

    /**
     * sync true blocks the calling thread until the captcha closes, while false returns right
     * after launching. The result reports the launch outcome only, and the verification outcome
     * arrives through the listener.
     */
    public static LaunchResult launch(boolean sync, Activity activity, Option option, final CaptchaResultListener listener, CaptchaLayoutCallback captchaLayoutCallback) throws Throwable {
        int type = option.getType();
        // Types 310 and 311 skip every layout. The listener gets the full init, ready,
        // success-or-failed, close sequence at once, using the outcome of TinyInvoker.checkFlag.
        // This path never touches captchaShowing or lock.
        if (type == 310 || type == 311) {
            boolean success = option.getType() == 311;
            if (listener != null) {
                listener.onInit();
                listener.onReady(EnumUtils.name(OnReadyType.init));
            }
            //进行成功与否的判断
            boolean res = TinyInvoker.checkFlag(success, option.getExtraMsg());
            if (listener != null) {
                if (res) {
                    listener.onSuccess(null);
                } else {
                    // The failure type passed here is 1, and the return value of onFailed is
                    // ignored on this path.
                    listener.onFailed(option.getUuid(), 1);
                }
                listener.onClose(res);
            }
            return LaunchResult.SUCCESS;
        } else if (type == CODE_COMFIRM_WITH_WEBVIEW_SM) {
            //统一流转到webview上面...
            option.setType(CODE_COMFIRM_WITH_WEBVIEW_SELF);
        }
        type = option.getType();
        Class captchaLayoutClassClazz = (Class) CollectionHandles2.get(layoutClasses, IntegerLookup.valueOf(type));
        if (captchaLayoutClassClazz == null) {
            // Range fallback for unregistered types. For example, 150 falls in 102–199 and gets
            // WebCaptchaLayout, 250 falls in 200–299 and gets ReactNativeCaptchaLayout, and 50
            // matches neither and is rejected below.
            if (type >= CODE_COMFIRM_WITH_WEBVIEW_SELF && type <= 199) {
                captchaLayoutClassClazz = WebCaptchaLayout.class;
            } else if (type >= CODE_COMFIRM_WITH_RN_START && type <= 299) {
                captchaLayoutClassClazz = ReactNativeCaptchaLayout.class;
            }
        }
        if (captchaLayoutClassClazz == null) {
            // 若无法获取到Class对象，直接返回结果
            if (listener != null) {
                listener.onError(option.getUuid(), null, ConfirmResult.INVALID_VERIFY_CODE.code);
            }
            return LaunchResult.OPTION_INVALID_CONFIRM_CODE;
        }
        synchronized (lock) {
            // Checked under lock so that only one launch can see captchaShowing false and start a
            // new captcha. Every other launch attaches to the running one.
            if (attachToRunning(sync, activity, listener)) {
                return LaunchResult.SUCCESS;
            }
            final CaptchaResultListener removeListener;
            if (activity == null) {
                // 若Activity为空，使用当前栈顶的Activity
                activity = Tiny.getHostProvider().getTopActivity();
            }
            if (activity == null) {
                return LaunchResult.NO_ACTIVITY;
            }

            //option里面的入参进行了一次修复.. 兼容处理.
            if (option.getUuid() == null) {
                // Normalises a null uuid to an empty string before the option is handed to the
                // layout and listener callbacks.
                option.setUuid("");
            }

            // 发起一个新的验证码展示
            removeListener = listener;
            CaptchaData captchaData = new CaptchaData();
            captchaData.option = option;
            captchaData.layoutCallback = captchaLayoutCallback;
            // Wraps the caller's listener so that every callback tolerates a null listener. The
            // close callback also updates the shared state.
            captchaData.resultListener = new CaptchaResultListener() {
                @Override
                public void onInit() {
                    if (removeListener != null) {
                        removeListener.onInit();
                    }
                }

                @Override
                public void onReady(String type) {
                    if (removeListener != null) {
                        removeListener.onReady(type);
                    }
                }

                @Override
                public void onSuccess(String msg) {
                    if (removeListener != null) {
                        removeListener.onSuccess(msg);
                    }
                }

                @Override
                public boolean onFailed(String name, int failType) {
                    if (removeListener != null) {
                        return removeListener.onFailed(name, failType);
                    }
                    // With no caller listener, a failure is reported as true.
                    return true;
                }

                @Override
                public void onError(String uuid, String s, int confirmActionType) {
                    if (removeListener != null) {
                        removeListener.onError(uuid, s, confirmActionType);
                    }
                }

                @Override
                public void onClose(boolean success) {
                    // The caller hears about the close before the shared state changes. Waiting
                    // launches and pending listeners are released only after that call returns.
                    try {
                        if (removeListener != null) {
                            removeListener.onClose(success);
                        }
                        synchronized (lock) {
                            captchaShowing = false;
                            lastCloseSuccess = success;
                            ReflectHelper.NOTIFY_ALL.call(lock);
                            Iterator iterator = CollectionHandles.iterator(pendingListeners);
                            while (IteratorAccess.hasNext(iterator)) {
                                // Replays happen while lock is held. Each pending listener
                                // therefore sees the lastCloseSuccess value that was just written.
                                replayState((CaptchaResultListener) IteratorAccess.next(iterator));
                            }
                            CollectionHandles.CLEAR.call(pendingListeners);
                        }
                    } catch (Throwable thrown) {
                        // Rethrows any Throwable from the forwarded call or the reflective calls
                        // unchanged, even though onClose declares no checked exceptions.
                        throw sneakyThrow(thrown);
                    }

                }

                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            };
            if (captchaLayoutClassClazz == ReactNativeCaptchaLayout.class) {
                int type2 = captchaData.option.getType();
                // For ReactNative types, 220–249 are launched with packaged true and the rest of
                // 200–299 with false. For example, 230 gives true and 210 gives false.
                provider.launchReactNativePage(activity,
                        captchaData, type2 >= 220 && type2 <= 249);
            } else {
                LayoutHost.attachLayout(activity, captchaLayoutClassClazz, captchaData);
            }
            // Set only after the layout or page has been launched. This happens inside lock, so a
            // concurrent attachToRunning cannot observe the new captcha before it exists.
            captchaShowing = true;
            if (sync) {
                // Repeats the WAIT call on lock until captchaShowing is false. Interrupts and
                // spurious wakeups do not end the wait, and this depends on the wrapped onClose
                // notifying lock.
                while (true) {
                    try{
                        ReflectHelper.WAIT.call(lock);
                    }catch(InterruptedException e){
                        // keep waiting until the captcha is closed
                    }
                    if (!captchaShowing) break;
                }
            }
        }
        return LaunchResult.SUCCESS;
    }

    /**
     * Called with lock held. It returns false only when nothing is showing. Otherwise the caller
     * is served by the running captcha and launch returns SUCCESS without starting a new one.
     */
    public static boolean attachToRunning(boolean sync, Activity activity, final CaptchaResultListener listener) throws Throwable {
        if (captchaShowing) {
            // Posts a HighlightSpan for the activity to the main handler before either queueing or
            // waiting, so both async and sync callers trigger it.
            RunnableHooks.post(mainHandler, new HighlightSpan(activity, 0));
            if (!sync) {
                CollectionHandles.add(pendingListeners, listener);
                return true;
            }
            // Sync callers wait for the running captcha to close and then get its result straight
            // away, instead of going through pendingListeners.
            while (captchaShowing) {
                try{
                    ReflectHelper.WAIT.call(lock);
                }catch(InterruptedException e){
                    // keep waiting until the running captcha is closed
                }

            }
            replayState(listener);
            return true;
        }
        return false;
    }

    /**
     * Gives a listener a shortened sequence: onInit, onReady with the init name, onSuccess only
     * when the last close succeeded, then onClose. onFailed and onError are never called here.
     */
    public static void replayState(CaptchaResultListener listener) {
        // Read once so that onSuccess and onClose report the same value.
        final boolean result = lastCloseSuccess;
        if (listener != null) {
            listener.onInit();
            listener.onReady(EnumUtils.name(OnReadyType.init));
            if (result) {
                listener.onSuccess(null);
            }
            listener.onClose(result);
        }
    }

    /**
     * 需要程序提供的函数及功能
     */
    public static abstract class ConfirmProvider {
        /**
         * Called by launch instead of attaching a layout. packaged is true exactly for types
         * 220–249.
         */
        public abstract void launchReactNativePage(Activity activity,
                                                   CaptchaData data, boolean packaged);

        public abstract void appeal(final String id, String title, String buyerId, String shopId,
                                    final String warnUrl, String url, String channel,
                                    final String frontImgSmall, final Runnable onCancel, final Runnable onSuccess);
    }



    public static class DataHolder {
        /**
         * Extra name that getCaptchaData(Intent) reads the key from. It is computed once, when the
         * class is initialised.
         */
        public static final String CAPTCHA_DATA_KEY;
        public static final HashMap<String, CaptchaData> captchaDataMap;
        public static final AtomicInteger counter;

        static {
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] data = "".getBytes(charset);
            byte[] key = "".getBytes(charset);
            // The decoded bytes then go through fixed per-index XOR, add or subtract, and 8-bit
            // rotations before being read as UTF-8. The transform order and the indices 0–18 must
            // stay as written, or the key text changes.
            byte[] bs = ByteArrayDecoder.INSTANCE.decode(data, key);
            // restore the key bytes
            bs[11] ^= 0x44;
            int u7 = bs[7] & 0xff;
            bs[7] = (byte) (u7 >>> 1 | u7 << 7);
            int u12 = bs[12] & 0xff;
            bs[12] = (byte) (u12 >>> 6 | u12 << 2);
            bs[14] ^= 0x60;
            int u6 = bs[6] & 0xff;
            bs[6] = (byte) (u6 >>> 1 | u6 << 7);
            bs[2] ^= 0xffffffb5;
            bs[17] ^= 0xffffffb5;
            bs[5] -= 96;
            int u16 = bs[16] & 0xff;
            bs[16] = (byte) (u16 >>> 6 | u16 << 2);
            bs[9] += 68;
            bs[3] -= 96;
            bs[1] ^= 0xffffffe1;
            bs[4] ^= 0x60;
            int u8 = bs[8] & 0xff;
            bs[8] = (byte) (u8 >>> 6 | u8 << 2);
            bs[18] ^= 0x44;
            bs[15] -= 31;
            bs[10] -= 31;
            int u0 = bs[0] & 0xff;
            bs[0] = (byte) (u0 >>> 5 | u0 << 3);
            bs[13] += 75;
            CAPTCHA_DATA_KEY = new String(bs, StandardCharsets.UTF_8);
            captchaDataMap = new HashMap<>();
            counter = new AtomicInteger(0);
        }

        /**
         * The key is the map's current hash code, then a decoded separator, then the counter
         * value. getAndIncrement makes each call use the next counter value, for example 0 and
         * then 1, so successive keys differ in their last part.
         */
        public static String registerCaptchaData(CaptchaData data) throws Throwable {
            StringBuilder builder = new StringBuilder();
            HashMap<String, CaptchaData> map = captchaDataMap;
            StringBuilder withHash = AppendHelper.append(builder, ReflectHelper.hashCodeOf(map));
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] separatorData = "".getBytes(charset);
            byte[] separatorKey = "".getBytes(charset);
            byte[] bs = ByteArrayDecoder.INSTANCE.decode(separatorData, separatorKey);
            bs[0] ^= 0xffffffeb;
            StringBuilder withSeparator = AppendHelper.append(withHash, new String(bs, StandardCharsets.UTF_8));
            String key = ReflectHelper.toStringOf(AppendHelper.append(withSeparator, IntegerMethods.GET_AND_INCREMENT.call(counter).intValue()));
            // Insertions and lookups both synchronise on the map, because HashMap is not
            // thread-safe across concurrent callers.
            synchronized (map) {
                CollectionHandles2.put(map, key, data);
                return key;
            }
        }




        /**
         * Returns null for a null intent. Otherwise it looks up the key stored in the intent under
         * CAPTCHA_DATA_KEY, and a missing extra ends as a null result in the key overload.
         */
        public static CaptchaData getCaptchaData(Intent intent) throws Throwable {
            if (intent == null) {
                return null;
            }
            Object[] args = {CAPTCHA_DATA_KEY};
            return getCaptchaData(IntentConstants.GET_STRING_EXTRA.call(intent, args));
        }

        /**
         * Returns null for a null key or for a key that was never registered.
         */
        public static CaptchaData getCaptchaData(String key) throws Throwable {
            if (key == null) {
                return null;
            }
            HashMap<String, CaptchaData> map = captchaDataMap;
            synchronized (map) {
                return (CaptchaData) CollectionHandles2.lookup(map, key);
            }
        }
    }

    /**
     * launch compares the resolved class against this type to send 200–299 types to the provider's
     * page instead of LayoutHost.attachLayout.
     */
    public static abstract class ReactNativeCaptchaLayout extends CaptchaLayoutAdapter {
        protected ReactNativeCaptchaLayout() {
            super(null);
        }
    }


    /**
     * Delegates to LayoutHost. Whether the listener's onClose follows depends on that call.
     */
    public static void dismissCaptcha(Activity activity) {
        LayoutHost.dismissLayout(activity);
    }

}
