/*
 * Server side of the protocol that ServiceControl speaks. onTransact reads a service name,
 * implementation name, method name and argument array, asks the subclass's findServiceImpl for a
 * target object, and resolves the method by reflection from the arguments' runtime classes. It
 * first tries primitive parameter types, then boxed ones, then a looser search. The reply carries
 * status 0 plus a tagged Parcelable or Serializable result, or status 1 when resolution or
 * invocation fails.
 */
package com.lorvodex.service.plugin.remote.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.lorvodex.component.common.ComponentLog;
import com.lorvodex.component.common.ComponentLogTag;
import com.lorvodex.utils.annotation.TryCatchReviewed;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class ServiceProxyBinder extends Binder {

    static final String DESCRIPTOR = "com.lorvodex.service.plugin.remote.service.ServiceProxyBinder";
    public static final int TRANSACTION_CODE_FAILED_EXCEPTION = 1;
    public static final int TRANSACTION_CODE_NO_EXCEPTION = 0;
    public static final int TRANSACTION_DATA_PARCELABLE = 2;
    public static final int TRANSACTION_DATA_SERIALIZABLE = 3;
    /**
     * The only custom transaction code; it matches the code ServiceControl.invoke sends.
     */
    static final int TRANSACTION_spi_invoke = 1;

    // maps boxed classes to their primitive types
    static final Map<Class, Class> primitiveToBox;

    static {
        HashMap map = new HashMap();
        primitiveToBox = map;
        map.put(Byte.class, Byte.TYPE);
        map.put(Short.class, Short.TYPE);
        map.put(Integer.class, Integer.TYPE);
        map.put(Long.class, Long.TYPE);
        map.put(Character.class, Character.TYPE);
        map.put(Boolean.class, Boolean.TYPE);
        map.put(Float.class, Float.TYPE);
        map.put(Double.class, Double.TYPE);
        map.put(Void.class, Void.TYPE);
    }

    @TryCatchReviewed
    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Without a reply parcel no status can be written, so the call goes to Binder's default
        // handling.
        if (reply == null) {
            return super.onTransact(code, data, null, flags);
        }
        if (code == TRANSACTION_spi_invoke) {
            data.enforceInterface(DESCRIPTOR);
            String serviceName = data.readString();
            String implName = data.readString();
            String methodName = data.readString();
            // return type name, not needed here
            data.readString();
            // Parcelable arguments are resolved with this binder class's loader.
            Object[] args = data.readArray(getClass().getClassLoader());
            Object result = null;
            Class<?>[] argTypes = null;
            Class<?>[] primitiveArgTypes = null;
            // Null or empty arguments leave both type arrays null, which getDeclaredMethod treats
            // as a no-parameter lookup. For args (5, "x") the arrays become {Integer, String} and
            // {int, String}, so a method foo(int, String) is found by the first lookup.
            if (args != null && args.length > 0) {
                Class<?>[] boxedTypes = new Class[args.length];
                Class<?>[] unboxedTypes = new Class[args.length];
                for (int index = 0; index < args.length; index++) {
                    // A null argument gives a null type, which no declared parameter matches
                    // exactly, so such calls resolve only through findCompatibleMethod.
                    Class<?> cls = args[index] == null ? null : args[index].getClass();
                    boxedTypes[index] = cls;
                    unboxedTypes[index] = primitiveToBox.containsKey(cls) ? primitiveToBox.get(cls) : cls;
                }
                argTypes = boxedTypes;
                primitiveArgTypes = unboxedTypes;
            }
            Object serviceImpl = findServiceImpl(serviceName, implName);
            try {
                // A null implementation skips invocation but still replies status 0 with no data,
                // so the client receives null.
                if (serviceImpl != null) {
                    Method method;
                    // prefer the signature with primitive parameters, fall back to boxed ones
                    try {
                        method = serviceImpl.getClass().getDeclaredMethod(methodName, primitiveArgTypes);
                    } catch (NoSuchMethodException e) {
                        try {
                            method = serviceImpl.getClass().getDeclaredMethod(methodName, argTypes);
                        } catch (NoSuchMethodException e2) {
                            method = findCompatibleMethod(serviceImpl.getClass(), methodName, argTypes);
                            if (method == null) {
                                throw e2;
                            }
                        }
                    }
                    // An exception thrown by the target arrives wrapped in
                    // InvocationTargetException and is reported as status 1.
                    result = method.invoke(serviceImpl, args);
                }
                reply.writeInt(TRANSACTION_CODE_NO_EXCEPTION);
                // A value that is neither Parcelable nor Serializable gets no tag and reads as
                // null on the client.
                if (result != null) {
                    if (result instanceof Parcelable) {
                        reply.writeInt(TRANSACTION_DATA_PARCELABLE);
                        reply.writeParcelable((Parcelable) result, 0);
                    } else if (result instanceof Serializable) {
                        reply.writeInt(TRANSACTION_DATA_SERIALIZABLE);
                        reply.writeSerializable((Serializable) result);
                    }
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                ComponentLog.log(ComponentLogTag.LogLevel.ERROR, "ServiceProxyBinder", "onTransact exception: ", e);
                reply.writeInt(TRANSACTION_CODE_FAILED_EXCEPTION);
            }
            return true;
        } else if (code != INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        } else {
            reply.writeString(DESCRIPTOR);
            return true;
        }
    }

    /**
     * Maps the two names from the request to the object to invoke on; returning null makes the
     * call succeed with a null result.
     */
    public abstract Object findServiceImpl(String serviceName, String implName);

    /**
     * Walks the class and each superclass and returns the first declared method with the same name
     * and argument count whose parameters accept every argument. This also reaches inherited
     * methods, which getDeclaredMethod never sees. For example, an Integer argument matches a
     * Number parameter or an int parameter.
     */
    private static Method findCompatibleMethod(Class<?> cls, String name, Class<?>[] argTypes) {
        int count = argTypes == null ? 0 : argTypes.length;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (!m.getName().equals(name) || params.length != count) {
                    continue;
                }
                boolean match = true;
                for (int i = 0; i < count && match; i++) {
                    Class<?> arg = argTypes[i];
                    if (arg == null) {
                        // A null argument fits any reference parameter but no primitive one.
                        match = !params[i].isPrimitive();
                    } else {
                        // The map lookup is null for non-box classes, so only the assignability
                        // test can match them.
                        match = params[i].isAssignableFrom(arg) || params[i] == primitiveToBox.get(arg);
                    }
                }
                if (match) {
                    return m;
                }
            }
        }
        return null;
    }
}
