package com.lorvodex.tiny.internal;

import android.os.IBinder;

public class BinderHandle {
    public static MethodInvoker2<IBinder> binderHandle;

    static {
        ReflectionInjector.injectStaticFields(BinderHandle.class, ReflectHelper.resolveClass(BinderLookup.binderLookup.isAvailable()));
    }
}
