package com.lorvodex.tiny.internal;

import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleJsonSerializer {
    public interface Serializer<T> {
        String serialize(T x);
    }

    public static final Map<Class<?>, Serializer<?>> serializers = new HashMap<>();
    public static final Serializer<Object> defaultSerializer = (value) -> "";

    static {
        Serializer<byte[]> bytesSerializer = (byte[] v) -> new String(v, StandardCharsets.UTF_8);
        MapCalls.put(serializers, byte[].class, bytesSerializer);
        MapCalls.put(
                serializers,
                StackTraceElement[].class,
                (Serializer<StackTraceElement[]>)
                        (StackTraceElement[] v) -> {
                            StringBuilder sb = new StringBuilder();
                            boolean first = true;
                            for (StackTraceElement ste : v) {
                                if (first) {
                                    first = false;
                                } else {
                                    sb.append('\n');
                                }
                                sb.append(ste);
                            }
                            return sb.toString();
                        });
        MapCalls.put(
                serializers,
                Bundle.class,
                (Serializer<Bundle>)
                        (Bundle v) -> bundleToJson(v));
    }

    public static <T> String serialize(Object obj) {
        if (obj == null) {
            return null;
        }
        Serializer<Object> serializer = (Serializer<Object>) MapCalls.get(serializers, ReflectHelper.resolveClass(obj));
        if (serializer != null) {
            return serializer.serialize(obj);
        } else {
            return defaultSerializer.serialize(obj);
        }
    }

    public static String bundleToJson(Bundle bundle) {
        try {
            if (bundle == null) {
                return null;
            }
            Set<String> keys = MethodInvoker.setHandle.invoke(bundle);
            JSONObject json = new JSONObject();
            if (keys != null) {
                Iterator iterator = CollectionCalls.iterator(keys);
                while (IteratorCalls.hasNext(iterator)) {
                    String key = (String) IteratorCalls.next(iterator);
                    try {
                        JsonInvoker.invokeJsonObject(json, key, MethodInvoker.objectHandle.invoke(bundle, key));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            try {
                return JsonInvoker.toJsonString.invoke(json, 1);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
