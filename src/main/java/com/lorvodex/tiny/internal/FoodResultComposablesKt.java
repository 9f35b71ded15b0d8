package com.lorvodex.tiny.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.biometric.BiometricManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvodex.tiny.ExtraInfoProvider;
import com.lorvodex.tiny.Tiny;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

class FoodResultComposablesKt {

    public static Object cutoutInfo;
    public static PackageInfo packageInfo;
    public static Tiny.OnGidRequestListener gidListener;
    public static String gid = "";
    public static String screenMetricsInfo;
    public static final Object packageInfoLock = new Object();
    public static final Object gidLock = new Object();

    @Keep
    public static native Object a(int type, Object... args);
    public static Gson gson;

    public static void startActivity(Object[] args) {
        try {
            Context applicationContext = Tiny.getApplicationContext();
            Object[] callArgs = {(Intent) args[0], (Bundle) args[1]};
            ContextServices.startActivityMethod.invoke(applicationContext, callArgs);
        } catch (Throwable e) {}
    }

    // Routes a request id to the matching helper.
    @Keep
    public static Object dispatch(int type, Object... args) throws Throwable {
        Object empty = null;
        switch (type) {
            case -2141007161:
                {
                    Tiny.OnGidRequestListener listener = (Tiny.OnGidRequestListener) args[0];
                    synchronized (gidLock) {
                        gidListener = listener;
                        String currentGid = gid;
                        if (currentGid != null && listener != null) {
                            listener.onRequest(currentGid);
                        }
                    }
                    return null;
                }
            case -2137084412:
                if (screenMetricsInfo == null) {
                    Context applicationContext = Tiny.getApplicationContext();
                    Charset charset = StandardCharsets.ISO_8859_1;
                    byte[] bytes = "".getBytes(charset);
                    byte[] bytes1 = "".getBytes(charset);
                    ByteDecoder decoder = ByteMixer.decoder;
                    byte[] serviceName = decoder.decode(bytes, bytes1);
                    serviceName[5] += 122;
                    serviceName[4] ^= 0x12;
                    serviceName[2] -= 59;
                    int i1 = serviceName[1] & 0xff;
                    serviceName[1] = (byte) (i1 >>> 5 | i1 << 3);
                    int i2 = serviceName[0] & 0xff;
                    serviceName[0] = (byte) (i2 >>> 4 | i2 << 4);
                    serviceName[3] ^= 0xfffffffc;
                    Charset charset1 = StandardCharsets.UTF_8;
                    Display display = DisplayHookHolder.getDisplay((WindowManager) ContextServices.getRawValue(applicationContext, new String(serviceName, charset1)));
                    Object[] metricsArgs = new Object[1];
                    DisplayMetrics metrics = new DisplayMetrics();
                    metricsArgs[0] = metrics;
                    DisplayMethods.metricsMethod.invoke(display, metricsArgs);
                    StringBuilder builder = AppendHelper.append(new StringBuilder(), metrics.widthPixels);
                    byte[] separator = decoder.decode("".getBytes(charset), "".getBytes(charset));
                    separator[0] ^= 0xffffffcf;
                    StringBuilder builder1 = AppendHelper.append(AppendHelper.append(builder, new String(separator, charset1)), metrics.heightPixels);
                    byte[] separator1 = decoder.decode("".getBytes(charset), "".getBytes(charset));
                    separator1[0] ^= 0xd;
                    screenMetricsInfo = ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder1, new String(separator1, charset1)), metrics.densityDpi));
                }
                return screenMetricsInfo;
            case -2036859277:
                {
                    SampleCollector collector = SampleCollector.INSTANCE;
                    int first = NumberAccess.getInt((Integer) args[0]);
                    int second = NumberAccess.getInt((Integer) args[1]);
                    Float value = (Float) args[2];
                    collector.record(first, second, NumberAccess.floatMethod.invoke(value).floatValue(), NumberAccess.getLong((Long) args[3]), NumberAccess.getLong((Long) args[4]));
                    return null;
                }
            case -2003862790:
                {
                    Object loader = args[2];
                    return ClassUtils.forName((String) args[0], BooleanUtils.unbox((Boolean) args[1]),
                            loader instanceof Class ? ClassHelper.getClassLoader((Class) loader) : (ClassLoader) loader);
                }
            case -1832138622:
                {
                    int handlerId = NumberAccess.getInt((Integer) args[0]);
                    Class[] interfaces = ClassUtils.loadClasses(ClassHelper.getClassLoader(FoodResultComposablesKt.class), (Object[]) args[1]);
                    return Proxy.newProxyInstance(NativeInvocationHandler.classLoader, interfaces, new NativeInvocationHandler(handlerId));
                }
            case -1830555459:
                if (cutoutInfo == null) {
                    Context applicationContext = Tiny.getApplicationContext();
                    if (Build.VERSION.SDK_INT >= 29) {
                        try {
                            Charset charset = StandardCharsets.ISO_8859_1;
                            byte[] bytes = "".getBytes(charset);
                            byte[] bytes1 = "".getBytes(charset);
                            byte[] serviceName = ByteMixer.decoder.decode(bytes, bytes1);
                            serviceName[2] += 5;
                            serviceName[0] += 100;
                            int i1 = serviceName[3] & 0xff;
                            serviceName[3] = (byte) (i1 >>> 7 | i1 << 1);
                            int i2 = serviceName[4] & 0xff;
                            serviceName[4] = (byte) (i2 << 3 | i2 >>> 5);
                            serviceName[5] ^= 0x47;
                            serviceName[1] ^= 0x76;
                            Charset charset1 = StandardCharsets.UTF_8;
                            Display display = DisplayHookHolder.getDisplay((WindowManager) ContextServices.getRawValue(applicationContext,
                                    new String(serviceName, charset1)));
                            DisplayCutout cutout = DisplayMethods.cutoutMethod.invoke(display);
                            if (cutout != null) {
                                int[] insets = new int[20];
                                insets[0] = CutoutMethods.safeInsetLeft.invoke(cutout).intValue();
                                insets[1] = CutoutMethods.safeInsetTop.invoke(cutout).intValue();
                                insets[2] = CutoutMethods.safeInsetRight.invoke(cutout).intValue();
                                insets[3] = CutoutMethods.safeInsetBottom.invoke(cutout).intValue();
                                insets[4] = CutoutMethods.getBoundingRectLeft(cutout).left;
                                insets[5] = CutoutMethods.getBoundingRectLeft(cutout).top;
                                insets[6] = CutoutMethods.getBoundingRectLeft(cutout).right;
                                int bottom = CutoutMethods.getBoundingRectLeft(cutout).bottom;
                                int left = CutoutMethods.getBoundingRectTop(cutout).left;
                                int top = CutoutMethods.getBoundingRectTop(cutout).top;
                                int right = CutoutMethods.getBoundingRectTop(cutout).right;
                                int bottom1 = CutoutMethods.getBoundingRectTop(cutout).bottom;
                                int left1 = CutoutMethods.getBoundingRectRight(cutout).left;
                                int top1 = CutoutMethods.getBoundingRectRight(cutout).top;
                                int right1 = CutoutMethods.getBoundingRectRight(cutout).right;
                                int bottom2 = CutoutMethods.getBoundingRectRight(cutout).bottom;
                                int left2 = CutoutMethods.getBoundingRectBottom(cutout).left;
                                int top2 = CutoutMethods.getBoundingRectBottom(cutout).top;
                                int right2 = CutoutMethods.getBoundingRectBottom(cutout).right;
                                int bottom3 = CutoutMethods.getBoundingRectBottom(cutout).bottom;
                                insets[7] = bottom;
                                insets[8] = left;
                                insets[9] = top;
                                insets[10] = right;
                                insets[11] = bottom1;
                                insets[12] = left1;
                                insets[13] = top1;
                                insets[14] = right1;
                                insets[15] = bottom2;
                                insets[16] = left2;
                                insets[17] = top2;
                                insets[18] = right2;
                                insets[19] = bottom3;
                                cutoutInfo = insets;
                            } else {
                                cutoutInfo = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                            }
                        } catch (Exception e) {
                            cutoutInfo = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        }
                    } else {
                        cutoutInfo = new int[0];
                    }
                }
                return cutoutInfo;
            case -1784661091:
                {
                    Pair[] pairs = (Pair[]) args[0];
                    Long id = (Long) args[1];
                    boolean flag = BooleanUtils.unbox((Boolean) args[2]);
                    String name = (String) args[3];
                    String suffix = FileUploadQueue.nameSuffix;
                    File file = null;
                    Throwable error;
                    try {
                        file = FileCreator.createArchive(pairs, name);
                    } catch (Throwable e1) {
                        error = e1;
                        FileUploadQueue.reportFailure(file == null ? null : FileHelper.getPath(file), id, ErrorFormatter.format(error), false);
                        return null;
                    }
                    try {
                        synchronized (FileUploadQueue.lock) {
                            ArrayList<Pair<File, FileUploadQueue.Task>> pending = FileUploadQueue.pending;
                            Object[] nameArgs = new Object[1];
                            long idValue = NumberAccess.getLong(id);
                            StringBuilder builder = new StringBuilder();
                            nameArgs[0] = Base64Helper.encode(StringHelper.getBytes(name, StandardCharsets.UTF_8), 0);
                            String taskName = ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder, a(-402298035, nameArgs)), FileUploadQueue.nameSuffix));
                            FileUploadQueue.Task task = new FileUploadQueue.Task(idValue, flag, taskName);
                            ListHelper.add(pending, new Pair(file, task));
                        }
                        FileUploadQueue.schedule();
                        return null;
                    } catch (Throwable e1) {
                        error = e1;
                    }
                    FileUploadQueue.reportFailure(file == null ? null : FileHelper.getPath(file), id, ErrorFormatter.format(error), false);
                    return null;
                }
            case -1731586644:
                {
                    DeviceInfoCache cache = DeviceInfoCache.INSTANCE;
                    if (cache.primaryInfo == null) {
                        synchronized (cache) {
                            if (cache.primaryInfo == null) {
                                cache.ensureLoaded();
                                cache.primaryInfo = cache.loadPrimaryInfo();
                            }
                        }
                    }
                    return cache.primaryInfo;
                }
            case -1672727224:
                return Tiny.getApplicationContext().getApplicationInfo().dataDir;
            case -1658967320:
                {
                    String name = (String) args[0];
                    long first = NumberAccess.getLong((Long) args[1]);
                    long second = NumberAccess.getLong((Long) args[2]);
                    int[] values = (int[]) args[3];
                    return new TimingRecord(name, first, second, values);
                }
            case -1407078415:
                return ClassUtils.forName((String) args[0]);
            case -1381378836:
                return Tiny.getHostProvider().getActivityLifecycleCallbacks();
            case -1241651044:
                return ConfigState.instance.value;
            case -1234945388:
                {
                    long value = NumberAccess.getLong((Long) args[0]);
                    Looper looper = WorkerLooper.get();
                    HandlerHelper.post(new Handler(looper), () -> dispatchLongArg(value));
                    return null;
                }
            case -1140131910:
                {
                    DeviceInfoCache cache = DeviceInfoCache.INSTANCE;
                    String key = (String) args[0];
                    cache.ensureLoaded();
                    return PropertyLookup.get(cache.properties, key);
                }
            case -1130790825:
                return RuntimeState.instance.value;
            case -1012975593:
                return getPackageInfo();
            case -948241734:
                FileUploadQueue.upload((String[]) args[0], (Long) args[1], BooleanUtils.unbox((Boolean) args[2]), (String) args[3]);
                return null;
            case -916760267:
                {
                    Object data = args[1];
                    if (data instanceof Integer) {
                        ((FileCreator.PartWriter) args[0]).write(NumberAccess.getInt((Integer) data), NumberAccess.getLong((Long) args[2]));
                    } else {
                        ((FileCreator.PartWriter) args[0]).write((ByteBuffer) data, BooleanUtils.unbox((Boolean) args[2]));
                    }
                    return null;
                }
            case -838674525:
                return ContextInfo.collect(Tiny.getApplicationContext());
            case -669804045:
                return PropertyReader.read((String) args[0], NumberAccess.getInt((Integer) args[1]));
            case -603473171:
                return DeviceInfoCache.INSTANCE.getSummary();
            case -572081500:
                return EnvironmentChecker.inspect(Tiny.getApplicationContext(), DeviceInfoCache.INSTANCE.getIdentity());
            case -539068665:
                {
                    DeviceInfoCache cache = DeviceInfoCache.INSTANCE;
                    if (cache.secondaryInfo == null) {
                        synchronized (cache) {
                            if (cache.secondaryInfo == null) {
                                cache.ensureLoaded();
                                cache.secondaryInfo = DeviceInfoCache.buildSecondaryInfo(cache.seed, cache.getSource());
                            }
                        }
                    }
                    return cache.secondaryInfo;
                }
            case -408473522:
                setGid((String) args[0]);
                return null;
            case -402324087:
                return getGid();
            case -273856595:
                return DeviceInfoCache.INSTANCE.getDetails();
            case -185046041:
                {
                    String path = (String) args[0];
                    AtomicLong counter = FileCreator.counter;
                    return BooleanUtils.box(FileCreator.delete(new File(path)));
                }
            case -160992145:
                {
                    if (args[2] != null) {
                        Object target = args[0];
                        return ClassUtils.getField(target instanceof Class ? (Class) target : ReflectHelper.resolveClass(target), (byte[]) args[2], (String) args[1]);
                    }
                    Object target = args[0];
                    return ClassUtils.getField(target instanceof Class ? (Class) target : ReflectHelper.resolveClass(target), (String) args[1]);
                }
            case -119822779:
                {
                    long value0 = NumberAccess.getLong((Long) args[0]);
                    long value1 = NumberAccess.getLong((Long) args[1]);
                    long value2 = NumberAccess.getLong((Long) args[2]);
                    long value3 = NumberAccess.getLong((Long) args[3]);
                    long value4 = NumberAccess.getLong((Long) args[4]);
                    return new StatsCollector.Sample(value0, value1, value2, value3, value4);
                }
            case -118926896:
                return SystemInfoStore.query((String) args[0], (String) args[1]);
            case -118881449:
                return SystemInfoStore.listAll();
            case -112329572:
                return FloatHelper.box(getRefreshRate());
            case -75778938:
                {
                    Object target = args[0];
                    Field field = ClassUtils.getField(target instanceof Class ? (Class) target : ClassUtils.forName((String) target), (String) args[1]);
                    field.setAccessible(true);
                    return field.get(null);
                }
            case -9316276:
                {
                    Object target = args[0];
                    return ClassUtils.describeClass(target instanceof Class ? (Class) target : ReflectHelper.resolveClass(target));
                }
            case 99461802:
                return ContextServices.getResources(Tiny.getApplicationContext());
            case 155663117:
                {
                    ExtraInfoProvider extraInfoProvider = Tiny.getOptions().getExtraInfoProvider();
                    return extraInfoProvider != null ? extraInfoProvider.get() : empty;
                }
            case 210933917:
                return loadCachedAsset((String) args[0]);
            case 251897548:
                return getCameraInfo();
            case 291582319:
                {
                    if (args[2] != null) {
                        Object target = args[0];
                        return ClassUtils.newInstance(target instanceof Class ? (Class) target : ReflectHelper.resolveClass(target), (byte[]) args[2], (Object[]) args[1]);
                    }
                    Object target = args[0];
                    return ClassUtils.newInstance(target instanceof Class ? (Class) target : ReflectHelper.resolveClass(target), (Object[]) args[1]);
                }
            case 375601504:
                {
                    String name = (String) args[0];
                    String[] paths = (String[]) args[1];
                    return new FileCreator.PartWriter(name, paths);
                }
            case 439429896:
                {
                    Context applicationContext = Tiny.getApplicationContext();
                    String tag = BiometricHelper.tag;
                    return IntegerHelper.box(BiometricManager.from(applicationContext).canAuthenticate(33023));
                }
            case 449882102:
                return IntegerHelper.box(EnvironmentChecker.getStatus(Tiny.getApplicationContext(), DeviceInfoCache.INSTANCE.getIdentity()));
            case 515653085:
                return getSignatureMd5();
            case 515688160:
                return ObjectInspector.inspect(args[0]);
            case 574792330:
                return readAssetBytes((String) args[0]);
            case 595844294:
                {
                    long value = NumberAccess.getLong((Long) args[0]);
                    return new TimerHelper.Timeout(value);
                }
            case 638181258:
                return ClassUtils.dump();
            case 737458100:
                {
                    if (args[3] != null) {
                        Object target = args[0];
                        return ClassUtils.getMethod(target instanceof Class ? (Class) target : ReflectHelper.resolveClass(target), (String) args[1], (byte[]) args[3],
                                (Object[]) args[2]);
                    }
                    Object target = args[0];
                    return ClassUtils.getMethod(target instanceof Class ? (Class) target : ReflectHelper.resolveClass(target), (String) args[1], (Object[]) args[2]);
                }
            case 817228362:
                return EnvironmentChecker.isDetected(Tiny.getApplicationContext(), DeviceInfoCache.INSTANCE.getIdentity()) ? BooleanUtils.box(true) : empty;
            case 823729842:
                return HttpRequester.request(BooleanUtils.unbox((Boolean) args[0]), BooleanUtils.unbox((Boolean) args[1]), (String) args[2], (String) args[3],
                        (byte[]) args[4], (Map) args[5]);
            case 955579746:
                return getDisplayInfoJson();
            case 981062941:
                return EnvironmentChecker.probe(Tiny.getApplicationContext(), DeviceInfoCache.INSTANCE.getIdentity());
            case 1117184084:
                {
                    Looper looper = WorkerLooper.get();
                    HandlerHelper.post(new Handler(looper), new ContextTask(args, 1));
                    return null;
                }
            case 1118676443:
                return DeviceInfoCache.INSTANCE.getValue((String) args[0], NumberAccess.getInt((Integer) args[1]));
            case 1118800894:
                return Tiny.getApplicationContext().getPackageName();
            case 1215381724:
                return Tiny.getHostProvider().metricsReq(NumberAccess.getInt((Integer) args[0]));
            case 1217003425:
                return getCertificateDigest();
            case 1229221892:
                {
                    FileCreator.deleteAll(FileCreator.listStale());
                    return null;
                }
            case 1264270303:
                try {
                    Tiny.getHostProvider()
                            .trackStrategyExecution((String) args[0], (String) args[1], BooleanUtils.unbox((Boolean) args[2]),
                            (String) args[3]);
                } catch (Throwable e) {}
                return null;
            case 1264345187:
                FileUploadQueue.upload(((FileCreator.PartWriter) args[0]).getPaths(), (Long) args[1], BooleanUtils.unbox((Boolean) args[2]), (String) args[3]);
                return null;
            case 1301432540:
                {
                    Looper looper = WorkerLooper.get();
                    HandlerHelper.post(new Handler(looper), new ContextTask(args, 0));
                    return null;
                }
            case 1303365936:
                return Tiny.getApplicationContext();
            case 1421672744:
                return Tiny.getHostProvider().getMMKVptr();
            case 1431215070:
                dumpStaticFields((Class) args[0], (StringBuilder) args[1]);
                return null;
            case 1563843971:
                {
                    Pair phoneInfo = Tiny.getHostProvider().getPhoneInfo(NumberAccess.getInt((Integer) args[0]), BooleanUtils.unbox((Boolean) args[1]));
                    if (phoneInfo == null) {
                        return null;
                    }
                    return new Object[]{phoneInfo.first, phoneInfo.second};
                }
            case 1617103838:
                return EnvironmentChecker.scan(Tiny.getApplicationContext(), DeviceInfoCache.INSTANCE.getIdentity());
            case 1727132615:
                StartupTasks.run();
                return null;
            case 1787910717:
                return SystemInfoStore.snapshot();
            case 1889475879:
                {
                    Object target = args[0];
                    return ClassUtils.findMethod(target instanceof Class ? (Class) target : ReflectHelper.resolveClass(target), (String) args[1]);
                }
            case 2024113598:
                return getDeviceInfo();
            default:
                return null;
        }
    }

    @Keep
    private FoodResultComposablesKt() {
    }

    @Keep
    private FoodResultComposablesKt(FoodResultComposablesKt other) {
    }

    public static void dispatchLongArg(long factor) {
        a(1171349081, LongHelper.box(factor));
    }

    public static void dumpStaticFields(Class<?> clazz, StringBuilder out) {
        Stack layer = new Stack<>();
        HashMap tmp = new HashMap<>();
        StackHelper.push(layer, new Pair(clazz, tmp));
        while (!StackHelper.isEmpty(layer)) {
            Pair entry = (Pair) StackHelper.pop(layer);
            Class c = (Class) entry.first;
            HashMap map = (HashMap) entry.second;
            Field[] fields;
            int i;
            try {
                if (ClassUtils.isCacheEnabled()) {
                    fields = (Field[]) ((ConcurrentHashMap) ClassUtils.fieldCache).get(c);
                } else {
                    fields = null;
                }
                i = 0;
                if (fields == null) {
                    ClassUtils.init((Context) null);
                    Method getDeclaredFields = ClassUtils.getDeclaredFieldsMethod;
                    Object[] callArgs = {c, new Object[0]};
                    fields = (Field[]) ClassUtils.invoker.invoke(getDeclaredFields, callArgs);
                    int length = fields.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        fields[i1].setAccessible(true);
                    }
                    if (ClassUtils.isCacheEnabled()) {
                        ((ConcurrentHashMap) ClassUtils.fieldCache).put(c, fields);
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw (SecurityException) ClassUtils.wrap(e);
            }
            int length = fields.length;
            for (int i1 = 0; i1 < length; i1++) {
                Field f = fields[i1];
                if (Modifier.isStatic(f.getModifiers())) {
                    String key = f.getName();
                    try {
                        MapHelper.put(map, key, f.get(null));
                    } catch (IllegalAccessException e) {
                        Charset charset = StandardCharsets.ISO_8859_1;
                        byte[] bytes = "".getBytes(charset);
                        byte[] bytes1 = "".getBytes(charset);
                        byte[] placeholder = ByteMixer.decoder.decode(bytes, bytes1);
                        placeholder[3] += 54;
                        int i2 = placeholder[5] & 0xff;
                        placeholder[5] = (byte) (i2 >>> 6 | i2 << 2);
                        placeholder[0] += 33;
                        placeholder[2] ^= 0xffffffa0;
                        placeholder[6] ^= 0x30;
                        placeholder[4] ^= 0xffffffca;
                        int i5 = placeholder[1] & 0xff;
                        placeholder[1] = (byte) (i5 >>> 7 | i5 << 1);
                        MapHelper.put(map, key, new String(placeholder, StandardCharsets.UTF_8));
                    }
                }
            }
            Class[] classes;
            try {
                if (ClassUtils.isCacheEnabled()) {
                    classes = (Class[]) ((ConcurrentHashMap) ClassUtils.innerClassCache).get(c);
                } else {
                    classes = null;
                }
                if (classes == null) {
                    ClassUtils.init((Context) null);
                    Method getDeclaredClasses = ClassUtils.getDeclaredClassesMethod;
                    Object[] callArgs = {c, new Object[0]};
                    classes = (Class[]) ClassUtils.invoker.invoke(getDeclaredClasses, callArgs);
                    if (ClassUtils.isCacheEnabled()) {
                        ((ConcurrentHashMap) ClassUtils.innerClassCache).put(c, classes);
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw (SecurityException) ClassUtils.wrap(e);
            }
            int length1 = classes.length;
            for (; i < length1; i++) {
                Class c2 = classes[i];
                HashMap m = new HashMap<>();
                MapHelper.put(map, ClassHelper.getName(c2), m);
                StackHelper.push(layer, new Pair(c2, m));
            }
        }
        Gson g = gson;
        if (g == null) {
            synchronized (FoodResultComposablesKt.class) {
                g = new GsonBuilder().create();
                gson = g;
            }
        }
        g.toJson(tmp, HashMap.class, out);
    }

    public static String getCameraInfo() {
        CameraCharacteristics.Key[] keys;
        String[] keyStrings;
        JSONArray array;
        String[] ids;
        int length;
        int i;
        CameraManager cameraManager;
        Throwable error;
        try {
            Context context = Tiny.getApplicationContext();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            ByteDecoder decoder = ByteMixer.decoder;
            byte[] serviceName = decoder.decode(bytes, bytes1);
            int i1 = serviceName[3] & 0xff;
            serviceName[3] = (byte) (i1 >>> 2 | i1 << 6);
            serviceName[1] ^= 0xffffffce;
            serviceName[0] += 38;
            int i2 = serviceName[4] & 0xff;
            serviceName[4] = (byte) (i2 >>> 7 | i2 << 1);
            serviceName[5] += 4;
            serviceName[2] ^= 0xffffffff;
            Charset charset1 = StandardCharsets.UTF_8;
            cameraManager = (CameraManager) ContextServices.getRawValue(context, new String(serviceName, charset1));
            if (cameraManager == null) {
                return null;
            }
            ids = CameraManagerMethods.cameraIdListMethod.invoke(cameraManager);
            if (ids == null) {
                return null;
            }
            keys = new CameraCharacteristics.Key[]{CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE,
                    CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE,
                    CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, CameraCharacteristics.LENS_FACING,
                    CameraCharacteristics.SENSOR_ORIENTATION, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                    CameraCharacteristics.JPEG_AVAILABLE_THUMBNAIL_SIZES,
                    CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE,
                    CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE,
                    CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES};
            byte[] keyBytes0 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes0[0] ^= 0xffffffef;
            String key0 = new String(keyBytes0, charset1);
            byte[] keyBytes1 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes1[0] ^= 0x36;
            String key1 = new String(keyBytes1, charset1);
            byte[] keyBytes2 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes2[0] ^= 0xffffffb9;
            String key2 = new String(keyBytes2, charset1);
            byte[] keyBytes3 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes3[0] ^= 0xffffff89;
            String key3 = new String(keyBytes3, charset1);
            byte[] keyBytes4 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes4[0] ^= 0xffffff9f;
            String key4 = new String(keyBytes4, charset1);
            byte[] keyBytes5 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes5[0] ^= 0xffffffdc;
            String key5 = new String(keyBytes5, charset1);
            byte[] keyBytes6 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes6[0] ^= 0xffffffdd;
            String key6 = new String(keyBytes6, charset1);
            byte[] keyBytes7 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes7[0] ^= 0xffffffed;
            String key7 = new String(keyBytes7, charset1);
            byte[] keyBytes8 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes8[0] ^= 0xfffffff5;
            String key8 = new String(keyBytes8, charset1);
            byte[] keyBytes9 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes9[0] ^= 0xffffffa2;
            String key9 = new String(keyBytes9, charset1);
            byte[] keyBytes10 = decoder.decode("".getBytes(charset), "".getBytes(charset));
            keyBytes10[0] ^= 0x2c;
            keyStrings = new String[]{key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, new String(keyBytes10, charset1)};
            array = new JSONArray();
            length = ids.length;
            i = 0;
        } catch (Throwable e1) {
            error = e1;
            return null;
        }
        while (true) {
            String id;
            JSONObject cameraJson;
            try {
                if (i >= length) {
                    return ReflectHelper.getString(array);
                }
                id = ids[i];
                cameraJson = new JSONObject();
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] bytes = "".getBytes(charset);
                byte[] bytes1 = "".getBytes(charset);
                byte[] idKey = ByteMixer.decoder.decode(bytes, bytes1);
                idKey[0] ^= 0xfffffff1;
                Charset charset1 = StandardCharsets.UTF_8;
                JsonInvoker.put(cameraJson, new String(idKey, charset1), id);
            } catch (Throwable e1) {
                error = e1;
                break;
            }
            doneBlock: {
                Throwable failure;
                failedBlock: {
                    CameraCharacteristics characteristics;
                    int i1;
                    try {
                        characteristics = CameraManagerMethods.characteristicsMethod.invoke(cameraManager, id);
                        i1 = 0;
                    } catch (Throwable e2) {
                        failure = e2;
                        break failedBlock;
                    }
                    while (true) {
                        if (i1 < 11) {
                            Object value;
                            try {
                                Object[] getArgs = {keys[i1]};
                                value = CameraCharacteristicsMethods.getMethod.invoke(characteristics, getArgs);
                            } catch (Throwable e2) {
                                try {
                                    Charset charset = StandardCharsets.ISO_8859_1;
                                    byte[] bytes = "".getBytes(charset);
                                    byte[] bytes1 = "".getBytes(charset);
                                    byte[] fallback = ByteMixer.decoder.decode(bytes, bytes1);
                                    fallback[2] ^= 0xffffffc8;
                                    fallback[1] ^= 0xffffff95;
                                    fallback[0] -= 106;
                                    Charset charset1 = StandardCharsets.UTF_8;
                                    value = new String(fallback, charset1);
                                } catch (Throwable e3) {
                                    failure = e3;
                                    break;
                                }
                            }
                            try {
                                JsonInvoker.put(cameraJson, keyStrings[i1], valueToString(value));
                                i1++;
                                continue;
                            } catch (Throwable e2) {
                                failure = e2;
                            }
                            break;
                        }
                        break doneBlock;
                    }
                }
                try {
                    Charset charset = StandardCharsets.ISO_8859_1;
                    byte[] bytes = "".getBytes(charset);
                    byte[] bytes1 = "".getBytes(charset);
                    byte[] errorKey = ByteMixer.decoder.decode(bytes, bytes1);
                    errorKey[0] ^= 0x3d;
                    Charset charset1 = StandardCharsets.UTF_8;
                    JsonInvoker.put(cameraJson, new String(errorKey, charset1), ClassHelper.getName(ReflectHelper.resolveClass(failure)));
                } catch (Throwable e2) {}
            }
            try {
                JsonArrays.put(array, cameraJson);
                i++;
            } catch (Throwable e1) {
                error = e1;
                break;
            }
        }
        return null;
    }

    public static String valueToString(Object value) {
        try {
            if (value == null) {
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] bytes = "".getBytes(charset);
                byte[] bytes1 = "".getBytes(charset);
                byte[] nullText = ByteMixer.decoder.decode(bytes, bytes1);
                nullText[1] ^= 0x4c;
                nullText[0] ^= 0x17;
                nullText[2] -= 56;
                nullText[3] -= 30;
                Charset charset1 = StandardCharsets.UTF_8;
                return new String(nullText, charset1);
            }
            if (value instanceof int[]) {
                Object[] callArgs = {(int[]) value};
                return ArraysMethods.intArrayToString.invoke(callArgs);
            }
            if (value instanceof float[]) {
                Object[] callArgs = {(float[]) value};
                return ArraysMethods.floatArrayToString.invoke(callArgs);
            }
            if (value instanceof long[]) {
                Object[] callArgs = {(long[]) value};
                return ArraysMethods.longArrayToString.invoke(callArgs);
            }
            if (value instanceof Object[]) {
                Object[] callArgs = {(Object[]) value};
                return ArraysMethods.objectArrayToString.invoke(callArgs);
            }
            return StringHelper.valueOfMethod.invoke(value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] readAssetBytes(String assetPath) throws IllegalArgumentException, IOException {
        Context context = Tiny.getApplicationContext();
        if (context != null && !TextHelper.isEmpty(assetPath)) {
            AssetManager assetManager = ContextServices.getAssetManager(context);
            copyBlock: {
                Throwable error;
                ByteArrayOutputStream baos;
                Throwable pending;
                outputBlock: {
                    InputStream fis;
                    try {
                        baos = new ByteArrayOutputStream();
                        try {
                            fis = AssetMethods.openMethod.invoke(assetManager, assetPath);
                        } catch (Throwable e2) {
                            pending = e2;
                            break outputBlock;
                        }
                    } catch (Throwable e2) {
                        error = e2;
                        break copyBlock;
                    }
                    try {
                        byte[] ret = new byte[1024];
                        while (true) {
                            int len = InputStreams.read(fis, ret);
                            if (len == -1) {
                                break;
                            }
                            OutputStreams.write(baos, ret, 0, len);
                        }
                    } catch (Throwable e2) {
                        if (fis != null) {
                            try {
                                StreamCloser.close(fis);
                            } catch (Throwable e3) {
                                try {
                                    ThrowableHelper.addSuppressed(e2, e3);
                                } catch (Throwable e4) {
                                    pending = e4;
                                    break outputBlock;
                                }
                            }
                        }
                        try {
                            throw e2;
                        } catch (Throwable e3) {
                            pending = e3;
                            break outputBlock;
                        }
                    }
                    byte[] result;
                    try {
                        if (fis != null) {
                            StreamCloser.close(fis);
                        }
                        result = ByteStreams.toByteArray(baos);
                    } catch (Throwable e2) {
                        pending = e2;
                        break outputBlock;
                    }
                    try {
                        OutputStreams.close(baos);
                        return result;
                    } catch (Throwable e2) {
                        error = e2;
                        break copyBlock;
                    }
                }
                try {
                    try {
                        OutputStreams.close(baos);
                    } catch (Throwable e2) {
                        ThrowableHelper.addSuppressed(pending, e2);
                    }
                    throw pending;
                } catch (Throwable e2) {
                    error = e2;
                }
            }
        }
        return null;
    }

    public static String loadCachedAsset(String assetPath) throws IllegalArgumentException, IOException {
        try {
            Context context = Tiny.getApplicationContext();
            String none = null;
            if (context != null && !TextHelper.isEmpty(assetPath)) {
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] bytes = "".getBytes(charset);
                byte[] bytes1 = "".getBytes(charset);
                ByteDecoder decoder = ByteMixer.decoder;
                byte[] dirName = decoder.decode(bytes, bytes1);
                int i = dirName[2] & 0xff;
                dirName[2] = (byte) (i >>> 7 | i << 1);
                dirName[1] ^= 0xffffffe3;
                dirName[5] ^= 0x58;
                dirName[4] -= 82;
                int i1 = dirName[3] & 0xff;
                dirName[3] = (byte) (i1 >>> 5 | i1 << 3);
                dirName[0] -= 51;
                dirName[6] ^= 0x33;
                Charset charset1 = StandardCharsets.UTF_8;
                File cacheDir = ContextServices.getFileForName(context, new String(dirName, charset1), 0);
                File cachedReferenceFile = new File(cacheDir, assetPath);
                if (FileHelper.exists(cachedReferenceFile) && !FileHelper.isDirectory(cachedReferenceFile)) {
                    return FileHelper.canReadMethod.invoke(cachedReferenceFile).booleanValue() ? FileHelper.getPath(cachedReferenceFile) : none;
                }
                StringBuilder builder = new StringBuilder();
                byte[] prefix = decoder.decode("".getBytes(charset), "".getBytes(charset));
                prefix[0] ^= 0xffffffe7;
                String tempName = ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder, new String(prefix, charset1)), assetPath));
                File cacheFile = new File(cacheDir, tempName);
                if (FileHelper.exists(cacheFile) && !FileHelper.isDirectory(cacheFile)) {
                    return null;
                }
                if (!FileHelper.createNewFileMethod.invoke(cacheFile).booleanValue()) {
                    return null;
                }
                AssetManager assetManager = ContextServices.getAssetManager(context);
                copyBlock: {
                    Throwable error;
                    FileOutputStream fos;
                    Throwable pending;
                    outputBlock: {
                        InputStream fis;
                        try {
                            fos = new FileOutputStream(cacheFile);
                            try {
                                fis = AssetMethods.openMethod.invoke(assetManager, assetPath);
                            } catch (Throwable e2) {
                                pending = e2;
                                break outputBlock;
                            }
                        } catch (Throwable e2) {
                            error = e2;
                            break copyBlock;
                        }
                        renameBlock: {
                            String path;
                            try {
                                byte[] readBuffer = new byte[1024];
                                while (true) {
                                    int charsRead = InputStreams.read(fis, readBuffer);
                                    if (charsRead == -1) {
                                        break;
                                    }
                                    OutputStreams.write(fos, readBuffer, 0, charsRead);
                                }
                                if (!FileHelper.renameToMethod.invoke(cacheFile, cachedReferenceFile).booleanValue()
                                        && (!FileHelper.exists(cachedReferenceFile) || !FileHelper.canReadMethod.invoke(cachedReferenceFile).booleanValue())) {
                                    break renameBlock;
                                }
                                FileHelper.setReadOnlyMethod.invoke(cachedReferenceFile);
                                path = FileHelper.getPath(cachedReferenceFile);
                            } catch (Throwable e2) {
                                if (fis != null) {
                                    try {
                                        StreamCloser.close(fis);
                                    } catch (Throwable e3) {
                                        try {
                                            ThrowableHelper.addSuppressed(e2, e3);
                                        } catch (Throwable e4) {
                                            pending = e4;
                                            break outputBlock;
                                        }
                                    }
                                }
                                try {
                                    throw e2;
                                } catch (Throwable e3) {
                                    pending = e3;
                                    break outputBlock;
                                }
                            }
                            if (fis != null) {
                                try {
                                    StreamCloser.close(fis);
                                } catch (Throwable e2) {
                                    pending = e2;
                                    break outputBlock;
                                }
                            }
                            try {
                                OutputStreams.close(fos);
                                return path;
                            } catch (Throwable e2) {
                                error = e2;
                                break copyBlock;
                            }
                        }
                        if (fis != null) {
                            try {
                                StreamCloser.close(fis);
                            } catch (Throwable e2) {
                                pending = e2;
                                break outputBlock;
                            }
                        }
                        try {
                            OutputStreams.close(fos);
                            return null;
                        } catch (Throwable e2) {
                            error = e2;
                            break copyBlock;
                        }
                    }
                    try {
                        try {
                            OutputStreams.close(fos);
                        } catch (Throwable e2) {
                            ThrowableHelper.addSuppressed(pending, e2);
                        }
                        throw pending;
                    } catch (Throwable e2) {
                        error = e2;
                    }
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String getDisplayInfoJson() {
        JSONObject data = new JSONObject();
        Context appContext = Tiny.getApplicationContext();
        resourcesBlock: {
            Throwable error;
            failedBlock: {
                Resources res;
                JSONObject sizeJson;
                String[] sizeNames;
                String[] sizeKeys;
                int index;
                try {
                    res = ContextServices.getResources(appContext);
                    sizeJson = new JSONObject();
                    Charset charset = StandardCharsets.ISO_8859_1;
                    byte[] nameBytes = ByteMixer.decode(2206,
                            "".getBytes(charset),
                            "".getBytes(charset));
                    nameBytes[6] ^= 0x65;
                    nameBytes[9] -= 19;
                    nameBytes[4] ^= 0x13;
                    nameBytes[15] -= 104;
                    nameBytes[12] -= 104;
                    nameBytes[3] += 61;
                    int i1 = nameBytes[13] & 0xff;
                    nameBytes[13] = (byte) (i1 << 7 | i1 >>> 1);
                    nameBytes[5] += 61;
                    nameBytes[16] ^= 0x65;
                    int i2 = nameBytes[8] & 0xff;
                    nameBytes[8] = (byte) (i2 >>> 6 | i2 << 2);
                    int i5 = nameBytes[10] & 0xff;
                    nameBytes[10] = (byte) (i5 << 1 | i5 >>> 7);
                    nameBytes[0] ^= 0x68;
                    int i6 = nameBytes[2] & 0xff;
                    nameBytes[2] = (byte) (i6 << 2 | i6 >>> 6);
                    nameBytes[11] ^= 0x13;
                    int i7 = nameBytes[7] & 0xff;
                    nameBytes[7] = (byte) (i7 << 5 | i7 >>> 3);
                    nameBytes[14] ^= 0x3d;
                    nameBytes[1] += 101;
                    Charset charset1 = StandardCharsets.UTF_8;
                    String name0 = new String(nameBytes, charset1);
                    byte[] nameBytes1 = ByteMixer.decode(2207, "".getBytes(charset), "".getBytes(charset));
                    for (int i8 = 0; i8 < 21; i8++) {
                        nameBytes1[i8] ^= 0x62;
                    }
                    Charset charset2 = StandardCharsets.UTF_8;
                    String name1 = new String(nameBytes1, charset2);
                    Charset charset3 = StandardCharsets.ISO_8859_1;
                    byte[] nameBytes2 = ByteMixer.decode(2208,
                            ""
                            .getBytes(charset3), "".getBytes(charset3));
                    for (int i8 = 0; i8 < 31; i8++) {
                        nameBytes2[i8] ^= 0x6b;
                    }
                    sizeKeys = new String[4];
                    sizeNames = new String[4];
                    sizeNames[0] = name0;
                    sizeNames[1] = name1;
                    Charset charset4 = StandardCharsets.UTF_8;
                    sizeNames[2] = new String(nameBytes2, charset4);
                    Charset charset5 = StandardCharsets.ISO_8859_1;
                    byte[] nameBytes3 = ByteMixer.decode(2209,
                            ""
                            .getBytes(charset5), "".getBytes(charset5));
                    nameBytes3[17] -= 121;
                    nameBytes3[15] -= 121;
                    int i8 = nameBytes3[7] & 0xff;
                    nameBytes3[7] = (byte) (i8 << 1 | i8 >>> 7);
                    int i9 = nameBytes3[4] & 0xff;
                    nameBytes3[4] = (byte) (i9 >>> 3 | i9 << 5);
                    nameBytes3[10] ^= 0x5b;
                    nameBytes3[18] ^= 0x4e;
                    nameBytes3[13] ^= 0x79;
                    nameBytes3[16] += 13;
                    nameBytes3[5] ^= 0x79;
                    int i10 = nameBytes3[0] & 0xff;
                    nameBytes3[0] = (byte) (i10 << 3 | i10 >>> 5);
                    nameBytes3[19] += 91;
                    int i11 = nameBytes3[12] & 0xff;
                    nameBytes3[12] = (byte) (i11 << 2 | i11 >>> 6);
                    nameBytes3[11] ^= 0xfffffff3;
                    nameBytes3[6] ^= 0x4e;
                    nameBytes3[9] ^= 0xfffffff3;
                    nameBytes3[2] ^= 0x5b;
                    int i12 = nameBytes3[8] & 0xff;
                    nameBytes3[8] = (byte) (i12 << 3 | i12 >>> 5);
                    nameBytes3[14] += 78;
                    nameBytes3[1] += 91;
                    int i13 = nameBytes3[3] & 0xff;
                    nameBytes3[3] = (byte) (i13 >>> 7 | i13 << 1);
                    sizeNames[3] = new String(nameBytes3, charset4);
                    byte[] keyBytes = ByteMixer.decode(2210, "".getBytes(charset5), "".getBytes(charset5));
                    keyBytes[0] ^= 0xffffff97;
                    sizeKeys[0] = new String(keyBytes, charset4);
                    byte[] keyBytes1 = ByteMixer.decode(2211, "".getBytes(charset5), "".getBytes(charset5));
                    keyBytes1[0] ^= 0x13;
                    sizeKeys[1] = new String(keyBytes1, charset4);
                    byte[] keyBytes2 = ByteMixer.decode(2212, "".getBytes(charset5), "".getBytes(charset5));
                    keyBytes2[0] ^= 0xffffffa9;
                    sizeKeys[2] = new String(keyBytes2, charset4);
                    byte[] keyBytes3 = ByteMixer.decode(2213, "".getBytes(charset5), "".getBytes(charset5));
                    keyBytes3[0] ^= 0xfffffff7;
                    sizeKeys[3] = new String(keyBytes3, charset4);
                    index = 0;
                } catch (Throwable e1) {
                    error = e1;
                    break failedBlock;
                }
                while (true) {
                    int sizeValue;
                    lookupBlock: {
                        int id;
                        try {
                            if (index >= 4) {
                                Charset charset = StandardCharsets.ISO_8859_1;
                                byte[] keyBytes = ByteMixer.decode(2216, "".getBytes(charset), "".getBytes(charset));
                                keyBytes[0] ^= 0xffffffa2;
                                Charset charset1 = StandardCharsets.UTF_8;
                                JsonInvoker.put(data, new String(keyBytes, charset1), sizeJson);
                                DisplayMetrics displayMetrics = ResourcesHelper.getDisplayMetrics(res);
                                byte[] keyBytes1 = ByteMixer.decode(2217, "".getBytes(charset), "".getBytes(charset));
                                keyBytes1[0] ^= 0xffffff8b;
                                JsonInvoker.put(data, new String(keyBytes1, charset1), displayMetrics.density);
                                byte[] keyBytes2 = ByteMixer.decode(2218, "".getBytes(charset), "".getBytes(charset));
                                keyBytes2[0] ^= 0xffffffb5;
                                JsonInvoker.put(data, new String(keyBytes2, charset1), displayMetrics.scaledDensity);
                                byte[] keyBytes3 = ByteMixer.decode(2219, "".getBytes(charset), "".getBytes(charset));
                                keyBytes3[0] ^= 0x52;
                                JsonInvoker.put(data, new String(keyBytes3, charset1), displayMetrics.xdpi);
                                byte[] keyBytes4 = ByteMixer.decode(2220, "".getBytes(charset), "".getBytes(charset));
                                keyBytes4[0] ^= 0xffffffce;
                                JsonInvoker.put(data, new String(keyBytes4, charset1), displayMetrics.ydpi);
                                byte[] keyBytes5 = ByteMixer.decode(2221, "".getBytes(charset), "".getBytes(charset));
                                keyBytes5[0] ^= 0xffffffd4;
                                JsonInvoker.put(data, new String(keyBytes5, charset1), ResourcesHelper.getConfiguration(res).screenLayout);
                                break resourcesBlock;
                            }
                            String sizeName = sizeNames[index];
                            Charset charset = StandardCharsets.ISO_8859_1;
                            byte[] typeBytes = ByteMixer.decode(2214, "".getBytes(charset),
                                    "".getBytes(charset));
                            typeBytes[3] ^= 0x49;
                            typeBytes[4] += 8;
                            typeBytes[0]++;
                            int i2 = typeBytes[1] & 0xff;
                            typeBytes[1] = (byte) (i2 >>> 5 | i2 << 3);
                            typeBytes[2] ^= 0xffffffcb;
                            Charset charset1 = StandardCharsets.UTF_8;
                            String defType = new String(typeBytes, charset1);
                            byte[] packageBytes = ByteMixer.decode(2215, "".getBytes(charset),
                                    "".getBytes(charset));
                            packageBytes[0] ^= 0xfffffffe;
                            packageBytes[4] += 103;
                            packageBytes[2] += 63;
                            packageBytes[5] ^= 0xffffffb3;
                            int i5 = packageBytes[3] & 0xff;
                            packageBytes[3] = (byte) (i5 << 7 | i5 >>> 1);
                            int i6 = packageBytes[1] & 0xff;
                            packageBytes[1] = (byte) (i6 << 5 | i6 >>> 3);
                            packageBytes[6] ^= 0xffffffc1;
                            id = ResourcesHelper.getIdentifier(res, sizeName, defType, new String(packageBytes, charset1));
                            if (id == 0) {
                                sizeValue = -1;
                                break lookupBlock;
                            }
                        } catch (Throwable e1) {
                            error = e1;
                            break;
                        }
                        sizeValue = -2;
                        try {
                            try {
                                sizeValue = ResourcesHelper.getDimensionPixelSize(res, id);
                            } catch (Throwable e1) {}
                        } catch (Throwable e1) {
                            error = e1;
                            break;
                        }
                    }
                    try {
                        JsonInvoker.put(sizeJson, sizeKeys[index], sizeValue);
                        index++;
                    } catch (Throwable e1) {
                        error = e1;
                        break;
                    }
                }
            }
            try {
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] errorKey = ByteMixer.decode(2222, "".getBytes(charset), "".getBytes(charset));
                errorKey[0] ^= 0x66;
                Charset charset1 = StandardCharsets.UTF_8;
                JsonInvoker.put(data, new String(errorKey, charset1), ClassHelper.getName(ReflectHelper.resolveClass(error)));
            } catch (Throwable e1) {}
        }
        try {
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] serviceName = ByteMixer.decode(2223, "".getBytes(charset), "".getBytes(charset));
            serviceName[3] ^= 0x28;
            serviceName[5] += 30;
            serviceName[0] += 43;
            int i = serviceName[1] & 0xff;
            serviceName[1] = (byte) (i >>> 1 | i << 7);
            int i1 = serviceName[4] & 0xff;
            serviceName[4] = (byte) (i1 >>> 6 | i1 << 2);
            serviceName[2] ^= 0xffffff92;
            Charset charset1 = StandardCharsets.UTF_8;
            Display display = DisplayHookHolder.getDisplay((WindowManager) ContextServices.getRawValue(appContext, new String(serviceName, charset1)));
            Class displayClass = ReflectHelper.resolveClass(display);
            byte[] fieldBytes = ByteMixer.decode(2224, "".getBytes(charset),
                    "".getBytes(charset));
            fieldBytes[5] ^= 0x5a;
            fieldBytes[2] ^= 0xfffffffd;
            fieldBytes[1] += 76;
            fieldBytes[8] ^= 0x59;
            fieldBytes[6] += 89;
            int i2 = fieldBytes[0] & 0xff;
            fieldBytes[0] = (byte) (i2 >>> 5 | i2 << 3);
            fieldBytes[3] -= 90;
            fieldBytes[4] ^= 0xffffffb4;
            int i5 = fieldBytes[7] & 0xff;
            fieldBytes[7] = (byte) (i5 >>> 7 | i5 << 1);
            int i6 = fieldBytes[11] & 0xff;
            fieldBytes[11] = (byte) (i6 << 1 | i6 >>> 7);
            int i7 = fieldBytes[9] & 0xff;
            fieldBytes[9] = (byte) (i7 >>> 1 | i7 << 7);
            fieldBytes[10] -= 3;
            Object fieldValue = ClassUtils.getField(displayClass, new String(fieldBytes, charset1)).get(display);
            Class valueClass = ReflectHelper.resolveClass(fieldValue);
            byte[] keyBytes = ByteMixer.decode(2225, "".getBytes(charset), "".getBytes(charset));
            keyBytes[0] ^= 0x38;
            String key = new String(keyBytes, charset1);
            byte[] fieldBytes1 = ByteMixer.decode(2226, "".getBytes(charset),
                    "".getBytes(charset));
            fieldBytes1[0] ^= 0x31;
            fieldBytes1[5] += 65;
            int i8 = fieldBytes1[1] & 0xff;
            fieldBytes1[1] = (byte) (i8 >>> 2 | i8 << 6);
            fieldBytes1[2] ^= 0xffffffa6;
            fieldBytes1[6] ^= 0x41;
            fieldBytes1[3] += 65;
            int i9 = fieldBytes1[7] & 0xff;
            fieldBytes1[7] = (byte) (i9 >>> 1 | i9 << 7);
            fieldBytes1[4] ^= 0xffffffbf;
            JsonInvoker.put(data, key, (String) ClassUtils.getField(valueClass, new String(fieldBytes1, charset1)).get(fieldValue));
            byte[] keyBytes1 = ByteMixer.decode(2227, "".getBytes(charset), "".getBytes(charset));
            keyBytes1[0] ^= 0x14;
            String key1 = new String(keyBytes1, charset1);
            byte[] fieldBytes2 = ByteMixer.decode(2228, "".getBytes(charset),
                    "".getBytes(charset));
            fieldBytes2[5] += 102;
            fieldBytes2[4] ^= 0xffffffe9;
            fieldBytes2[9] ^= 0x68;
            fieldBytes2[3] -= 91;
            int i10 = fieldBytes2[1] & 0xff;
            fieldBytes2[1] = (byte) (i10 >>> 7 | i10 << 1);
            fieldBytes2[2] -= 23;
            fieldBytes2[7] -= 104;
            fieldBytes2[8] ^= 0xffffff9a;
            fieldBytes2[6] ^= 0xffffffa5;
            int i11 = fieldBytes2[0] & 0xff;
            fieldBytes2[0] = (byte) (i11 << 2 | i11 >>> 6);
            int i12 = fieldBytes2[10] & 0xff;
            fieldBytes2[10] = (byte) (i12 >>> 5 | i12 << 3);
            int i13 = fieldBytes2[11] & 0xff;
            fieldBytes2[11] = (byte) (i13 >>> 1 | i13 << 7);
            JsonInvoker.put(data, key1, ClassUtils.getField(valueClass, new String(fieldBytes2, charset1)).getFloat(fieldValue));
            byte[] keyBytes2 = ByteMixer.decode(2229, "".getBytes(charset), "".getBytes(charset));
            keyBytes2[0] ^= 0xfffffff9;
            String key2 = new String(keyBytes2, charset1);
            byte[] fieldBytes3 = ByteMixer.decode(2230,
                    "".getBytes(charset),
                    "".getBytes(charset));
            int i14 = fieldBytes3[6] & 0xff;
            fieldBytes3[6] = (byte) (i14 >>> 3 | i14 << 5);
            fieldBytes3[9] += 97;
            fieldBytes3[0] ^= 0xffffff9f;
            fieldBytes3[1] -= 118;
            fieldBytes3[10] += 94;
            fieldBytes3[8] ^= 0x5e;
            int i15 = fieldBytes3[11] & 0xff;
            fieldBytes3[11] = (byte) (i15 >>> 2 | i15 << 6);
            int i16 = fieldBytes3[4] & 0xff;
            fieldBytes3[4] = (byte) (i16 >>> 7 | i16 << 1);
            int i17 = fieldBytes3[7] & 0xff;
            fieldBytes3[7] = (byte) (i17 >>> 4 | i17 << 4);
            fieldBytes3[2] ^= 0x73;
            fieldBytes3[3] ^= 0xffffff8a;
            fieldBytes3[5] -= 115;
            JsonInvoker.put(data, key2, ClassUtils.getField(valueClass, new String(fieldBytes3, charset1)).getFloat(fieldValue));
        } catch (Throwable e) {
            try {
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] errorKey = ByteMixer.decode(2231, "".getBytes(charset), "".getBytes(charset));
                errorKey[0] ^= 0xffffffa1;
                Charset charset1 = StandardCharsets.UTF_8;
                JsonInvoker.put(data, new String(errorKey, charset1), ClassHelper.getName(ReflectHelper.resolveClass(e)));
            } catch (Throwable e1) {}
        }
        try {
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] serviceName = ByteMixer.decode(2232, "".getBytes(charset), "".getBytes(charset));
            serviceName[0] ^= 0xffffff90;
            serviceName[1] ^= 0xffffffdf;
            int i = serviceName[3] & 0xff;
            serviceName[3] = (byte) (i >>> 1 | i << 7);
            int i1 = serviceName[4] & 0xff;
            serviceName[4] = (byte) (i1 >>> 3 | i1 << 5);
            serviceName[5] -= 114;
            serviceName[2] -= 123;
            Charset charset1 = StandardCharsets.UTF_8;
            Display.Mode[] modes = DisplayMethods.getSupportedModes(DisplayHookHolder.getDisplay((WindowManager) ContextServices.getRawValue(appContext, new String(serviceName, charset1))));
            if (modes != null) {
                JSONArray array = new JSONArray();
                for (Display.Mode mode : modes) {
                    JsonArrays.put(array, DisplayModes.toJson(mode));
                }
                Charset charset2 = StandardCharsets.ISO_8859_1;
                byte[] keyBytes = ByteMixer.decode(2233, "".getBytes(charset2), "".getBytes(charset2));
                keyBytes[0] ^= 0x23;
                Charset charset3 = StandardCharsets.UTF_8;
                JsonInvoker.put(data, new String(keyBytes, charset3), array);
            }
        } catch (Throwable e) {
            try {
                Charset charset = StandardCharsets.ISO_8859_1;
                byte[] errorKey = ByteMixer.decode(2234, "".getBytes(charset), "".getBytes(charset));
                errorKey[0] ^= 0x5a;
                Charset charset1 = StandardCharsets.UTF_8;
                JsonInvoker.put(data, new String(errorKey, charset1), ClassHelper.getName(ReflectHelper.resolveClass(e)));
            } catch (Throwable e1) {}
        }
        return ReflectHelper.getString(data);
    }

    public static String getSignatureMd5() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        try {
            Object[] digestArgs = {getSignatureBytes()};
            Object[] algorithmArgs = new Object[1];
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] algorithm = ByteMixer.decoder.decode(bytes, bytes1);
            algorithm[2] += 95;
            int i = 0;
            algorithm[0] += 57;
            algorithm[3] ^= 0x22;
            algorithm[1] ^= 0xffffffda;
            Charset charset1 = StandardCharsets.UTF_8;
            algorithmArgs[0] = new String(algorithm, charset1);
            MessageDigest digest = MessageDigestMethods.getInstanceMethod.invoke(algorithmArgs);
            byte[] hash = MessageDigestMethods.digestBytesMethod.invoke(digest, digestArgs);
            StringBuilder builder = new StringBuilder();
            int length = hash.length;
            for (; i < length; i++) {
                Object[] hexArgs = new Object[1];
                int value = hash[i] & 0xff | 0x100;
                StaticInvoker<String> toHexString = IntegerHelper.toHexStringMethod;
                hexArgs[0] = value;
                AppendHelper.append(builder, StringHelper.substring((String) toHexString.invoke(hexArgs), 1, 3));
            }
            return ReflectHelper.getString(builder);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            synchronized (packageInfoLock) {
                if (packageInfo == null) {
                    Context applicationContext = Tiny.getApplicationContext();
                    PackageManager manager = ContextServices.getPackageManager(applicationContext);
                    try {
                        // Never runs; keeps the catch clause below legal.
                        if (false) {
                            throw (PackageManager.NameNotFoundException) null;
                        }
                        String packageName = ContextServices.getPackageName(applicationContext);
                        if (Build.VERSION.SDK_INT > 28) {
                            packageInfo = PackageManagerHelper.getPackageInfo(manager, packageName, 134217728);
                        } else {
                            packageInfo = PackageManagerHelper.getPackageInfo(manager, packageName, 64);
                        }
                    } catch (PackageManager.NameNotFoundException e) {}
                }
            }
        }
        return packageInfo;
    }

    public static byte[] getSignatureBytes() throws PackageManager.NameNotFoundException {
        try {
            PackageInfo info = getPackageInfo();
            if (info == null) {
                return null;
            }
            Signature[] signatures;
            if (Build.VERSION.SDK_INT > 28) {
                SigningInfo signingInfo = info.signingInfo;
                signatures = SigningInfoMethods.signersMethod.invoke(signingInfo);
            } else {
                signatures = info.signatures;
            }
            Signature signature = signatures[0];
            return SignatureMethods.toByteArrayMethod.invoke(signature);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] getCertificateDigest() throws PackageManager.NameNotFoundException, CertificateException,
            NoSuchAlgorithmException {
        try {
            Object[] updateArgs = new Object[1];
            Object[] streamArgs = new Object[1];
            byte[] signatureBytes = getSignatureBytes();
            streamArgs[0] = new ByteArrayInputStream(signatureBytes);
            Object[] typeArgs = new Object[1];
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            ByteDecoder decoder = ByteMixer.decoder;
            byte[] certificateType = decoder.decode(bytes, bytes1);
            certificateType[2] ^= 0xffffffb4;
            certificateType[3] ^= 0xffffff92;
            certificateType[0] += 38;
            certificateType[1] -= 56;
            Charset charset1 = StandardCharsets.UTF_8;
            typeArgs[0] = new String(certificateType, charset1);
            CertificateFactory certificateFactory = CertificateFactoryMethods.getInstanceMethod.invoke(typeArgs);
            Certificate certificate = CertificateFactoryMethods.generateCertificateMethod.invoke(certificateFactory, streamArgs);
            updateArgs[0] = (byte[]) CertificateMethods.getEncodedMethod.invoke(certificate);
            byte[] algorithm = decoder.decode("".getBytes(charset), "".getBytes(charset));
            algorithm[4] ^= 0xffffffb3;
            int i = algorithm[0] & 0xff;
            algorithm[0] = (byte) (i >>> 3 | i << 5);
            algorithm[2] -= 108;
            algorithm[3] -= 117;
            algorithm[1] ^= 0x72;
            String algorithmName = new String(algorithm, charset1);
            MessageDigest digest = MessageDigestMethods.getInstanceMethod.invoke(algorithmName);
            MessageDigestMethods.updateMethod.invoke(digest, updateArgs);
            return MessageDigestMethods.digestMethod.invoke(digest);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void sendBroadcast(Object[] args) {
        try {
            Context applicationContext = Tiny.getApplicationContext();
            Object[] callArgs = {(Intent) args[0], (String) args[1]};
            ContextServices.sendBroadcastMethod.invoke(applicationContext, callArgs);
        } catch (Throwable e) {}
    }

    public static String getDeviceInfo() {
        try {
            StringBuilder sb = AppendHelper.append(AppendHelper.append(AppendHelper.append(AppendHelper.append(AppendHelper.append(AppendHelper.append(new StringBuilder(), Build.DEVICE),
                    Build.PRODUCT), Build.FINGERPRINT), Build.BOARD), Build.MANUFACTURER), Build.MODEL);
            Object[] appendArgs = new Object[1];
            float refreshRate = getRefreshRate();
            InstanceInvoker<StringBuilder> appendMethod = AppendHelper.appendMethod;
            appendArgs[0] = refreshRate;
            return ReflectHelper.getString((StringBuilder) appendMethod.invoke(sb, appendArgs));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static float getRefreshRate() {
        try {
            Context context = Tiny.getApplicationContext();
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes1 = "".getBytes(charset);
            byte[] serviceName = ByteMixer.decoder.decode(bytes, bytes1);
            int i = serviceName[1] & 0xff;
            serviceName[1] = (byte) (i >>> 6 | i << 2);
            int i1 = serviceName[5] & 0xff;
            serviceName[5] = (byte) (i1 >>> 6 | i1 << 2);
            serviceName[0] ^= 0xffffffaa;
            serviceName[2] ^= 0xfffffff4;
            serviceName[3] -= 93;
            serviceName[4] -= 9;
            Charset charset1 = StandardCharsets.UTF_8;
            Display display = DisplayHookHolder.getDisplay((WindowManager) ContextServices.getRawValue(context, new String(serviceName, charset1)));
            return DisplayMethods.refreshRateMethod.invoke(display).floatValue();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String getGid() {
        synchronized (gidLock) {
            return gid;
        }
    }

    public static void setGid(String newGid) {
        synchronized (gidLock) {
            gid = newGid;
            Tiny.OnGidRequestListener listener = gidListener;
            if (listener != null) {
                listener.onRequest(newGid);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
