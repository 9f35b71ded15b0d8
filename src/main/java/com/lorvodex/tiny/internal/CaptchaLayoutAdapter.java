/*
 * Forwards a captcha layout's create, destroy and configuration-change events to a replaceable
 * CaptchaLayoutCallback. Each instance starts with a fresh default callback. setCaptchaData swaps
 * in the callback carried by non-null captcha data, and setCaptchaLayoutCallback swaps in any
 * given one, so later events reach whichever was set last.
 */
package com.lorvodex.tiny.internal;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.lorvodex.tiny.walify.CaptchaData;
import com.lorvodex.tiny.walify.CaptchaLayoutCallback;
import com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout;

public abstract class CaptchaLayoutAdapter extends BaseCaptchaLayout {
    public com.lorvodex.tiny.walify.CaptchaLayoutCallback layoutCallback;

    public CaptchaLayoutAdapter(Application application) {
        super(application);
        this.layoutCallback = new com.lorvodex.tiny.walify.CaptchaLayoutCallback();
    }

    @Override // com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout
    public void onCreate(Context context) {
        this.layoutCallback.onCreate(context);
    }

    @Override // com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout
    public void onDestroy(Context context) {
        this.layoutCallback.onDestroy(context);
    }

    @Override // com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout
    public void onConfigurationChanged(Configuration configuration) {
        this.layoutCallback.onConfigurationChanged(configuration);
        // The callback sees the new configuration before the base layout handles it.
        super.onConfigurationChanged(configuration);
    }

    @Override // com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout
    public void setCaptchaData(CaptchaData captchaData) {
        // The base class stores the data first; a null data object, or a null callback on it,
        // keeps the current callback.
        super.setCaptchaData(captchaData);
        if (captchaData != null && captchaData.layoutCallback != null) {
            setCaptchaLayoutCallback(captchaData.layoutCallback);
        }
    }

    /**
     * The argument is stored as is; if it is null, the next forwarded lifecycle call throws
     * NullPointerException.
     */
    public void setCaptchaLayoutCallback(com.lorvodex.tiny.walify.CaptchaLayoutCallback captchaLayoutCallback) {
        this.layoutCallback = captchaLayoutCallback;
    }
}
