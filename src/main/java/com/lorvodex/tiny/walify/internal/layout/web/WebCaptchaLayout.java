/*
 * Shows a web captcha inside an IXYWebView and relays its outcome to the caller's
 * CaptchaResultListener through a WalifySchemeParser. bindView builds captchaUrl from the Option,
 * folds it into htmlTemplate, attaches a CaptchaWebViewClient and loads the URL. The client arms a
 * timeout on page starts; that timeout reports a network error and then either reloads captchaUrl
 * or closes once schemeParser's retry count reaches the Option's limit. Error callbacks hand their
 * URL to onRedirect, which shows htmlTemplate on the handler's looper when the URL matches
 * redirectMarker, and then report a message through reportError. release must come last, since it
 * nulls the views.
 */
package com.lorvodex.tiny.walify.internal.layout.web;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvodex.tiny.R_2;
import com.lorvodex.tiny.Tiny;
import com.lorvodex.tiny.internal.AppendHelper;
import com.lorvodex.tiny.internal.ArgFormatter;
import com.lorvodex.tiny.internal.BooleanHookHolder;
import com.lorvodex.tiny.internal.BooleanUtils;
import com.lorvodex.tiny.internal.ByteArrayDecoder;
import com.lorvodex.tiny.internal.CaptchaLayoutAdapter;
import com.lorvodex.tiny.internal.ContextHandles;
import com.lorvodex.tiny.internal.ContextServices;
import com.lorvodex.tiny.internal.DisplayHolder;
import com.lorvodex.tiny.internal.DisplayHookHolder;
import com.lorvodex.tiny.internal.LayoutHost;
import com.lorvodex.tiny.internal.LooperHolder;
import com.lorvodex.tiny.internal.MethodInvoker;
import com.lorvodex.tiny.internal.ObfuscatedStringHolder;
import com.lorvodex.tiny.internal.ReflectHelper;
import com.lorvodex.tiny.internal.ReflectionHandles2;
import com.lorvodex.tiny.internal.RunnableHooks;
import com.lorvodex.tiny.internal.SslErrorHandles;
import com.lorvodex.tiny.internal.SslHandlerHooks;
import com.lorvodex.tiny.internal.StringKeys;
import com.lorvodex.tiny.internal.StringPredicates;
import com.lorvodex.tiny.internal.Transformer;
import com.lorvodex.tiny.internal.UriAccessor;
import com.lorvodex.tiny.internal.VoidHookRegistry;
import com.lorvodex.tiny.walify.CaptchaData;
import com.lorvodex.tiny.walify.CaptchaResultListener;
import com.lorvodex.tiny.walify.Option;
import com.lorvodex.tiny.walify.WalifySchemeParser;
import com.lorvodex.tiny.walify.data.ConfirmResult;
import com.lorvodex.xywebview.IXYWebView;
import com.lorvodex.xywebview.client.IXYWebViewClient;
import com.lorvodex.xywebview.entities.HideScrollbarMode;
import com.lorvodex.xywebview.entities.XYClientCertRequest;
import com.lorvodex.xywebview.entities.XYHttpAuthHandler;
import com.lorvodex.xywebview.entities.XYSslError;
import com.lorvodex.xywebview.entities.XYSslErrorHandler;
import com.lorvodex.xywebview.entities.XYWebResourceError;
import com.lorvodex.xywebview.entities.XYWebResourceResponse;
import com.lorvodex.xywebview.entities.XYWebSettings;
import com.lorvodex.xywebview.interfaces.IXYWebViewBridge;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Most state is filled in by bindView: webView, schemeParser, captchaUrl and rootLayout stay null
 * until then, so onActivityCreate, reportError and the client callbacks rely on bindView having
 * run first.
 */
public final class WebCaptchaLayout extends CaptchaLayoutAdapter {
    /**
     * Handler on the looper from LooperHolder; timeout runnables and deferred template loads are
     * posted here, and release clears all of them.
     */
    public final Handler handler;
    /**
     * While true, onRedirect returns at once without looking at the URL.
     */
    public boolean finished;
    /**
     * Created in bindView and nulled by release; onWindowFocusChanged is the only method here that
     * checks it for null before use.
     */
    public IXYWebView webView;
    /**
     * Receives scheme URIs from handleSchemeUri, error reports from reportError and retryOrClose,
     * and the close request once retries run out.
     */
    public WalifySchemeParser schemeParser;
    /**
     * Full captcha URL built in bindView; retryOrClose reloads this same value, and it is also
     * folded into htmlTemplate.
     */
    public String captchaUrl;
    /**
     * Root view found by id in bindView; its measured height limits the web view's height in
     * onWindowFocusChanged.
     */
    public ConstraintLayout rootLayout;
    /**
     * Filled from a byte block in the constructor, then replaced in bindView by a version that
     * includes captchaUrl; loadHtml and onRedirect show whatever value it holds at that time.
     */
    public String htmlTemplate;
    /**
     * Turns the sizing in onWindowFocusChanged into a one-shot step.
     */
    public boolean focusHandled;
    /**
     * Latest page scale reported by onScaleChanged; onWindowFocusChanged multiplies it into the
     * initial scale.
     */
    public float pageScale;
    /**
     * Set in the static initializer and passed as the first argument of option.getMainUrl.
     */
    public static final String mainPath;
    /**
     * Set in the static initializer; passed to option.getMainUrl and used by onRedirect as the
     * pattern that triggers the template load.
     */
    public static final String redirectMarker;

    @Keep
    public WebCaptchaLayout(Application application) {
        super(application);
        // i is declared here and reused as the index of the XOR loop below, so that loop starts at
        // 0.
        int i = 0;
        finished = false;
        // The handler runs on whatever looper LooperHolder supplies, not necessarily the caller's;
        // onRedirect later compares against this same looper to decide whether it may load
        // directly.
        Looper looper = LooperHolder.getLooper();
        handler = new Handler(looper);
        focusHandled = false;
        Charset charset = StandardCharsets.ISO_8859_1;
        // ByteArrayDecoder.decode receives the size argument 1816 and two byte arrays. The array
        // it returns is changed in place below, so it must hold at least 4228 bytes or the loop
        // throws ArrayIndexOutOfBoundsException.
        byte[] bs = ByteArrayDecoder.decode(1816,
                ""
                .getBytes(charset), "".getBytes(charset));
        // XORs each of the first 4228 bytes with 0x4a. XOR is its own inverse, so a byte 0x4a
        // becomes 0x00 and 0x00 becomes 0x4a; bytes past index 4227 are kept as returned.
        for (; i < 4228; i++) {
            bs[i] ^= 0x4a;
        }
        Charset charset1 = StandardCharsets.UTF_8;
        // The adjusted bytes are read as UTF-8, so multi-byte sequences become single characters
        // and malformed ones become replacement characters; bindView later overwrites this field
        // with a version that includes captchaUrl.
        htmlTemplate = new String(bs, charset1);
    }

    /**
     * Returns one of two strings, chosen by Tiny.isInChina(); bindView passes it as the second
     * argument of option.getMainUrl. Each branch transforms its own pair of byte arrays with
     * ByteArrayDecoder.INSTANCE, applies fixed per-index additions, subtractions, XORs and 8-bit
     * rotations, and reads the result as UTF-8. Index 18 is the highest touched in the first
     * branch and index 14 in the second, so the transformed arrays need at least 19 and 15 bytes.
     */
    private static String getCaBaseUrl() {
        String s;
        if (Tiny.isInChina()) {
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = ""
                    .getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
            // A compound assignment on a byte narrows back to 8 bits, so the addition wraps modulo
            // 256: a byte holding 200 plus 72 gives 272, stored as 16.
            bs[17] += 72;
            // After narrowing, only the low 8 bits of the int mask count, so this is the same as
            // XOR with 0xa7: 0x00 becomes 0xa7 and 0xa7 becomes 0x00.
            bs[18] ^= 0xffffffa7;
            // Masking with 0xff first keeps a negative byte from sign-extending, so the shifts
            // work on an unsigned value from 0 to 255.
            int i = bs[6] & 0xff;
            // A right shift by 3 ORed with a left shift by 5 rotates the byte right by three bits
            // once it is cast back to byte: 0x01 becomes 0x20 and 0x08 becomes 0x01.
            bs[6] = (byte) (i >>> 3 | i << 5);
            int i1 = bs[7] & 0xff;
            bs[7] = (byte) (i1 >>> 3 | i1 << 5);
            bs[15] -= 89;
            bs[1] ^= 0x6b;
            bs[16] -= 107;
            bs[4] += 24;
            bs[5] ^= 0xffffffa7;
            int i2 = bs[0] & 0xff;
            bs[0] = (byte) (i2 >>> 3 | i2 << 5);
            int i3 = bs[14] & 0xff;
            bs[14] = (byte) (i3 >>> 3 | i3 << 5);
            int i4 = bs[12] & 0xff;
            bs[12] = (byte) (i4 >>> 3 | i4 << 5);
            bs[11] ^= 0xffffffb8;
            bs[3] ^= 0x18;
            bs[10] -= 107;
            bs[9] ^= 0xffffffb8;
            bs[2] ^= 0x6b;
            int i5 = bs[8] & 0xff;
            bs[8] = (byte) (i5 >>> 3 | i5 << 5);
            bs[13] += 24;
            Charset charset1 = StandardCharsets.UTF_8;
            // The adjusted bytes, read as UTF-8, give this branch's return value.
            s = new String(bs, charset1);
        } else {
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
            int i = bs[6] & 0xff;
            // A right shift by 7 with a left shift by 1 rotates left by one bit: 0x80 becomes 0x01
            // and 0x41 becomes 0x82.
            bs[6] = (byte) (i >>> 7 | i << 1);
            // Subtraction wraps in the same way: 10 minus 55 is -45, stored as the byte 0xd3.
            bs[12] -= 55;
            bs[5] ^= 0x73;
            bs[4] += 20;
            bs[9] ^= 0x14;
            bs[7] -= 78;
            bs[10] ^= 0x4e;
            bs[8] ^= 0x14;
            bs[13] += 115;
            bs[1] ^= 0x4e;
            bs[0] ^= 0x37;
            int i1 = bs[11] & 0xff;
            bs[11] = (byte) (i1 >>> 3 | i1 << 5);
            int i2 = bs[2] & 0xff;
            bs[2] = (byte) (i2 >>> 7 | i2 << 1);
            int i3 = bs[3] & 0xff;
            // A right shift by 2 with a left shift by 6 rotates right by two bits, so 0x03 becomes
            // 0xc0.
            bs[3] = (byte) (i3 >>> 2 | i3 << 6);
            bs[14] -= 55;
            Charset charset1 = StandardCharsets.UTF_8;
            s = new String(bs, charset1);
        }
        return s;
    }

