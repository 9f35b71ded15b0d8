/*
 * Builds Gson instances that share one Boolean adapter, which reads booleans written as JSON
 * true/false, as numbers or as strings. getGson lazily creates a single shared instance, and the
 * createGson* methods each return a new instance. The API variants also turn off HTML escaping,
 * and one of them first registers caller-supplied deserializers. On output, the shared adapter
 * writes null booleans as false.
 */
package com.lorvodex.skynet.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class GsonHelper {

    /**
     * volatile makes the double-checked locking in getGson work: a thread that sees a non-null
     * value also sees the fully built Gson.
     */
    private static volatile Gson sGson = null;

    public static Gson getGson() {
        if (sGson == null) {
            synchronized (GsonHelper.class) {
                if (sGson == null) {
                    sGson = createGson();
                }
            }
        }
        return sGson;
    }

    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Boolean.class, booleanAsIntAdapter);
        builder.registerTypeAdapter(boolean.class, booleanAsIntAdapter);
        return builder.create();
    }

    public static Gson createGsonForApi() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        builder.registerTypeAdapter(Boolean.class, booleanAsIntAdapter);
        builder.registerTypeAdapter(boolean.class, booleanAsIntAdapter);
        return builder.create();
    }

    public static Gson createGsonForApi(HashMap<TypeToken<?>, JsonDeserializer<?>> deserializerMap) {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        // A null map throws NullPointerException here. GsonBuilder gives later registrations
        // precedence, so the Boolean adapter registered below wins over any Boolean entry in the
        // map.
        for (Map.Entry<TypeToken<?>, JsonDeserializer<?>> entry : deserializerMap.entrySet()) {
            builder.registerTypeAdapter(entry.getKey().getType(), entry.getValue());
        }
        builder.registerTypeAdapter(Boolean.class, booleanAsIntAdapter);
        builder.registerTypeAdapter(boolean.class, booleanAsIntAdapter);
        return builder.create();
    }


    /**
     * Registered for both Boolean and boolean, so primitive fields also accept numeric and string
     * forms.
     */
    private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                // A null Boolean is written as false, so it does not round-trip back to null.
                out.value(false);
            } else {
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    // Any non-zero integer is true, for example 1 or 2 give true and 0 gives
                    // false; a fractional number such as 1.5 makes nextInt throw
                    // NumberFormatException.
                    return in.nextInt() != 0;
                case STRING:
                    // parseBoolean is true only for "true" in any letter case, so "1" or "yes"
                    // read as false.
                    return Boolean.parseBoolean(in.nextString());
                default:
                    return null;
            }
        }
    };
}
