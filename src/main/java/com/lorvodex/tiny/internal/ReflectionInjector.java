package com.lorvodex.tiny.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 按字段类型为类的静态字段注入反射句柄。
 */
public final class ReflectionInjector {

    public static final HashMap<Class<?>, Constructor<?>> constructorRegistry = new HashMap<>();

    static {
        // 按字段类型登记对应句柄类的 (Class, Field) 构造器
        Constructor<?> constructor;
        try {
            constructor = FieldRef.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(FieldRef.class, constructor);

            constructor = LazyValue.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(LazyValue.class, constructor);

            constructor = FieldHandle.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(FieldHandle.class, constructor);

            constructor = FieldWrapper.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(FieldWrapper.class, constructor);

            constructor = FieldAccessEnabler.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(FieldAccessEnabler.class, constructor);

            constructor = FieldAccessor.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(FieldAccessor.class, constructor);

            constructor = ArrayInvoker.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(ArrayInvoker.class, constructor);

            constructor = StaticFieldSetter.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(StaticFieldSetter.class, constructor);

            constructor = FieldAccessEnabler2.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(FieldAccessEnabler2.class, constructor);

            constructor = MethodInvoker3.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(MethodInvoker3.class, constructor);

            // 绑定构造器字段
            constructor = ConstructorBinding.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(ConstructorBinding.class, constructor);

            constructor = MethodInvoker2.class.getConstructor(Class.class, Field.class);
            constructorRegistry.put(MethodInvoker2.class, constructor);
        } catch (Throwable throwable) {
            throwable.getCause();
        }
    }

    /**
     * 按类名查找目标类，并为指定类的静态字段注入句柄。
     *
     * @param cls               需要向哪个类注入静态字段。
     * @param className         目标类名。
     * @return 目标类，失败时为 null。
     */
    public static Class<?> injectStaticFieldsByName(Class<?> cls, String className) {
        try {
            return injectStaticFields(cls, FieldAccessor2.forName(className));
        } catch (Throwable e) {
            e.getCause();
            return null;
        }
    }

    /**
     * 为指定类的静态字段注入指向目标类的句柄。
     *
     * @param cls               需要注入静态字段的类。
     * @param query             句柄所指向的目标类。
     * @return 目标类，为 null 时直接返回 null。
     */
    public static <T> Class<T> injectStaticFields(Class<?> cls, Class<T> query) {
        if (query == null)
            return null;
        for (Field f : cls.getDeclaredFields()) {
            try {
                if (Modifier.isStatic(f.getModifiers())) {
                    Constructor<?> constructor = constructorRegistry.get(f.getType());
                    if (constructor != null) {
                        f.setAccessible(true);
                        f.set(null, constructor.newInstance(query, f));
                    }
                }
            } catch (Throwable e) {
                e.getCause();
            }
        }
        // 返回指定类型
        return query;
    }
}
