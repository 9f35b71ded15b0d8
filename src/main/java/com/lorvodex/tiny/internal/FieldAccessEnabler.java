package com.lorvodex.tiny.internal;

import java.lang.reflect.Field;

/**
 * Makes the matching declared field of a class accessible.
 */
public class FieldAccessEnabler {
    public FieldAccessEnabler(Class<?> clazz, Field field) throws NoSuchFieldException {
        Field f = FieldLookup.findField(
                clazz,
                FieldInfo.resolveMethodName(field)
        );
        f.setAccessible(true);
    }
}