    /**
     * Teardown order matters: views are detached and destroyed before LayoutHost's shared
     * references are cleared, and onDetached comes last. A throwable outside the inner try leaves
     * unchanged through rethrow, so a failure part-way skips every step after it.
     */
    @Override
    public void release() {
        try {
            // Pending timeout and reload runnables would otherwise run on the released web view.
            this.handler.removeCallbacksAndMessages(null);
            // The root is emptied before the web view is destroyed. Both fields are nulled, so a
            // second release skips these steps.
            ViewGroup root = this.rootLayout;
            if (root != null) {
                root.removeAllViews();
                this.rootLayout = null;
            }
            IXYWebView webView = this.webView;
            if (webView != null) {
                webView.destroyView();
                this.webView = null;
            }
            // Locking on LayoutHost.class makes the two static references clear together with
            // respect to other code that locks the same class. They are set to null whether or not
            // they point at this layout.
            synchronized (LayoutHost.class) {
                LayoutHost.captchaLayoutRef = null;
                LayoutHost.activityRef = null;
                // This inner try swallows any throwable from the lookup, the cast or attachView,
                // so a failure here still lets secondaryHook and onDetached run.
                try {
                    Context context = ContextHandles.getContext(this);
                    Charset charset = StandardCharsets.ISO_8859_1;
                    byte[] bytes = "".getBytes(charset);
                    byte[] bytes1 = "".getBytes(charset);
                    // The transformed bytes become the service key used below after six fixed
                    // per-index changes, so the array needs at least 6 bytes.
                    byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
                    bs[4] ^= 0x73;
                    bs[5] ^= 0xffffffe8;
                    bs[2] += 109;
                    bs[3] += 94;
                    int i = bs[0] & 0xff;
                    // Shifting 4 bits each way swaps the two nibbles, so 0x12 becomes 0x21.
                    bs[0] = (byte) (i >>> 4 | i << 4);
                    int i1 = bs[1] & 0xff;
                    // A right shift by 5 with a left shift by 3 rotates left by three bits: 0x20
                    // becomes 0x01.
                    bs[1] = (byte) (i1 >>> 5 | i1 << 3);
                    Charset charset1 = StandardCharsets.UTF_8;
                    // ContextServices.getRawValue gets the context and the key, and its result is
                    // cast to WindowManager. A null passes the cast; any other type throws
                    // ClassCastException, which the inner catch absorbs. attachView then receives
                    // that manager and this layout.
                    DisplayHookHolder.attachView((WindowManager) ContextServices.getRawValue(context, new String(bs, charset1)), this);
                } catch (Throwable ignored) {}
            }
            // secondaryHook receives this layout after the static references are cleared and
            // before onDetached.
            VoidHookRegistry.secondaryHook.invoke(this);
            // onDetached gets the same context that ContextHandles gives for this layout, as the
            // last teardown step.
            onDetached(ContextHandles.getContext(this));
        } catch (Throwable thrown) {
            // Any failure above surfaces unchanged, as a checked or unchecked throwable, through
            // the static rethrow helper.
            throw rethrow(thrown);
        }
    }

    /**
     * Every error callback in CaptchaWebViewClient ends here, and the message always goes out with
     * ConfirmResult.NETWORK_ERROR's code, whether the failure was a load, HTTP or SSL error.
     * schemeParser is only set in bindView, so this relies on bindView having run.
     */
    public void reportError(String s) {
        schemeParser.notifyError(s, ConfirmResult.NETWORK_ERROR.code);
    }

    /**
     * Layout resource for this captcha; bindView later looks up the ids captcha_webview_root and
     * captcha_webview.
     */
    @Override
    public int getLayoutResourceId() {
        return R_2.layout.walify_captcha_webview;
    }

    /**
     * Sizes the web view once to fit a 322 by 376 dp box. It shrinks the box in proportion when
     * the view is narrower or when 95% of the root height is shorter, and lowers the page's
     * initial scale by the same factor. Example at density 2.0: the box is 644 by 752 px. A 600 px
     * wide view gives scale 600/644 ≈ 0.932. A 700 px root caps height at 665, and 665/752 ≈ 0.884
     * is smaller, so the view becomes 569 by 665 with scale 0.884.
     */
    @Override
    public void onWindowFocusChanged(boolean focus) {
        // The first call of any kind uses up the one-shot, even one with focus false, so a layout
        // whose first event is a loss of focus is never resized.
        if (focusHandled) {
            return;
        }
        focusHandled = true;
        if (focus) {
            View view = this.webView;
            if (view != null) {
                // density is pixels per dp, taken from the shared DisplayHolder metrics; 2.0 means
                // 2 px per dp.
                float density = DisplayHolder.metrics.density;
                // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.625,
                // 322 dp is 845.25, plus 0.5 truncated to 845.
                int targetWidth = (int) (322.0F * density + 0.5F);
                int targetHeight = (int) (density * 376.0F + 0.5F);
                int measuredWidth = view.getMeasuredWidth();
                float scale;
                // A narrower measured width sets scale below 1 and keeps measuredWidth as the
                // width to apply; otherwise the width is clamped to the target and no scaling is
                // needed.
                if (measuredWidth < targetWidth) {
                    scale = (float) measuredWidth / targetWidth;
                } else {
                    measuredWidth = targetWidth;
                    scale = 1.0F;
                }
                // The height limit is 95% of the root's measured height, truncated: a 1000 px root
                // allows 950 px.
                int maxHeight = (int) (rootLayout.getMeasuredHeight() * 0.95F);
                float heightValue;
                // When the box is too tall, the smaller of the width and height ratios wins, so
                // the view fits in both directions and keeps the 322:376 shape.
                if (maxHeight < targetHeight) {
                    float maxHeightValue = maxHeight;
                    heightValue = targetHeight;
                    float heightScale = maxHeightValue / heightValue;
                    if (heightScale < scale) {
                        // Width is rescaled by the height ratio: 644 / 752 × 665 ≈ 569.5,
                        // truncated to 569.
                        measuredWidth = (int) (targetWidth / heightValue * maxHeightValue);
                        targetHeight = maxHeight;
                        scale = heightScale;
                    } else {
                        // Here the width ratio is the tighter limit, so height follows width: with
                        // width 600 and a 644 by 752 box, height is 752 / 644 × 600 ≈ 700.6,
                        // truncated to 700.
                        targetHeight = (int) (heightValue / targetWidth * measuredWidth);
                    }
                } else if (scale != 1.0F) {
                    // There is enough height but the view is narrow, so height shrinks by the
                    // width ratio alone; the 600 px example again gives 700.
                    heightValue = targetHeight;
                    targetHeight = (int) (heightValue / targetWidth * measuredWidth);
                }
                // The initial scale is pageScale × scale × 100, truncated, so pageScale 1.0 and
                // scale 0.884 give 88. The page is only rescaled when the view was shrunk.
                if (scale != 1.0F) {
                    this.webView.setInitialScale((int) (pageScale * scale * 100.0F));
                }
                // The layout params object is changed and set back so the new size takes effect:
                // 569 by 665 in the example above.
                ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
                layoutParams.width = measuredWidth;
                layoutParams.height = targetHeight;
                this.webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Builds a two-element argument array, holding the value and a second argument made from
     * bytes, and returns what ArgFormatter.encodeHandle makes of it. bindView uses this for the
     * package name, source site and extra message in the captcha URL. Only
     * UnsupportedEncodingException switches to ArgFormatter.fallback with the value alone; any
     * other throwable reaches the caller.
     */
    public static String encodeValue(String value) throws Throwable {
        try {
            Object[] args = new Object[2];
            args[0] = value;
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            // Five indices are adjusted, so the transformed array needs at least 5 bytes.
            byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
            bs[4] ^= 0x4a;
            bs[3] += 30;
            int i = bs[0] & 0xff;
            // A right shift by 5 with a left shift by 3 rotates left by three bits: 0x21 becomes
            // 0x09.
            bs[0] = (byte) (i >>> 5 | i << 3);
            bs[2] ^= 0xffffffd9;
            bs[1] += 60;
            Charset charset1 = StandardCharsets.UTF_8;
            args[1] = new String(bs, charset1);
            return ArgFormatter.encodeHandle.invoke(args);
        } catch (UnsupportedEncodingException e) {
            return ArgFormatter.fallback.invoke(value);
        }
    }

    static {
        // Runs once when the class is initialized, before any constructor, so mainPath and
        // redirectMarker are ready for bindView and onRedirect. Both come from the same
        // Transformer, each from its own byte pair, with fixed per-index changes and UTF-8
        // decoding.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes1 = "".getBytes(charset);
        Transformer transformer = ByteArrayDecoder.INSTANCE;
        byte[] bs = transformer.transform(bytes, bytes1);
        bs[7] += 93;
        bs[3] ^= 0xffffffa3;
        bs[0] ^= 0x10;
        int i = bs[6] & 0xff;
        // Rotating by four swaps the nibbles: 0xa5 becomes 0x5a.
        bs[6] = (byte) (i >>> 4 | i << 4);
        bs[5] ^= 0x66;
        bs[1] += 16;
        int i1 = bs[4] & 0xff;
        bs[4] = (byte) (i1 >>> 2 | i1 << 6);
        bs[2] ^= 0x34;
        Charset charset1 = StandardCharsets.UTF_8;
        // mainPath becomes the first argument of option.getMainUrl in bindView.
        mainPath = new String(bs, charset1);
        byte[] bs1 = transformer.transform("".getBytes(charset),
                "".getBytes(charset));
        int i2 = bs1[15] & 0xff;
        // Rotates right by three bits: 0x10 becomes 0x02.
        bs1[15] = (byte) (i2 >>> 3 | i2 << 5);
        bs1[3] -= 50;
        int i3 = bs1[16] & 0xff;
        bs1[16] = (byte) (i3 >>> 2 | i3 << 6);
        int i4 = bs1[2] & 0xff;
        bs1[2] = (byte) (i4 >>> 3 | i4 << 5);
        bs1[9] ^= 0x41;
        int i5 = bs1[7] & 0xff;
        bs1[7] = (byte) (i5 >>> 4 | i5 << 4);
        bs1[12] ^= 0x32;
        bs1[5] ^= 0xffffff92;
        bs1[1] -= 110;
        bs1[13] -= 86;
        bs1[0] -= 110;
        int i6 = bs1[14] & 0xff;
        bs1[14] = (byte) (i6 >>> 3 | i6 << 5);
        bs1[6] ^= 0x56;
        bs1[8] ^= 0x41;
        bs1[11] -= 50;
        bs1[4] += 65;
        bs1[10] ^= 0x56;
        // redirectMarker is passed to getMainUrl and is also the pattern onRedirect tests URLs
        // against.
        redirectMarker = new String(bs1, charset1);
    }

    /**
     * Static bridge so the anonymous Runnable posted by onRedirect can reach the private loadHtml;
     * it adds no logic of its own.
     */
    public static void loadHtmlOf(WebCaptchaLayout layout) {
        layout.loadHtml();
    }

    /**
     * Client for one captcha session, built in bindView with the session's Option.
     * IXYWebViewClient declares parallel overloads for View or IXYWebView and for the request,
     * error and SSL types of several engines. Each overload either forwards to a shared method
     * (handlePageStarted, handlePageFinished, handleSchemeUri) or repeats the same report pattern,
     * so a change to one overload usually needs the same change to its siblings.
     */
    public class CaptchaWebViewClient implements IXYWebViewClient {
        /**
         * Supplies the timeout for handlePageStarted and the retry limit for retryOrClose.
         */
        public final Option option;
        /**
         * Set true when a page other than the target starts, and false when a page finishes or the
         * target URL starts. retryOrClose goes ahead only when booleanHook accepts this flag with
         * the arguments TRUE and FALSE.
         */
        public final AtomicBoolean retryFlag = new AtomicBoolean(false);
        /**
         * Limits the horizontal centering in handlePageFinished to the first qualifying page
         * finish.
         */
        public boolean scrollAdjusted = false;

        public CaptchaWebViewClient(Option option) {
            this.option = option;
        }

        /**
         * Static bridge for the timeout Runnable posted in handlePageStarted.
         */
        public static void retryOrCloseOf(CaptchaWebViewClient client) {
            client.retryOrClose();
        }

        /**
         * Called by both onPageFinished overloads. The target URL is skipped here because
         * handlePageStarted already lowered the flag for it. Any other finished page lowers
         * retryFlag and, the first time, centers the content horizontally.
         */
        public void handlePageFinished(String url) {
            try {
                if (isTargetUrl(url)) {
                    return;
                }
                // The flag is lowered so the timeout posted at page start finds it false when it
                // runs.
                BooleanHookHolder.invokeBooleanHook(retryFlag, false);
                if (!scrollAdjusted) {
                    scrollAdjusted = true;
                    int horizontalScrollRange = WebCaptchaLayout.this.webView.computeHorizontalScrollRange();
                    // Centering only applies when the content is wider than the view: a scroll
                    // range of 1000 and a width of 600 give scrollX = 200, while a range of 500
                    // gives -50 and no scroll. The vertical position comes from
                    // ContextHandles.intHandle for this layout.
                    if (horizontalScrollRange > 0) {
                        int scrollX = (horizontalScrollRange - WebCaptchaLayout.this.webView.getWidth()) / 2;
                        if (scrollX > 0) {
                            WebCaptchaLayout layout = WebCaptchaLayout.this;
                            layout.webView.scrollTo(scrollX, ContextHandles.intHandle.invoke(layout).intValue());
                        }
                    }
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Called by both onPageStarted overloads; it arms the load timeout for every URL except
         * the target one.
         */
        public void handlePageStarted(String url) {
            try {
                StringBuilder builder = new StringBuilder();
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] bytes = "".getBytes(charset);
                byte[] bytes1 = "".getBytes(charset);
                byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
                bs[10] ^= 0x4c;
                int i = bs[6] & 0xff;
                bs[6] = (byte) (i >>> 7 | i << 1);
                bs[11] -= 112;
                bs[4] -= 102;
                int i1 = bs[2] & 0xff;
                bs[2] = (byte) (i1 >>> 4 | i1 << 4);
                bs[12] ^= 0x4c;
                bs[5] ^= 0x70;
                bs[9] ^= 0x70;
                bs[7] += 76;
                int i2 = bs[0] & 0xff;
                bs[0] = (byte) (i2 >>> 5 | i2 << 3);
                bs[1] ^= 0x66;
                bs[8] ^= 0x72;
                bs[13] -= 102;
                bs[14] += 114;
                int i3 = bs[3] & 0xff;
                bs[3] = (byte) (i3 >>> 1 | i3 << 7);
                Charset charset1 = StandardCharsets.UTF_8;
                ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder, new String(bs, charset1)), url));
                // The target URL never gets a timeout: its flag is lowered and nothing is posted.
                if (isTargetUrl(url)) {
                    BooleanHookHolder.invokeBooleanHook(retryFlag, false);
                    return;
                }
                // The flag is raised before the runnable is posted, so the runnable finds it up
                // unless a page finish lowers it in between.
                BooleanHookHolder.invokeBooleanHook(retryFlag, true);
                Handler handler = WebCaptchaLayout.this.handler;
                Object[] args = new Object[2];
                args[0] = new Runnable() {
                    public void run() {
                        CaptchaWebViewClient.retryOrCloseOf(CaptchaWebViewClient.this);
                    }
                };
                // option.getTimeout() is the delay passed to RunnableHooks.delayedHook together
                // with the handler and the runnable, so the timeout runs on the handler's looper,
                // the same place as the retry and reload it triggers.
                long timeout = option.getTimeout();
                MethodInvoker<Boolean> delayedHook = RunnableHooks.delayedHook;
                args[1] = timeout;
                delayedHook.invoke(handler, args);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * This no-op overload, like the other empty ones in this class, leaves the event unhandled
         * by this client.
         */
        @Override
        public void doUpdateVisitedHistory(View view, String url, boolean isReload) {}

        @Override
        public void onFormResubmission(View view, Message dontResend, Message resend) {}

        @Override
        public void onLoadResource(View view, String url) {}

        /**
         * Both page-finished overloads share one code path; keep them in step.
         */
        @Override
        public void onPageFinished(IXYWebView view, String url) {
            handlePageFinished(url);
        }

        /**
         * Both page-started overloads share one code path, so each engine arms the same timeout.
         */
        @Override
        public void onPageStarted(IXYWebView view, String url, Bitmap favicon) {
            handlePageStarted(url);
        }

        @Override
        public void onReceivedClientCertRequest(View view, XYClientCertRequest request) {}

        /**
         * onRedirect runs first, so a failing URL that matches redirectMarker switches the view to
         * htmlTemplate before the error is reported. The message is a label, errorCode, a
         * separator, description, another separator and failingUrl, joined through AppendHelper;
         * for errorCode -2 the digits -2 follow the label.
         */
        @Override
        public void onReceivedError(IXYWebView view, int errorCode, String description, String failingUrl) {
            WebCaptchaLayout.this.onRedirect(failingUrl);
            WebCaptchaLayout layout = WebCaptchaLayout.this;
            StringBuilder builder = new StringBuilder();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            // The label needs 17 bytes after transformation, since index 16 is the highest one
            // adjusted.
            byte[] bs = transformer.transform(bytes, bytes1);
            int i1 = bs[5] & 0xff;
            bs[5] = (byte) (i1 >>> 3 | i1 << 5);
            bs[7] ^= 0xfffffffe;
            bs[13] += 2;
            bs[6] += 92;
            int i2 = bs[0] & 0xff;
            // A right shift by 1 with a left shift by 7 rotates right by one bit: 0x01 becomes
            // 0x80.
            bs[0] = (byte) (i2 >>> 1 | i2 << 7);
            bs[10] += 2;
            int i3 = bs[15] & 0xff;
            bs[15] = (byte) (i3 >>> 5 | i3 << 3);
            int i4 = bs[12] & 0xff;
            bs[12] = (byte) (i4 >>> 3 | i4 << 5);
            bs[1] ^= 0x5c;
            bs[3] ^= 0xfffffffe;
            bs[8] ^= 0x60;
            bs[16] += 2;
            bs[4] ^= 0xfffffffe;
            bs[14] += 96;
            bs[9] += 92;
            int i5 = bs[11] & 0xff;
            bs[11] = (byte) (i5 >>> 3 | i5 << 5);
            bs[2] ^= 0x60;
            Charset charset1 = StandardCharsets.UTF_8;
            StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(bs, charset1)), errorCode);
            // Two-byte separator placed between errorCode and description.
            byte[] bs1 = transformer.transform("".getBytes(charset), "".getBytes(charset));
            bs1[1] ^= 0xffffffe8;
            bs1[0] ^= 0xffffffb5;
            StringBuilder builder2 = AppendHelper.append(AppendHelper.append(builder1, new String(bs1, charset1)), description);
            // Two-byte separator placed between description and failingUrl.
            byte[] bs2 = transformer.transform("".getBytes(charset), "".getBytes(charset));
            bs2[0] ^= 0xfffffff4;
            bs2[1] ^= 0x39;
            // ReflectHelper.getString turns the finished builder into the message string for
            // reportError.
            layout.reportError(ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder2, new String(bs2, charset1)), failingUrl)));
        }

