package com.lorvodex.tiny.internal;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.SparseBooleanArray;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 按类型从 SensorManager 中选出传感器并为其注册监听。
 */
public class SensorSelector {

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {50, -43, 39, -39, 51, -60, 37, -62, 12, -39, 51, -60, 37, -34, 37, -62},
                            key = {64, -80}
                    ),

            params =
                    {
                            @Encoded(
                                    data = {-17, 94, -22, 66, -31, 89, -22, 30, -26, 81, -4, 84, -7, 81, -4, 85, -96, 99, -21, 94, -3, 95, -4, 117, -8, 85, -32, 68, -62, 89, -3, 68, -21, 94, -21, 66},
                                    key = {-114, 48}
                            ),

                            @Encoded(
                                    data = {116, -8, 113, -28, 122, -1, 113, -72, 125, -9, 103, -14, 98, -9, 103, -13, 59, -59, 112, -8, 102, -7, 103},
                                    key = {21, -106}
                            ),

                            @Encoded(
                                    data = {64, 125, 93},
                                    key = {41, 19}
                            )
                    },
            enabled = true
    )
    private static LazyValue<Void> sensorListener;

    @ReflectTarget(
            name =
                    @Encoded(
                            data = {54, -2, 49, -11, 36, -7, 48, -28, 38, -30, 15, -7, 48, -28, 38, -2, 38, -30},
                            key = {67, -112}
                    ),

            params =
                    @Encoded(
                            data = {4, 110, 1, 114, 10, 105, 1, 46, 13, 97, 23, 100, 18, 97, 23, 101, 75, 83, 0, 110, 22, 111, 23, 69, 19, 101, 11, 116, 41, 105, 22, 116, 0, 110, 0, 114},
                            key = {101, 0}
                    ),
            enabled = true
    )
    public static LazyValue<Void> sensorReleaser;

    private static LazyValue<List<Sensor>> sensorListCache;

    /**
     * 给定 SensorManager，选择出指定类型的传感器并注册监听。
     *
     * @param sensorManager 传感器管理器。
     * @param callback      注册时使用的监听对象。
     * @param typeBounds    需要的传感器类型。
     * @return 已注册监听的传感器类型。
     */
    public static SparseBooleanArray getAvailableSensors(SensorManager sensorManager, Object callback, int[] typeBounds) {
        try {
            final SparseBooleanArray mAvailableSensors = new SparseBooleanArray();
            final HashMap<Integer, List<Sensor>> availableSensorManager = new HashMap<>();
            if (sensorListCache != null) {
                // 遍历所有配置过的传感器类型
                for (int type : typeBounds) {
                    CollectionHandles2.invokeObjectTriple(availableSensorManager, IntegerLookup.lookupInteger(type), new ArrayList<>());
                }
                // 对安卓中的传感器进行归类
                Iterator sensorIterator = CollectionHandles.iterator(sensorListCache.invokeQuietly(sensorManager));
                while (IteratorAccess.hasNext(sensorIterator)) {
                    Sensor sensor = (Sensor) IteratorAccess.next(sensorIterator);
                    try {
                        List<Sensor> sensorList = (List<Sensor>) CollectionHandles2.invokeObjectPair(availableSensorManager, IntegerLookup.lookupInteger(SensorTypeResolver.resolveType(sensor)));
                        if (sensorList == null)
                            continue;
                        CollectionHandles.testPair(sensorList, sensor);
                    } catch (Throwable e) { // 不需要进行任何操作。
                    }
                }
            } else {
                // 遍历所有配置过的传感器类型
                for (int type : typeBounds) {
                    CollectionHandles2.invokeObjectTriple(availableSensorManager, IntegerLookup.lookupInteger(type),
                            SensorListAccess.sensorListGetter.invoke(sensorManager, type));
                }
            }

            // 开始遍历支持的传感器
            Iterator entryIterator = CollectionHandles.iterator(CollectionHandles2.invokeAsSet(availableSensorManager));
            while (IteratorAccess.hasNext(entryIterator)) {
                Map.Entry entry = (Map.Entry) IteratorAccess.next(entryIterator);
                try {
                    List<Sensor> sensors = (List<Sensor>) ObjectInvoker.invokeSecond(entry);
                    if (CollectionHandles.test(sensors)) {
                        // 不存在此传感器
                        continue;
                    }

                    // 获取这个传感器的类型。
                    int sensorType = NumberAccess.getInt((Integer) ObjectInvoker.invokeFirst(entry));

                    // 默认取第一个，遇到首个未通过检查的传感器则改用它
                    Object candidateSensor = ReflectionBridge.invokeIndexed(sensors, 0);
                    int sensorCount = CollectionHandles.size(sensors);

                    for (int i = 0; i < sensorCount; i++) {
                        Sensor sensorCandidatePick = (Sensor) ReflectionBridge.invokeIndexed(sensors, i);
                        if (SensorTypeResolver.sensorCheck.invoke(sensorCandidatePick)) {
                            continue;
                        }

                        candidateSensor = sensorCandidatePick;
                        break;
                    }

                    // 最终使用的传感器类型
                    IntReflectionBridge.shutdownHandle.invoke(mAvailableSensors, sensorType, true);

                    // 注册传感器监听
                    sensorListener.invokeQuietly(sensorManager, callback, candidateSensor,
                            IntegerLookup.lookupInteger(SensorManager.SENSOR_DELAY_NORMAL));
                } catch (Throwable t) { // 当前类型不可用。
                }
            }
            return mAvailableSensors;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // 解出目标类名并注入静态字段
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] key = ""
                .getBytes(charset);
        byte[] iv = "".getBytes(charset);
        byte[] out = ByteMixer.instance.mix(key, iv);
        for (int i = 0; i < 30; i++) {
            out[i] ^= 0x65;
        }
        ReflectionInjector.injectStaticFieldsByName(SensorSelector.class, new String(out, StandardCharsets.UTF_8));
    }
}
