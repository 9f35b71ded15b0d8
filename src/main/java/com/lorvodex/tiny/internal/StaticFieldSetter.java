package com.lorvodex.tiny.internal;

import java.lang.reflect.Field;

public class StaticFieldSetter<T> {

    public final Field field;

    public StaticFieldSetter(Class<?> declarationClass, Field meta) throws NoSuchFieldException {
        this.field = FieldAccessor2.findField(declarationClass, FieldNameResolver.resolveMethodName(meta));
        this.field.setAccessible(true);
    }

    public void setStaticValue(T value) {
        try {
            field.set(null, value);
        } catch (Exception ignored) {
        }
    }
}
