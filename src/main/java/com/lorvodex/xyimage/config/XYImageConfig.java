package com.lorvodex.xyimage.config;

import com.lorvodex.xyimage.base.Log;

/** Switches of the maker's image library; the app keeps their defaults. */
public final class XYImageConfig {
    private static final XYImageConfig INSTANCE = new XYImageConfig();

    public static XYImageConfig getInstance() {
        return INSTANCE;
    }

    /** Off: drawee controllers keep Fresco's default animated drawable factories. */
    public boolean isFrescoMemoryFixedAnimationDrawableFactorySwitch() {
        return false;
    }

    /** No level set: the image library's log keeps its own minimum (WARN). */
    public Log.LEVEL getLogLevel() {
        return null;
    }
}
