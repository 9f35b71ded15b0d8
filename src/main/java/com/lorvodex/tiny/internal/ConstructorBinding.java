package com.lorvodex.tiny.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * 绑定目标类中按字段声明的参数类型匹配的构造器。
 */
public class ConstructorBinding<T> {

    public final Constructor<?> boundConstructor;

    public ConstructorBinding(Class<?> constructorClass, Field f) throws NoSuchMethodException {
        Class<?>[] clazzes = FieldInfo.resolveParams(f);
        if (clazzes == null) {
            this.boundConstructor = FieldAccessor2.getConstructor(constructorClass, new Class[0]);
        } else {
            this.boundConstructor = FieldAccessor2.getConstructor(constructorClass, clazzes);
        }
        if (boundConstructor == null)
            throw new NoSuchMethodException(f.getName());
        boundConstructor.setAccessible(true);
    }
}