        @Override
        public void onReceivedHttpAuthRequest(View view, XYHttpAuthHandler handler, String host, String realm) {}

        /**
         * The request URI goes through StringKeys.describeChecked before onRedirect, so the
         * redirect test sees that form of the URI. The report lists a lead-in, the URI, the
         * encoding, the reason phrase, the status code and the response headers, each after its
         * own separator.
         */
        @Override
        public void onReceivedHttpError(IXYWebView view, WebResourceRequest request, XYWebResourceResponse errorResponse) {
            WebCaptchaLayout.this.onRedirect(StringKeys.describeChecked(UriAccessor.getUri(request)));
            WebCaptchaLayout layout = WebCaptchaLayout.this;
            StringBuilder builder = new StringBuilder();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = ""
                    .getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
            // XORs each of the first 39 bytes with 0x5b, so the array must hold at least 39 bytes;
            // applying 0x5b twice restores a byte.
            for (int i = 0; i < 39; i++) {
                bs[i] ^= 0x5b;
            }
            Charset charset1 = StandardCharsets.UTF_8;
            StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(bs, charset1)), UriAccessor.getUri(request));
            Charset charset2 = StandardCharsets.ISO_8859_1;
            byte[] bytes2 = ""
                    .getBytes(charset2);
            byte[] bytes3 = "".getBytes(charset2);
            byte[] bs1 = ByteArrayDecoder.INSTANCE.transform(bytes2, bytes3);
            // A 21-byte separator, XORed with 0x59, goes before the encoding.
            for (int i = 0; i < 21; i++) {
                bs1[i] ^= 0x59;
            }
            Charset charset3 = StandardCharsets.UTF_8;
            StringBuilder builder2 = AppendHelper.append(AppendHelper.append(builder1, new String(bs1, charset3)), errorResponse.getEncoding());
            Charset charset4 = StandardCharsets.ISO_8859_1;
            byte[] bytes4 = "".getBytes(charset4);
            byte[] bytes5 = "".getBytes(charset4);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            byte[] bs2 = transformer.transform(bytes4, bytes5);
            // One-byte separators go before the reason phrase, the status code and the headers.
            bs2[0] ^= 0xffffffeb;
            StringBuilder builder3 = AppendHelper.append(AppendHelper.append(builder2, new String(bs2, charset3)), errorResponse.getReasonPhrase());
            byte[] bs3 = transformer.transform("".getBytes(charset4), "".getBytes(charset4));
            bs3[0] ^= 0x55;
            StringBuilder builder4 = AppendHelper.append(AppendHelper.append(builder3, new String(bs3, charset3)), errorResponse.getStatusCode());
            byte[] bs4 = transformer.transform("".getBytes(charset4), "".getBytes(charset4));
            bs4[0] ^= 0xffffff90;
            layout.reportError(ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder4, new String(bs4, charset3)), errorResponse.getResponseHeaders())));
        }

        @Override
        public void onReceivedLoginRequest(View view, String realm, String account, String args) {}

        /**
         * Platform SSL callback. The handler goes to SslHandlerHooks.hook, the failing URL from
         * SslErrorHandles.urlHandle goes to onRedirect, and a lead-in plus one of two suffixes is
         * reported. The suffix depends only on whether error is null: one suffix wraps error
         * between two texts, the other is fixed text.
         */
        @Override
        public void onReceivedSslError(View view, SslErrorHandler handler, SslError error) {
            try {
                // A null handler skips the hook, and a null error skips onRedirect; the report is
                // made either way.
                if (handler != null) {
                    SslHandlerHooks.hook.invoke(handler);
                }
                if (error != null) {
                    WebCaptchaLayout.this.onRedirect(SslErrorHandles.urlHandle.invoke(error));
                }
                WebCaptchaLayout layout = WebCaptchaLayout.this;
                StringBuilder builder = new StringBuilder();
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] bytes = "".getBytes(charset);
                byte[] bytes1 = "".getBytes(charset);
                Transformer transformer = ByteArrayDecoder.INSTANCE;
                // The lead-in needs 19 bytes, since index 18 is adjusted.
                byte[] bs = transformer.transform(bytes, bytes1);
                bs[3] ^= 0xffffffc5;
                bs[4] -= 69;
                bs[0] -= 105;
                int i = bs[1] & 0xff;
                bs[1] = (byte) (i >>> 1 | i << 7);
                bs[2] ^= 0xffffffac;
                int i1 = bs[14] & 0xff;
                bs[14] = (byte) (i1 >>> 1 | i1 << 7);
                bs[9] ^= 0xffffffac;
                int i2 = bs[18] & 0xff;
                // The shifts are written left 3 then right 5 here, which still rotates left by
                // three bits: 0x21 becomes 0x09.
                bs[18] = (byte) (i2 << 3 | i2 >>> 5);
                bs[16] -= 105;
                bs[12] ^= 0xffffffc5;
                int i3 = bs[17] & 0xff;
                bs[17] = (byte) (i3 << 1 | i3 >>> 7);
                bs[6] -= 59;
                bs[13] ^= 0xffffff97;
                bs[7] ^= 0x45;
                bs[11] ^= 0x45;
                int i4 = bs[8] & 0xff;
                bs[8] = (byte) (i4 << 7 | i4 >>> 1);
                bs[15] += 84;
                int i5 = bs[10] & 0xff;
                bs[10] = (byte) (i5 << 3 | i5 >>> 5);
                bs[5] -= 69;
                Charset charset1 = StandardCharsets.UTF_8;
                StringBuilder builder1 = AppendHelper.append(builder, new String(bs, charset1));
                String s;
                if (error == null) {
                    StringBuilder builder2 = new StringBuilder();
                    byte[] bs1 = transformer.transform("".getBytes(charset),
                            "".getBytes(charset));
                    bs1[0] ^= 0xffffffab;
                    int i6 = bs1[4] & 0xff;
                    bs1[4] = (byte) (i6 << 3 | i6 >>> 5);
                    int i7 = bs1[1] & 0xff;
                    bs1[1] = (byte) (i7 << 6 | i7 >>> 2);
                    int i8 = bs1[9] & 0xff;
                    bs1[9] = (byte) (i8 >>> 4 | i8 << 4);
                    bs1[10] -= 86;
                    bs1[8] -= 32;
                    bs1[6] ^= 0x20;
                    bs1[7] ^= 0xffffffaa;
                    bs1[2] ^= 0x2c;
                    bs1[5] += 85;
                    bs1[3] += 44;
                    StringBuilder builder3 = AppendHelper.append(AppendHelper.append(builder2, new String(bs1, charset1)), error);
                    byte[] bs2 = transformer.transform("".getBytes(charset), "".getBytes(charset));
                    bs2[0] ^= 0x4c;
                    s = ReflectHelper.getString(AppendHelper.append(builder3, new String(bs2, charset1)));
                } else {
                    byte[] bs1 = transformer.transform(""
                            .getBytes(charset), "".getBytes(charset));
                    int i6 = bs1[2] & 0xff;
                    bs1[2] = (byte) (i6 >>> 7 | i6 << 1);
                    bs1[7] ^= 0xffffff9a;
                    bs1[4] += 17;
                    bs1[8] -= 76;
                    int i7 = bs1[9] & 0xff;
                    bs1[9] = (byte) (i7 >>> 5 | i7 << 3);
                    bs1[11] ^= 0x11;
                    int i8 = bs1[12] & 0xff;
                    bs1[12] = (byte) (i8 >>> 3 | i8 << 5);
                    bs1[6] ^= 0x68;
                    bs1[3] -= 104;
                    bs1[10] ^= 0x68;
                    bs1[0] += 102;
                    bs1[1] ^= 0xffffffb4;
                    int i9 = bs1[5] & 0xff;
                    bs1[5] = (byte) (i9 >>> 2 | i9 << 6);
                    s = new String(bs1, charset1);
                }
                // The lead-in and the chosen suffix together form the message passed to
                // reportError.
                layout.reportError(ReflectHelper.getString(AppendHelper.append(builder1, s)));
            } catch (Throwable thrown) {
                // Failures from the hooks surface unchanged through the inner class's rethrow.
                throw rethrow(thrown);
            }
        }

        /**
         * Returning false reports the render-process loss as not handled by this client.
         */
        @Override
        public boolean onRenderProcessGone(View view, RenderProcessGoneDetail detail) {
            return false;
        }

        /**
         * Stores the page's latest scale for onWindowFocusChanged; both onScaleChanged overloads
         * write the same field.
         */
        @Override
        public void onScaleChanged(IXYWebView view, float oldScale, float newScale) {
            WebCaptchaLayout.this.pageScale = newScale;
        }

        @Override
        public void onUnhandledKeyEvent(View view, KeyEvent event) {}

        /**
         * Returning null lets the engine load each request itself.
         */
        @Override
        public XYWebResourceResponse shouldInterceptRequest(View view, WebResourceRequest request) {
            return null;
        }

        /**
         * Returning false leaves key events to the engine.
         */
        @Override
        public boolean shouldOverrideKeyEvent(View view, KeyEvent event) {
            return false;
        }

        /**
         * A null request gives a null URI, which handleSchemeUri answers with false, so the engine
         * goes on with the navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleSchemeUri(request != null ? UriAccessor.getUri(request) : null);
        }

        /**
         * Builds an 11-byte constant and returns ReflectHelper.isSameObject's result for it and
         * url. handlePageStarted and handlePageFinished use it to exempt that one URL from timeout
         * handling.
         */
        public final boolean isTargetUrl(String url) {
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
            bs[8] -= 15;
            bs[4] ^= 0xffffffb6;
            int i = bs[1] & 0xff;
            // Nibble swap: 0x3c becomes 0xc3.
            bs[1] = (byte) (i >>> 4 | i << 4);
            bs[5] ^= 0xf;
            bs[7] += 80;
            int i1 = bs[6] & 0xff;
            bs[6] = (byte) (i1 >>> 2 | i1 << 6);
            bs[10] -= 74;
            bs[9] ^= 0xffffffb0;
            bs[2] ^= 0x50;
            bs[0] += 80;
            int i2 = bs[3] & 0xff;
            bs[3] = (byte) (i2 >>> 3 | i2 << 5);
            Charset charset1 = StandardCharsets.UTF_8;
            return ReflectHelper.isSameObject(new String(bs, charset1), url);
        }

        @Override
        public void doUpdateVisitedHistory(IXYWebView view, String url, boolean isReload) {}

        @Override
        public void onFormResubmission(IXYWebView view, Message dontResend, Message resend) {}

        @Override
        public void onLoadResource(IXYWebView view, String url) {}

        @Override
        public void onPageFinished(View view, String url) {
            handlePageFinished(url);
        }

        @Override
        public void onPageStarted(View view, String url, Bitmap favicon) {
            handlePageStarted(url);
        }

        @Override
        public void onReceivedClientCertRequest(IXYWebView view, XYClientCertRequest request) {}

        @Override
        public void onReceivedHttpAuthRequest(IXYWebView view, XYHttpAuthHandler handler, String host, String realm) {}

        @Override
        public void onReceivedLoginRequest(IXYWebView view, String realm, String account, String args) {}

        @Override
        public boolean onRenderProcessGone(IXYWebView view, RenderProcessGoneDetail detail) {
            return false;
        }

        @Override
        public void onScaleChanged(View view, float oldScale, float newScale) {
            WebCaptchaLayout.this.pageScale = newScale;
        }

        @Override
        public void onUnhandledKeyEvent(IXYWebView view, KeyEvent event) {}

        @Override
        public XYWebResourceResponse shouldInterceptRequest(IXYWebView view, WebResourceRequest request) {
            return null;
        }

        @Override
        public boolean shouldOverrideKeyEvent(IXYWebView view, KeyEvent event) {
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(IXYWebView view, WebResourceRequest request) {
            return handleSchemeUri(request != null ? UriAccessor.getUri(request) : null);
        }

        /**
         * Overload for another engine's request type, which gives its URL directly through
         * getUrl().
         */
        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view,
                com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
            return handleSchemeUri(request != null ? request.getUrl() : null);
        }

        /**
         * Overload for a further engine's request type, again reading the URL through getUrl().
         */
        @Override
        public boolean shouldOverrideUrlLoading(com.xiaohongshu.web.sdk.webkit.WebView view,
                com.xiaohongshu.web.sdk.webkit.WebResourceRequest request) {
            return handleSchemeUri(request != null ? request.getUrl() : null);
        }

        /**
         * Timeout action, run on the handler's looper. It goes ahead only when booleanHook returns
         * true for retryFlag with the arguments TRUE and FALSE. It then reports a message with
         * NETWORK_ERROR's code and either closes or reloads captchaUrl. Example: with
         * option.getRetry() of 3, a schemeParser retry count of 1 reloads and a count of 3 closes.
         */
        private void retryOrClose() {
            try {
                AtomicBoolean flag = retryFlag;
                if (!BooleanHookHolder.booleanHook.invoke(flag, Boolean.TRUE, Boolean.FALSE).booleanValue()) {
                    return;
                }
                WebCaptchaLayout layout = WebCaptchaLayout.this;
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] bytes = "".getBytes(charset);
                byte[] bytes1 = "".getBytes(charset);
                // The message needs 15 bytes after transformation, since index 14 is adjusted.
                byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
                bs[13] += 52;
                bs[11] ^= 0xffffff89;
                bs[9] ^= 0x67;
                bs[14] += 94;
                int i = bs[8] & 0xff;
                bs[8] = (byte) (i >>> 1 | i << 7);
                int i1 = bs[6] & 0xff;
                bs[6] = (byte) (i1 >>> 1 | i1 << 7);
                bs[4] += 119;
                bs[0] ^= 0x67;
                bs[5] ^= 0xffffffa2;
                int i2 = bs[1] & 0xff;
                bs[1] = (byte) (i2 >>> 3 | i2 << 5);
                bs[7] ^= 0xffffff89;
                int i3 = bs[12] & 0xff;
                bs[12] = (byte) (i3 >>> 4 | i3 << 4);
                bs[10] ^= 0x34;
                bs[3] += 94;
                bs[2] += 103;
                Charset charset1 = StandardCharsets.UTF_8;
                String message = new String(bs, charset1);
                layout.schemeParser.notifyError(message, ConfirmResult.NETWORK_ERROR.code);
                // The comparison uses >=, so a count already past the limit also closes instead of
                // reloading again.
                if (WebCaptchaLayout.this.schemeParser.getRetry() >= option.getRetry()) {
                    WebCaptchaLayout.this.schemeParser.notifyClose();
                } else {
                    WebCaptchaLayout retryLayout = WebCaptchaLayout.this;
                    // The reload reuses captchaUrl as bindView built it; when the engine reports
                    // its page start, handlePageStarted arms a fresh timeout.
                    retryLayout.webView.loadUrl(retryLayout.captchaUrl);
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Same shape as the IXYWebView overload, with its own label and separators: onRedirect
         * first, then the label, errorCode, description and failingUrl joined by separators.
         */
        @Override
        public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
            WebCaptchaLayout.this.onRedirect(failingUrl);
            WebCaptchaLayout layout = WebCaptchaLayout.this;
            StringBuilder builder = new StringBuilder();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            byte[] bs = transformer.transform(bytes, bytes1);
            bs[0] ^= 0xffffff9b;
            int i1 = bs[9] & 0xff;
            bs[9] = (byte) (i1 >>> 6 | i1 << 2);
            int i2 = bs[6] & 0xff;
            bs[6] = (byte) (i2 >>> 1 | i2 << 7);
            bs[2] ^= 0xffffff9a;
            bs[15] += 101;
            bs[12] += 102;
            int i3 = bs[11] & 0xff;
            bs[11] = (byte) (i3 >>> 5 | i3 << 3);
            bs[3] += 102;
            bs[1] += 7;
            bs[5] ^= 0xffffff9b;
            int i4 = bs[13] & 0xff;
            bs[13] = (byte) (i4 >>> 4 | i4 << 4);
            bs[10] ^= 7;
            bs[14] ^= 0xffffff82;
            int i5 = bs[16] & 0xff;
            bs[16] = (byte) (i5 >>> 4 | i5 << 4);
            bs[7] -= 126;
            // Writing 7 ^ bs[8] with a cast does the same XOR with 7 as the compound form.
            bs[8] = (byte) (7 ^ bs[8]);
            bs[4] -= 126;
            Charset charset1 = StandardCharsets.UTF_8;
            StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(bs, charset1)), errorCode);
            byte[] bs1 = transformer.transform("".getBytes(charset), "".getBytes(charset));
            bs1[1] ^= 0xffffff93;
            bs1[0] ^= 0x64;
            StringBuilder builder2 = AppendHelper.append(AppendHelper.append(builder1, new String(bs1, charset1)), description);
            byte[] bs2 = transformer.transform("".getBytes(charset), "".getBytes(charset));
            bs2[0] ^= 0x4a;
            bs2[1] ^= 0x7d;
            layout.reportError(ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder2, new String(bs2, charset1)), failingUrl)));
        }

        @Override
        public void onReceivedHttpError(View view, WebResourceRequest request, XYWebResourceResponse errorResponse) {
            WebCaptchaLayout.this.onRedirect(StringKeys.describeChecked(UriAccessor.getUri(request)));
            WebCaptchaLayout layout = WebCaptchaLayout.this;
            StringBuilder builder = new StringBuilder();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = ""
                    .getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
            // XORs the first 39 bytes with 0x32, so the array must hold at least 39 bytes.
            for (int i = 0; i < 39; i++) {
                bs[i] ^= 0x32;
            }
            Charset charset1 = StandardCharsets.UTF_8;
            StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(bs, charset1)), UriAccessor.getUri(request));
            Charset charset2 = StandardCharsets.ISO_8859_1;
            byte[] bytes2 = ""
                    .getBytes(charset2);
            byte[] bytes3 = "".getBytes(charset2);
            byte[] bs1 = ByteArrayDecoder.INSTANCE.transform(bytes2, bytes3);
            for (int i = 0; i < 21; i++) {
                bs1[i] ^= 0x5f;
            }
            Charset charset3 = StandardCharsets.UTF_8;
            StringBuilder builder2 = AppendHelper.append(AppendHelper.append(builder1, new String(bs1, charset3)), errorResponse.getEncoding());
            Charset charset4 = StandardCharsets.ISO_8859_1;
            byte[] bytes4 = "".getBytes(charset4);
            byte[] bytes5 = "".getBytes(charset4);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            byte[] bs2 = transformer.transform(bytes4, bytes5);
            bs2[0] ^= 0xffffff91;
            StringBuilder builder3 = AppendHelper.append(AppendHelper.append(builder2, new String(bs2, charset3)), errorResponse.getReasonPhrase());
            byte[] bs3 = transformer.transform("".getBytes(charset4), "".getBytes(charset4));
            bs3[0] ^= 0xffffffd3;
            StringBuilder builder4 = AppendHelper.append(AppendHelper.append(builder3, new String(bs3, charset3)), errorResponse.getStatusCode());
            byte[] bs4 = transformer.transform("".getBytes(charset4), "".getBytes(charset4));
            bs4[0] ^= 0x6f;
            layout.reportError(ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder4, new String(bs4, charset3)), errorResponse.getResponseHeaders())));
        }

        /**
         * IXYWebView SSL callback: it cancels through the handler, passes error.getUrl() to
         * onRedirect, and reports a lead-in with one of two suffixes, chosen by whether error is
         * null.
         */
        @Override
        public void onReceivedSslError(IXYWebView view, XYSslErrorHandler handler, XYSslError error) {
            if (handler != null) {
                handler.cancel();
            }
            if (error != null) {
                WebCaptchaLayout.this.onRedirect(error.getUrl());
            }
            WebCaptchaLayout layout = WebCaptchaLayout.this;
            StringBuilder builder = new StringBuilder();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = ""
                    .getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            byte[] bs = transformer.transform(bytes, bytes1);
            bs[4] ^= 0xffffffb6;
            bs[13] ^= 0x73;
            bs[9] ^= 0x10;
            int i = bs[5] & 0xff;
            bs[5] = (byte) (i >>> 4 | i << 4);
            bs[1] ^= 0xffffffb6;
            bs[16] -= 16;
            int i1 = bs[0] & 0xff;
            bs[0] = (byte) (i1 >>> 4 | i1 << 4);
            int i2 = bs[11] & 0xff;
            // Left 4 ORed with right 4 is the same nibble swap written the other way: 0x12 becomes
            // 0x21.
            bs[11] = (byte) (i2 << 4 | i2 >>> 4);
            bs[6] ^= 0x73;
            int i3 = bs[18] & 0xff;
            bs[18] = (byte) (i3 << 5 | i3 >>> 3);
            int i4 = bs[3] & 0xff;
            bs[3] = (byte) (i4 >>> 4 | i4 << 4);
            bs[17] ^= 2;
            bs[2] -= 74;
            bs[12] -= 16;
            bs[15] -= 115;
            bs[8] ^= 0x10;
            bs[14] += 2;
            int i5 = bs[7] & 0xff;
            bs[7] = (byte) (i5 << 4 | i5 >>> 4);
            bs[10] += 2;
            Charset charset1 = StandardCharsets.UTF_8;
            StringBuilder builder1 = AppendHelper.append(builder, new String(bs, charset1));
            String s;
            if (error == null) {
                StringBuilder builder2 = new StringBuilder();
                byte[] bs1 = transformer.transform("".getBytes(charset),
                        "".getBytes(charset));
                bs1[3] -= 124;
                int i6 = bs1[7] & 0xff;
                bs1[7] = (byte) (i6 << 2 | i6 >>> 6);
                bs1[2] -= 72;
                bs1[8] ^= 0xffffff88;
                bs1[0] -= 3;
                int i7 = bs1[5] & 0xff;
                bs1[5] = (byte) (i7 >>> 7 | i7 << 1);
                int i8 = bs1[9] & 0xff;
                bs1[9] = (byte) (i8 >>> 3 | i8 << 5);
                bs1[4] ^= 0x7c;
                bs1[1] ^= 0xfffffffd;
                bs1[10] ^= 0x48;
                bs1[6] -= 120;
                StringBuilder builder3 = AppendHelper.append(AppendHelper.append(builder2, new String(bs1, charset1)), error);
                byte[] bs2 = transformer.transform("".getBytes(charset), "".getBytes(charset));
                bs2[0] ^= 0x3b;
                s = ReflectHelper.getString(AppendHelper.append(builder3, new String(bs2, charset1)));
            } else {
                byte[] bs1 = transformer.transform(""
                        .getBytes(charset), "".getBytes(charset));
                int i6 = bs1[4] & 0xff;
                bs1[4] = (byte) (i6 >>> 2 | i6 << 6);
                int i7 = bs1[3] & 0xff;
                bs1[3] = (byte) (i7 >>> 5 | i7 << 3);
                bs1[5] += 60;
                bs1[10] ^= 0xffffffc4;
                bs1[11] -= 15;
                int i8 = bs1[2] & 0xff;
                bs1[2] = (byte) (i8 >>> 2 | i8 << 6);
                bs1[1] += 32;
                bs1[12] ^= 0xf;
                bs1[9] ^= 0x20;
                bs1[7] ^= 0xf;
                bs1[6] ^= 0xffffff9f;
                bs1[8] -= 97;
                int i9 = bs1[0] & 0xff;
                bs1[0] = (byte) (i9 >>> 2 | i9 << 6);
                s = new String(bs1, charset1);
            }
            // The lead-in and the suffix go to reportError as a single message.
            layout.reportError(ReflectHelper.getString(AppendHelper.append(builder1, s)));
        }

        /**
         * Shared by all shouldOverrideUrlLoading overloads. If schemeParser.onScheme claims the
         * URI, the current load stops and true is returned, which keeps the engine from navigating
         * there itself. Any other URI, or null, returns false and navigation goes on.
         */
        public boolean handleSchemeUri(Uri uri) {
            if (uri == null) {
                return false;
            }
            if (WebCaptchaLayout.this.schemeParser.onScheme(uri)) {
                WebCaptchaLayout.this.webView.stopLoading();
                return true;
            }
            return false;
        }

        /**
         * Resource-error overload for IXYWebView: onRedirect gets the described request URI, then
         * the message is a lead-in, the URI, a separator, error.getErrorCode(), another separator
         * and error.description().
         */
        @Override
        public void onReceivedError(IXYWebView view, WebResourceRequest request, XYWebResourceError error) {
            WebCaptchaLayout.this.onRedirect(StringKeys.describeChecked(UriAccessor.getUri(request)));
            WebCaptchaLayout layout = WebCaptchaLayout.this;
            StringBuilder builder = new StringBuilder();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = ""
                    .getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
            // XORs the first 35 bytes with 0x76, so the array must hold at least 35 bytes.
            for (int i = 0; i < 35; i++) {
                bs[i] ^= 0x76;
            }
            Charset charset1 = StandardCharsets.UTF_8;
            StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(bs, charset1)), UriAccessor.getUri(request));
            Charset charset2 = StandardCharsets.ISO_8859_1;
            byte[] bytes2 = ""
                    .getBytes(charset2);
            byte[] bytes3 = "".getBytes(charset2);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            byte[] bs1 = transformer.transform(bytes2, bytes3);
            // This separator needs 18 bytes, since index 17 is adjusted.
            int i = bs1[11] & 0xff;
            bs1[11] = (byte) (i >>> 2 | i << 6);
            bs1[12] ^= 0xffffffd1;
            bs1[7] ^= 0xffffffd1;
            int i1 = bs1[9] & 0xff;
            bs1[9] = (byte) (i1 >>> 3 | i1 << 5);
            bs1[14] ^= 0x1d;
            bs1[3] -= 47;
            bs1[8] ^= 0x3d;
            bs1[1] ^= 0x1d;
            bs1[6] -= 29;
            bs1[5] += 81;
            bs1[16] += 81;
            bs1[4] -= 61;
            bs1[13] -= 61;
            bs1[2] ^= 0x51;
            int i2 = bs1[0] & 0xff;
            bs1[0] = (byte) (i2 >>> 2 | i2 << 6);
            int i3 = bs1[17] & 0xff;
            bs1[17] = (byte) (i3 >>> 6 | i3 << 2);
            int i4 = bs1[15] & 0xff;
            bs1[15] = (byte) (i4 >>> 3 | i4 << 5);
            int i5 = bs1[10] & 0xff;
            bs1[10] = (byte) (i5 >>> 2 | i5 << 6);
            StringBuilder builder2 = AppendHelper.append(AppendHelper.append(builder1, new String(bs1, charset1)), error.getErrorCode());
            byte[] bs2 = transformer.transform("".getBytes(charset2), "".getBytes(charset2));
            bs2[0] ^= 0xffffffdd;
            layout.reportError(ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder2, new String(bs2, charset1)), error.description())));
        }

        /**
         * Platform resource-error overload. The error's code and description are read through
         * intHandle and charSequenceHandle rather than directly, and the description is cast to
         * CharSequence before it is appended.
         */
        @Override
        public void onReceivedError(View view, WebResourceRequest request, WebResourceError error) {
            try {
                WebCaptchaLayout.this.onRedirect(StringKeys.describeChecked(UriAccessor.getUri(request)));
                WebCaptchaLayout layout = WebCaptchaLayout.this;
                StringBuilder builder = new StringBuilder();
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] bytes = ""
                        .getBytes(charset);
                byte[] bytes1 = "".getBytes(charset);
                byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
                for (int i = 0; i < 35; i++) {
                    bs[i] ^= 0x30;
                }
                Charset charset1 = StandardCharsets.UTF_8;
                StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(bs, charset1)), UriAccessor.getUri(request));
                Charset charset2 = StandardCharsets.ISO_8859_1;
                byte[] bytes2 = ""
                        .getBytes(charset2);
                byte[] bytes3 = "".getBytes(charset2);
                Transformer transformer = ByteArrayDecoder.INSTANCE;
                byte[] bs1 = transformer.transform(bytes2, bytes3);
                bs1[12] += 21;
                int i = bs1[13] & 0xff;
                bs1[13] = (byte) (i >>> 2 | i << 6);
                bs1[0] ^= 0x69;
                bs1[3] += 21;
                bs1[11] ^= 0xffffff81;
                int i1 = bs1[14] & 0xff;
                bs1[14] = (byte) (i1 >>> 1 | i1 << 7);
                bs1[5] += 127;
                int i2 = bs1[16] & 0xff;
                bs1[16] = (byte) (i2 >>> 7 | i2 << 1);
                bs1[9] ^= 0x7d;
                bs1[1] ^= 0x7d;
                bs1[8] += 125;
                int i3 = bs1[6] & 0xff;
                bs1[6] = (byte) (i3 >>> 7 | i3 << 1);
                bs1[15] ^= 0x15;
                bs1[10] -= 105;
                int i4 = bs1[4] & 0xff;
                bs1[4] = (byte) (i4 << 2 | i4 >>> 6);
                int i5 = bs1[7] & 0xff;
                bs1[7] = (byte) (i5 >>> 1 | i5 << 7);
                bs1[17] += 127;
                bs1[2] ^= 0x69;
                StringBuilder builder2 = AppendHelper.append(AppendHelper.append(builder1, new String(bs1, charset1)), ObfuscatedStringHolder.intHandle.invoke(error).intValue());
                byte[] bs2 = transformer.transform("".getBytes(charset2), "".getBytes(charset2));
                bs2[0] ^= 0x49;
                layout.reportError(ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder2, new String(bs2, charset1)), (CharSequence) ObfuscatedStringHolder.charSequenceHandle.invoke(error))));
            } catch (Throwable thrown) {
                // A failure in the handles surfaces unchanged through rethrow.
                throw rethrow(thrown);
            }
        }

        /**
         * SSL callback for another engine's handler and error types: it cancels, passes
         * error.getUrl() to onRedirect and reports a lead-in with a suffix chosen by whether error
         * is null.
         */
        @Override
        public void onReceivedSslError(View view, com.tencent.smtt.export.external.interfaces.SslErrorHandler handler,
                com.tencent.smtt.export.external.interfaces.SslError error) {
            if (handler != null) {
                handler.cancel();
            }
            if (error != null) {
                WebCaptchaLayout.this.onRedirect(error.getUrl());
            }
            WebCaptchaLayout layout = WebCaptchaLayout.this;
            StringBuilder builder = new StringBuilder();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            byte[] bs = transformer.transform(bytes, bytes1);
            int i = bs[1] & 0xff;
            // Nibble swap: 0xf0 becomes 0x0f.
            bs[1] = (byte) (i >>> 4 | i << 4);
            bs[5] -= 24;
            int i1 = bs[13] & 0xff;
            bs[13] = (byte) (i1 >>> 5 | i1 << 3);
            int i2 = bs[12] & 0xff;
            bs[12] = (byte) (i2 >>> 4 | i2 << 4);
            bs[6] += 48;
            bs[15] -= 24;
            bs[2] ^= 0x41;
            int i3 = bs[8] & 0xff;
            bs[8] = (byte) (i3 << 1 | i3 >>> 7);
            bs[16] ^= 0xffffffd0;
            bs[10] ^= 0xffffff98;
            bs[0] ^= 0x41;
            bs[14] ^= 0xffffffe8;
            int i4 = bs[17] & 0xff;
            bs[17] = (byte) (i4 << 1 | i4 >>> 7);
            bs[11] += 48;
            bs[7] += 104;
            bs[3] ^= 0xffffff98;
            bs[18] += 65;
            bs[4] ^= 0xffffffd0;
            int i5 = bs[9] & 0xff;
            bs[9] = (byte) (i5 << 1 | i5 >>> 7);
            Charset charset1 = StandardCharsets.UTF_8;
            StringBuilder builder1 = AppendHelper.append(builder, new String(bs, charset1));
            String s;
            if (error == null) {
                StringBuilder builder2 = new StringBuilder();
                byte[] bs1 = transformer.transform("".getBytes(charset),
                        "".getBytes(charset));
                bs1[10] += 91;
                bs1[7] ^= 0xffffffa5;
                int i6 = bs1[0] & 0xff;
                bs1[0] = (byte) (i6 >>> 1 | i6 << 7);
                bs1[4] ^= 0x70;
                bs1[1] ^= 0x7e;
                bs1[8] += 112;
                bs1[5] += 17;
                int i7 = bs1[6] & 0xff;
                bs1[6] = (byte) (i7 >>> 6 | i7 << 2);
                bs1[9] += 126;
                int i8 = bs1[3] & 0xff;
                bs1[3] = (byte) (i8 >>> 4 | i8 << 4);
                bs1[2] ^= 0xffffffef;
                StringBuilder builder3 = AppendHelper.append(AppendHelper.append(builder2, new String(bs1, charset1)), error);
                byte[] bs2 = transformer.transform("".getBytes(charset), "".getBytes(charset));
                bs2[0] ^= 0x31;
                s = ReflectHelper.getString(AppendHelper.append(builder3, new String(bs2, charset1)));
            } else {
                byte[] bs1 = transformer.transform(""
                        .getBytes(charset), "".getBytes(charset));
                int i6 = bs1[12] & 0xff;
                bs1[12] = (byte) (i6 >>> 7 | i6 << 1);
                bs1[7] -= 109;
                bs1[8] ^= 0xffffff93;
                bs1[3] += 76;
                bs1[2] += 116;
                int i7 = bs1[6] & 0xff;
                bs1[6] = (byte) (i7 >>> 3 | i7 << 5);
                int i8 = bs1[10] & 0xff;
                bs1[10] = (byte) (i8 >>> 4 | i8 << 4);
                bs1[9] ^= 0xffffff8c;
                bs1[1] ^= 0x4c;
                bs1[0] ^= 0xffffff8c;
                bs1[5] ^= 0xffffff80;
                bs1[4] += 128;
                int i9 = bs1[11] & 0xff;
                bs1[11] = (byte) (i9 >>> 5 | i9 << 3);
                s = new String(bs1, charset1);
            }
            layout.reportError(ReflectHelper.getString(AppendHelper.append(builder1, s)));
        }

        /**
         * SSL callback taking another engine's handler and the platform SslError. It cancels, gets
         * the URL through SslErrorHandles.urlHandle, and here the suffix that wraps error is the
         * one used when error is not null.
         */
        @Override
        public void onReceivedSslError(View view, com.xiaohongshu.web.sdk.webkit.SslErrorHandler handler, SslError error) {
            try {
                if (handler != null) {
                    handler.cancel();
                }
                if (error != null) {
                    WebCaptchaLayout.this.onRedirect(SslErrorHandles.urlHandle.invoke(error));
                }
                WebCaptchaLayout layout = WebCaptchaLayout.this;
                StringBuilder builder = new StringBuilder();
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] bytes = ""
                        .getBytes(charset);
                byte[] bytes1 = "".getBytes(charset);
                Transformer transformer = ByteArrayDecoder.INSTANCE;
                byte[] bs = transformer.transform(bytes, bytes1);
                int i = bs[13] & 0xff;
                bs[13] = (byte) (i >>> 2 | i << 6);
                bs[16] ^= 0xffffff9d;
                int i1 = bs[1] & 0xff;
                bs[1] = (byte) (i1 >>> 2 | i1 << 6);
                bs[9] += 99;
                bs[7] += 99;
                bs[12] += 99;
                bs[15] ^= 0xffffff9d;
                int i2 = bs[14] & 0xff;
                bs[14] = (byte) (i2 << 3 | i2 >>> 5);
                int i3 = bs[11] & 0xff;
                bs[11] = (byte) (i3 << 6 | i3 >>> 2);
                bs[2] ^= 0xfffffff6;
                bs[0] ^= 0xfffffff6;
                bs[10] ^= 0xffffff9d;
                int i4 = bs[8] & 0xff;
                bs[8] = (byte) (i4 << 2 | i4 >>> 6);
                bs[4] ^= 0xffffffd4;
                bs[17] -= 44;
                bs[6] -= 44;
                int i5 = bs[18] & 0xff;
                bs[18] = (byte) (i5 << 3 | i5 >>> 5);
                bs[3] -= 10;
                bs[5] ^= 0xffffff9d;
                Charset charset1 = StandardCharsets.UTF_8;
                StringBuilder builder1 = AppendHelper.append(builder, new String(bs, charset1));
                String s;
                if (error != null) {
                    StringBuilder builder2 = new StringBuilder();
                    byte[] bs1 = transformer.transform("".getBytes(charset),
                            "".getBytes(charset));
                    bs1[5] += 36;
                    bs1[3] ^= 0x59;
                    bs1[1] += 105;
                    int i6 = bs1[0] & 0xff;
                    bs1[0] = (byte) (i6 >>> 6 | i6 << 2);
                    int i7 = bs1[8] & 0xff;
                    bs1[8] = (byte) (i7 >>> 6 | i7 << 2);
                    bs1[2] ^= 0x77;
                    bs1[7] ^= 0xffffffdc;
                    bs1[6] ^= 0x69;
                    bs1[4] -= 89;
                    bs1[10] += 119;
                    int i8 = bs1[9] & 0xff;
                    bs1[9] = (byte) (i8 >>> 2 | i8 << 6);
                    StringBuilder builder3 = AppendHelper.append(AppendHelper.append(builder2, new String(bs1, charset1)), error);
                    byte[] bs2 = transformer.transform("".getBytes(charset), "".getBytes(charset));
                    bs2[0] ^= 0x78;
                    s = ReflectHelper.getString(AppendHelper.append(builder3, new String(bs2, charset1)));
                } else {
                    byte[] bs1 = transformer.transform("".getBytes(charset),
                            "".getBytes(charset));
                    bs1[8] ^= 0x4e;
                    bs1[10] ^= 0xffffffe4;
                    bs1[4] ^= 0xffffffa8;
                    bs1[0] -= 101;
                    bs1[6] ^= 0x65;
                    bs1[11] += 88;
                    bs1[12] -= 28;
                    int i6 = bs1[9] & 0xff;
                    bs1[9] = (byte) (i6 >>> 5 | i6 << 3);
                    int i7 = bs1[1] & 0xff;
                    bs1[1] = (byte) (i7 >>> 5 | i7 << 3);
                    int i8 = bs1[5] & 0xff;
                    bs1[5] = (byte) (i8 >>> 1 | i8 << 7);
                    bs1[7] += 78;
                    int i9 = bs1[2] & 0xff;
                    bs1[2] = (byte) (i9 >>> 4 | i9 << 4);
                    bs1[3] ^= 0x65;
                    s = new String(bs1, charset1);
                }
                layout.reportError(ReflectHelper.getString(AppendHelper.append(builder1, s)));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Resource-error overload for another engine's error type; the message has the same shape,
         * with the code from getErrorCode and the text from getDescription.
         */
        @Override
        public void onReceivedError(View view, WebResourceRequest request,
                com.xiaohongshu.web.sdk.webkit.WebResourceError error) {
            WebCaptchaLayout.this.onRedirect(StringKeys.describeChecked(UriAccessor.getUri(request)));
            WebCaptchaLayout layout = WebCaptchaLayout.this;
            StringBuilder builder = new StringBuilder();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
            // XORs the first 35 bytes with 0x72.
            for (int i = 0; i < 35; i++) {
                bs[i] ^= 0x72;
            }
            Charset charset1 = StandardCharsets.UTF_8;
            StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(bs, charset1)), UriAccessor.getUri(request));
            Charset charset2 = StandardCharsets.ISO_8859_1;
            byte[] bytes2 = ""
                    .getBytes(charset2);
            byte[] bytes3 = "".getBytes(charset2);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            byte[] bs1 = transformer.transform(bytes2, bytes3);
            bs1[14] += 96;
            bs1[4] ^= 0x36;
            bs1[5] ^= 0xffffff9a;
            int i = bs1[16] & 0xff;
            bs1[16] = (byte) (i >>> 1 | i << 7);
            bs1[6] += 96;
            bs1[12] += 48;
            bs1[15] ^= 0x60;
            bs1[8] ^= 0x30;
            int i1 = bs1[1] & 0xff;
            bs1[1] = (byte) (i1 >>> 5 | i1 << 3);
            int i2 = bs1[13] & 0xff;
            bs1[13] = (byte) (i2 >>> 6 | i2 << 2);
            int i3 = bs1[2] & 0xff;
            bs1[2] = (byte) (i3 >>> 7 | i3 << 1);
            bs1[17] ^= 0xffffff9a;
            bs1[9] ^= 0x30;
            bs1[10] -= 54;
            int i4 = bs1[3] & 0xff;
            bs1[3] = (byte) (i4 >>> 5 | i4 << 3);
            bs1[7] += 102;
            int i5 = bs1[11] & 0xff;
            bs1[11] = (byte) (i5 >>> 7 | i5 << 1);
            bs1[0] -= 54;
            StringBuilder builder2 = AppendHelper.append(AppendHelper.append(builder1, new String(bs1, charset1)), error.getErrorCode());
            byte[] bs2 = transformer.transform("".getBytes(charset2), "".getBytes(charset2));
            bs2[0] ^= 0xffffffe3;
            // Both arguments are cast to Object, so AppendHelper's Object overload takes the
            // description.
            layout.reportError(ReflectHelper.getString(AppendHelper.append((Object) AppendHelper.append(builder2, new String(bs2, charset1)), (Object) error.getDescription())));
        }

        /**
         * Resource-error overload for a further engine's error type, with the same message shape
         * as its siblings.
         */
        @Override
        public void onReceivedError(View view, WebResourceRequest request,
                com.tencent.smtt.export.external.interfaces.WebResourceError error) {
            WebCaptchaLayout.this.onRedirect(StringKeys.describeChecked(UriAccessor.getUri(request)));
            WebCaptchaLayout layout = WebCaptchaLayout.this;
            StringBuilder builder = new StringBuilder();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = ""
                    .getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] bs = ByteArrayDecoder.INSTANCE.transform(bytes, bytes1);
            // XORs the first 35 bytes with 0x41.
            for (int i = 0; i < 35; i++) {
                bs[i] ^= 0x41;
            }
            Charset charset1 = StandardCharsets.UTF_8;
            StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(bs, charset1)), UriAccessor.getUri(request));
            Charset charset2 = StandardCharsets.ISO_8859_1;
            byte[] bytes2 = ""
                    .getBytes(charset2);
            byte[] bytes3 = "".getBytes(charset2);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            byte[] bs1 = transformer.transform(bytes2, bytes3);
            bs1[17] += 77;
            int i = bs1[4] & 0xff;
            bs1[4] = (byte) (i >>> 1 | i << 7);
            bs1[12] += 62;
            bs1[15] ^= 0x30;
            bs1[10] += 126;
            bs1[11] += 126;
            bs1[9] ^= 0xffffffc2;
            bs1[6] += 48;
            int i1 = bs1[5] & 0xff;
            bs1[5] = (byte) (i1 >>> 6 | i1 << 2);
            int i2 = bs1[0] & 0xff;
            bs1[0] = (byte) (i2 >>> 7 | i2 << 1);
            bs1[2] ^= 0xffffffc2;
            bs1[14] ^= 0x30;
            int i3 = bs1[8] & 0xff;
            bs1[8] = (byte) (i3 >>> 7 | i3 << 1);
            bs1[16] ^= 0x4d;
            int i4 = bs1[13] & 0xff;
            bs1[13] = (byte) (i4 >>> 7 | i4 << 1);
            int i5 = bs1[1] & 0xff;
            bs1[1] = (byte) (i5 >>> 7 | i5 << 1);
            bs1[7] ^= 0xffffff82;
            bs1[3] += 77;
            StringBuilder builder2 = AppendHelper.append(AppendHelper.append(builder1, new String(bs1, charset1)), error.getErrorCode());
            byte[] bs2 = transformer.transform("".getBytes(charset2), "".getBytes(charset2));
            bs2[0] ^= 0xffffffac;
            layout.reportError(ReflectHelper.getString(AppendHelper.append((Object) AppendHelper.append(builder2, new String(bs2, charset1)), (Object) error.getDescription())));
        }

        // Rethrows any throwable without declaring it.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Shows htmlTemplate with a null base URL and a null history URL, using a MIME type and an
     * encoding built from bytes; by then htmlTemplate already includes captchaUrl if bindView ran.
     * It is reached only through loadHtmlOf, from the Runnable in onRedirect.
     */
    private void loadHtml() {
        IXYWebView webView = this.webView;
        String html = this.htmlTemplate;
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes1 = "".getBytes(charset);
        Transformer transformer = ByteArrayDecoder.INSTANCE;
        byte[] bs = transformer.transform(bytes, bytes1);
        int i = bs[7] & 0xff;
        bs[7] = (byte) (i >>> 3 | i << 5);
        bs[6] += 14;
        bs[0] ^= 0xffffffcc;
        bs[4] -= 8;
        bs[2] ^= 0xfffffff2;
        int i1 = bs[3] & 0xff;
        bs[3] = (byte) (i1 >>> 1 | i1 << 7);
        bs[8] ^= 0x57;
        bs[5] -= 52;
        // 8 ^ bs[1] with a cast is the same as bs[1] ^= 8.
        bs[1] = (byte) (8 ^ bs[1]);
        Charset charset1 = StandardCharsets.UTF_8;
        String mimeType = new String(bs, charset1);
        byte[] bs1 = transformer.transform("".getBytes(charset), "".getBytes(charset));
        bs1[4] ^= 0x6f;
        bs1[1] ^= 0x10;
        bs1[2] += 46;
        bs1[3] -= 98;
        int i2 = bs1[0] & 0xff;
        bs1[0] = (byte) (i2 >>> 7 | i2 << 1);
        // The base URL and history URL arguments are both null.
        webView.loadDataWithBaseURL(null, html, mimeType, new String(bs1, charset1), null);
    }

    /**
     * Forwards the host activity to the web view; webView is created in bindView, so this relies
     * on bindView having run first.
     */
    @Override
    public void onActivityCreate(Activity activity) {
        webView.activityCreate(activity, null);
    }

    /**
     * Sets up the whole session in order: finds the root, creates the web view, registers two
     * bridges and a bridge method, adds the view to its container, wraps the result listener,
     * creates schemeParser, builds captchaUrl, folds it into htmlTemplate, sets scrolling and
     * settings, attaches the client and starts loading. The client and the load come last, so
     * every callback already sees schemeParser, captchaUrl and the updated template. Any throwable
     * is rethrown unchanged.
     */
    @Override
    public void bindView(final Activity activity, LayoutInflater inflater, View container) {
        try {
            Object[] args = new Object[1];
            int rootId = R_2.id.captcha_webview_root;
            MethodInvoker<View> viewHandle = ContextHandles.viewHandle;
            args[0] = rootId;
            // ContextHandles.viewHandle is given this layout and the id, and its result is cast to
            // ConstraintLayout, so the root view must be of that type.
            rootLayout = (ConstraintLayout) (View) viewHandle.invoke(this, args);
            // createWebView gets the activity and false as its second argument.
            IXYWebView createdView = IXYWebView.Companion.createWebView(activity, false);
            this.webView = createdView;
            IXYWebViewBridge webViewBridge = createdView.getWebViewBridge();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            Transformer transformer = ByteArrayDecoder.INSTANCE;
            byte[] bs = transformer.transform(bytes, bytes1);
            bs[6] ^= 0x15;
            int i = bs[4] & 0xff;
            bs[4] = (byte) (i >>> 6 | i << 2);
            bs[3] -= 18;
            bs[8] ^= 0xffffffbe;
            bs[5] ^= 0x12;
            bs[0] ^= 0xffffffce;
            int i1 = bs[1] & 0xff;
            bs[1] = (byte) (i1 << 3 | i1 >>> 5);
            bs[2] -= 66;
            bs[7] += 50;
            Charset charset1 = StandardCharsets.UTF_8;
            // The first bridge, from getWebViewBridge, is registered under a name built from 9
            // bytes.
            createdView.addBridge(webViewBridge, new String(bs, charset1));
            IXYWebView webView = this.webView;
            byte[] bs1 = transformer.transform("".getBytes(charset), "".getBytes(charset));
            bs1[5] ^= 0x12;
            bs1[3] ^= 0x10;
            bs1[4] -= 63;
            bs1[1] += 66;
            int i2 = bs1[2] & 0xff;
            bs1[2] = (byte) (i2 << 3 | i2 >>> 5);
            int i3 = bs1[0] & 0xff;
            bs1[0] = (byte) (i3 << 4 | i3 >>> 4);
            // mountBridgeMethod receives a name built from 6 bytes.
            webView.mountBridgeMethod(new String(bs1, charset1));
            IXYWebView bridgeView = this.webView;
            IXYWebViewBridge webViewBridgeV3 = bridgeView.getWebViewBridgeV3();
            byte[] bs2 = transformer.transform("".getBytes(charset),
                    "".getBytes(charset));
            bs2[1] ^= 0x7b;
            bs2[7] -= 124;
            bs2[0] ^= 0xffffffd1;
            bs2[2] ^= 0x7c;
            int i4 = bs2[6] & 0xff;
            bs2[6] = (byte) (i4 << 2 | i4 >>> 6);
            bs2[3] -= 93;
            bs2[4] ^= 0x5d;
            int i5 = bs2[8] & 0xff;
            bs2[8] = (byte) (i5 << 5 | i5 >>> 3);
            bs2[5] += 123;
            // The V3 bridge is registered under its own 9-byte name.
            bridgeView.addBridge(webViewBridgeV3, new String(bs2, charset1));
            Object[] containerArgs = new Object[1];
            int containerId = R_2.id.captcha_webview;
            MethodInvoker<View> containerHandle = ContextHandles.viewHandle;
            containerArgs[0] = containerId;
            FrameLayout webViewContainer = (FrameLayout) (View) containerHandle.invoke(this, containerArgs);
            // -1 for both dimensions is MATCH_PARENT, so the web view fills its FrameLayout
            // container.
            Object[] addArgs = {this.webView, new FrameLayout.LayoutParams(-1, -1)};
            // VoidHookRegistry.primaryHook receives the container, plus the web view and its
            // params as arguments.
            VoidHookRegistry.primaryHook.invoke(webViewContainer, addArgs);
            // activityCreate is called here as well as from onActivityCreate.
            this.webView.activityCreate(activity, null);
            CaptchaData captchaData = getCaptchaData();
            Option option = captchaData.option;
            // Wraps the caller's listener so that a null captchaData.resultListener is tolerated
            // by each callback, and so that success and close also dismiss this layout.
            CaptchaResultListener listener = new CaptchaResultListener() {
                public final CaptchaResultListener listener;

                {
                    // The caller's listener is read once, when the wrapper is built.
                    listener = captchaData.resultListener;
                }

                @Override
                public void onReady(String url) {
                    if (this.listener != null) {
                        this.listener.onReady(url);
                    }

                }

                @Override
                public boolean onFailed(String type, int code) {
                    // With no caller listener, onFailed answers true.
                    return this.listener == null || this.listener.onFailed(type, code);
                }

                @Override
                public void onError(String type, String message, int code) {
                    if (this.listener != null) {
                        this.listener.onError(type, message, code);
                    }

                }

                @Override
                public void onSuccess(String token) {
                    if (this.listener != null) {
                        this.listener.onSuccess(token);
                    }

                    // Success always ends in onClose(true), so the caller hears onSuccess and then
                    // onClose(true), and the layout is dismissed.
                    this.onClose(true);
                }

                @Override
                public void onClose(boolean force) {
                    if (this.listener != null) {
                        this.listener.onClose(force);
                    }

                    // dismiss runs after the caller's onClose, and also when there is no caller
                    // listener.
                    WebCaptchaLayout.this.dismiss();
                }

                @Override
                public void onInit() {
                    if (this.listener != null) {
                        this.listener.onInit();
                    }

                }
            };
            // schemeParser gets the session uuid and a HighlightSpan built from this layout and
            // the wrapper listener; scheme URIs, error reports and close requests from the client
            // all go to this parser.
            schemeParser = new WalifySchemeParser(option.getUuid(), new HighlightSpan(this, listener));
            // The URL starts with option.getMainUrl applied to mainPath, getCaBaseUrl() and
            // redirectMarker, followed by '?'. Each piece built from bytes after it comes before
            // one value: the package name, device id, app version code, source site, type, uuid
            // and verify biz, in that order.
            StringBuilder builder = AppendHelper.append(AppendHelper.append(new StringBuilder(),
                    option.getMainUrl(mainPath, getCaBaseUrl(), WebCaptchaLayout.redirectMarker)), '?');
            byte[] bs3 = transformer.transform("".getBytes(charset),
                    "".getBytes(charset));
            // The first query piece is 27 bytes XORed with 0x6f.
            for (int i6 = 0; i6 < 27; i6++) {
                bs3[i6] ^= 0x6f;
            }
            Charset charset2 = StandardCharsets.UTF_8;
            // The package name and source site go through encodeValue; the device id, version
            // code, type, uuid and verify biz are appended as they are.
            StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(bs3, charset2)), encodeValue(option.getPackageName()));
            Charset charset3 = StandardCharsets.ISO_8859_1;
            byte[] bytes2 = "".getBytes(charset3);
            byte[] bytes3 = "".getBytes(charset3);
            Transformer queryTransformer = ByteArrayDecoder.INSTANCE;
            byte[] bs4 = queryTransformer.transform(bytes2, bytes3);
            bs4[8] += 25;
            bs4[1] ^= 0xffffffc9;
            bs4[6] -= 55;
            bs4[7] -= 36;
            int i6 = bs4[5] & 0xff;
            bs4[5] = (byte) (i6 << 1 | i6 >>> 7);
            int i7 = bs4[4] & 0xff;
            bs4[4] = (byte) (i7 >>> 2 | i7 << 6);
            bs4[9] ^= 0x1b;
            bs4[3] ^= 0xffffffdc;
            bs4[2] ^= 0xffffffe7;
            bs4[0] -= 27;
            StringBuilder builder2 = AppendHelper.append(AppendHelper.append(builder1, new String(bs4, charset2)), option.getDeviceId());
            byte[] bs5 = queryTransformer.transform("".getBytes(charset3),
                    "".getBytes(charset3));
            bs5[4] += 84;
            int i8 = bs5[6] & 0xff;
            bs5[6] = (byte) (i8 >>> 5 | i8 << 3);
            bs5[1] ^= 0xfffffffe;
            bs5[10] ^= 5;
            int i9 = bs5[3] & 0xff;
            bs5[3] = (byte) (i9 >>> 3 | i9 << 5);
            bs5[11] -= 24;
            int i10 = bs5[5] & 0xff;
            bs5[5] = (byte) (i10 << 2 | i10 >>> 6);
            bs5[2] ^= 0xffffffe8;
            bs5[8] -= 5;
            bs5[7] += 2;
            int i11 = bs5[0] & 0xff;
            bs5[0] = (byte) (i11 << 2 | i11 >>> 6);
            bs5[9] ^= 0x54;
            StringBuilder builder3 = AppendHelper.append(AppendHelper.append(builder2, new String(bs5, charset2)), option.getAppVersionCode());
            byte[] bs6 = queryTransformer.transform("".getBytes(charset3),
                    "".getBytes(charset3));
            int i12 = bs6[8] & 0xff;
            bs6[8] = (byte) (i12 << 4 | i12 >>> 4);
            bs6[1] ^= 0xffffff93;
            bs6[9] += 96;
            bs6[2] -= 109;
            int i13 = bs6[7] & 0xff;
            bs6[7] = (byte) (i13 << 4 | i13 >>> 4);
            int i14 = bs6[6] & 0xff;
            bs6[6] = (byte) (i14 << 3 | i14 >>> 5);
            int i15 = bs6[10] & 0xff;
            bs6[10] = (byte) (i15 << 7 | i15 >>> 1);
            bs6[4] ^= 0x60;
            bs6[5] ^= 0xffffffb6;
            bs6[3] += 74;
            bs6[11] ^= 0xffffffe8;
            bs6[0] += 24;
            StringBuilder builder4 = AppendHelper.append(AppendHelper.append(builder3, new String(bs6, charset2)), encodeValue(option.getSourceSite()));
            byte[] bs7 = queryTransformer.transform("".getBytes(charset3),
                    "".getBytes(charset3));
            int i16 = bs7[9] & 0xff;
            bs7[9] = (byte) (i16 >>> 6 | i16 << 2);
            bs7[4] ^= 0xffffff9f;
            bs7[5] += 3;
            bs7[7] ^= 0x44;
            int i17 = bs7[1] & 0xff;
            bs7[1] = (byte) (i17 << 4 | i17 >>> 4);
            bs7[8] -= 68;
            bs7[11] ^= 0xfffffffd;
            int i18 = bs7[6] & 0xff;
            bs7[6] = (byte) (i18 << 2 | i18 >>> 6);
            int i19 = bs7[2] & 0xff;
            bs7[2] = (byte) (i19 << 6 | i19 >>> 2);
            bs7[10] += 70;
            bs7[3] ^= 0x46;
            bs7[0] -= 97;
            StringBuilder builder5 = AppendHelper.append(AppendHelper.append(builder4, new String(bs7, charset2)), option.getType());
            byte[] bs8 = queryTransformer.transform("".getBytes(charset3),
                    "".getBytes(charset3));
            int i20 = bs8[8] & 0xff;
            bs8[8] = (byte) (i20 << 2 | i20 >>> 6);
            int i21 = bs8[10] & 0xff;
            bs8[10] = (byte) (i21 >>> 3 | i21 << 5);
            bs8[7] ^= 0xffffffd0;
            bs8[3] -= 124;
            bs8[2] ^= 0xffffff84;
            int i22 = bs8[1] & 0xff;
            bs8[1] = (byte) (i22 << 1 | i22 >>> 7);
            bs8[9] ^= 0xffffffb5;
            bs8[6] += 46;
            bs8[4] += 48;
            bs8[0] += 75;
            int i23 = bs8[11] & 0xff;
            bs8[11] = (byte) (i23 << 6 | i23 >>> 2);
            bs8[5] ^= 0x2e;
            StringBuilder builder6 = AppendHelper.append(AppendHelper.append(builder5, new String(bs8, charset2)), option.getUuid());
            byte[] bs9 = queryTransformer.transform("".getBytes(charset3),
                    "".getBytes(charset3));
            int i24 = bs9[1] & 0xff;
            bs9[1] = (byte) (i24 << 4 | i24 >>> 4);
            bs9[5] ^= 0x2e;
            bs9[3] ^= 0x37;
            bs9[0] ^= 0x17;
            bs9[7] -= 46;
            int i25 = bs9[6] & 0xff;
            bs9[6] = (byte) (i25 << 3 | i25 >>> 5);
            bs9[10] -= 55;
            bs9[2] += 81;
            bs9[4] ^= 0x51;
            bs9[9] += 23;
            int i26 = bs9[8] & 0xff;
            bs9[8] = (byte) (i26 << 1 | i26 >>> 7);
            // From here on captchaUrl is the full URL; retryOrClose reloads this same value.
            this.captchaUrl = ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder6, new String(bs9, charset2)), option.getVerifyBiz()));
            String extraMsg = option.getExtraMsg();
            // The extra message is appended, encoded, only when StringPredicates.isBlankText says
            // it is not blank; otherwise captchaUrl is left unchanged.
            if (!StringPredicates.isBlankText(extraMsg)) {
                StringBuilder builder7 = AppendHelper.append(new StringBuilder(), this.captchaUrl);
                byte[] bs10 = queryTransformer.transform("".getBytes(charset3), "".getBytes(charset3));
                int i27 = bs10[7] & 0xff;
                bs10[7] = (byte) (i27 << 2 | i27 >>> 6);
                bs10[0] ^= 0x14;
                bs10[9] += 52;
                bs10[2] += 112;
                bs10[3] += 85;
                bs10[1] ^= 0xffffffcc;
                bs10[4] += 20;
                bs10[5] ^= 0x70;
                bs10[10] ^= 0xffffffab;
                int i28 = bs10[8] & 0xff;
                bs10[8] = (byte) (i28 << 6 | i28 >>> 2);
                int i29 = bs10[6] & 0xff;
                bs10[6] = (byte) (i29 >>> 4 | i29 << 4);
                this.captchaUrl = ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder7, new String(bs10, charset2)), encodeValue(extraMsg)));
            }
            String html = this.htmlTemplate;
            Object[] replaceArgs = new Object[2];
            byte[] bs10 = queryTransformer.transform("".getBytes(charset3), "".getBytes(charset3));
            bs10[2] ^= 0x6e;
            int i27 = bs10[5] & 0xff;
            bs10[5] = (byte) (i27 >>> 6 | i27 << 2);
            bs10[0] += 108;
            bs10[6] ^= 0xffffffd1;
            bs10[3] ^= 0xffffff94;
            bs10[4] += 7;
            int i28 = bs10[1] & 0xff;
            bs10[1] = (byte) (i28 >>> 3 | i28 << 5);
            replaceArgs[0] = new String(bs10, charset2);
            replaceArgs[1] = this.captchaUrl;
            // stringGetter is called on the constructor's template with a 7-byte text and
            // captchaUrl, and its result replaces htmlTemplate. loadHtml and onRedirect later show
            // this result, not the original template.
            this.htmlTemplate = ReflectionHandles2.stringGetter.invoke(html, replaceArgs);
            // The scroll container and both scrollbars are turned off, and hideScrollbar hides the
            // bars in both directions.
            this.webView.setScrollContainer(false);
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.hideScrollbar(HideScrollbarMode.BOTH);
            IXYWebView settingsView = this.webView;
            Boolean b1 = BooleanUtils.of(true);
            Boolean b2 = BooleanUtils.of(false);
            Boolean b3 = BooleanUtils.of(true);
            Boolean b4 = BooleanUtils.of(false);
            Boolean b5 = BooleanUtils.of(false);
            Boolean b6 = BooleanUtils.of(true);
            Boolean b8 = BooleanUtils.of(true);
            Boolean b9 = BooleanUtils.of(false);
            Boolean b10 = BooleanUtils.of(false);
            Boolean b11 = BooleanUtils.of(true);
            // XYWebSettings is built by position: ten positions get Boolean values and the rest
            // get null, so any change must keep each value in its place.
            settingsView.updateWebSettings(new XYWebSettings(b1, b2, null, null, null, b3, null, null, null, null, b4, null, null,
                    b5, null, b6, b8, null, b9, b10, b11));
            // The client is attached before loadUrl, so the first page start arms its timeout.
            this.webView.setWebViewClient(new CaptchaWebViewClient(option));
            this.webView.loadUrl(this.captchaUrl);
            ConfirmResult result = ConfirmResult.UNKNOWN_ERROR;
        } catch (Throwable thrown) {
            // This is the outer static rethrow, so the original throwable reaches the caller
            // unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Shows htmlTemplate in place of the page when a failing or redirecting URL matches
     * redirectMarker according to ReflectionHandles2.matchesSequence. It does nothing while
     * finished is true or when url is null. On the handler's looper it loads at once; from any
     * other looper it posts loadHtml to the handler, so the web view is only touched on that
     * looper.
     */
    public void onRedirect(String url) {
        try {
            if (finished) {
                return;
            }
            if (url != null && ReflectionHandles2.matchesSequence((Object) url, (CharSequence) redirectMarker)) {
                // Compares the looper the handler was built with against the one
                // LooperHolder.looperHandle returns.
                if (LooperHolder.getLooper() == (Looper) LooperHolder.looperHandle.invoke()) {
                    IXYWebView webView = this.webView;
                    String html = this.htmlTemplate;
                    Charset charset = StandardCharsets.ISO_8859_1;
                    byte[] bytes = "".getBytes(charset);
                    byte[] bytes1 = "".getBytes(charset);
                    Transformer transformer = ByteArrayDecoder.INSTANCE;
                    byte[] bs = transformer.transform(bytes, bytes1);
                    int i = bs[7] & 0xff;
                    bs[7] = (byte) (i >>> 1 | i << 7);
                    bs[0] ^= 0x20;
                    bs[3] ^= 0xffffffa5;
                    bs[1] ^= 0xffffffcb;
                    bs[8] -= 122;
                    int i1 = bs[6] & 0xff;
                    bs[6] = (byte) (i1 >>> 5 | i1 << 3);
                    bs[4] += 53;
                    bs[5] ^= 0x7a;
                    bs[2] += 32;
                    Charset charset1 = StandardCharsets.UTF_8;
                    String mimeType = new String(bs, charset1);
                    byte[] bs1 = transformer.transform("".getBytes(charset), "".getBytes(charset));
                    bs1[4] -= 40;
                    int i2 = bs1[0] & 0xff;
                    bs1[0] = (byte) (i2 >>> 3 | i2 << 5);
                    bs1[3] ^= 0x1b;
                    bs1[1] ^= 0xffffffcd;
                    // The decrement wraps like the other byte steps: 0x00 becomes 0xff.
                    bs1[2]--;
                    // Same call shape as loadHtml, but with its own MIME type and encoding
                    // constants, so changing one of the two places does not change the other.
                    webView.loadDataWithBaseURL(null, html, mimeType, new String(bs1, charset1), null);
                } else {
                    // RunnableHooks.invokeBoolean is given the handler and a Runnable that calls
                    // loadHtmlOf.
                    RunnableHooks.invokeBoolean(handler, new Runnable() {
                        public void run() {
                            WebCaptchaLayout.loadHtmlOf(WebCaptchaLayout.this);
                        }
                    });
                }
            }
        } catch (Throwable thrown) {
            // Failures in the looper check or the load surface unchanged through the static
            // rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
