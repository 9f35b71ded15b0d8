package com.lorvodex.spi.service.base;

import android.content.Context;

/**
 * service的代理类
 * 代理类的作用有：
 * 1. 提供懒加载的实现类
 * 2. 提供反射调用的调度者，即进行方法的反射调用
 * 
 */
public interface IServiceProxy {

    /**
     * @return 缓存类型，默认为0
     */
    default int getCache() {
        // Zero matches the default of Service.cache, so proxies that don't override this report
        // the default cache type.
        return 0;
    }

    /**
     * 创建对象
     * @param context
     * @return
     */
    Object newInstance(Context context);

    /**
     * 执行反射调用
     * @param sourceService 代理对象中的目标对象
     * @param methodSignature 调用方法签名
     * @param params 入参
     * @return
     * @throws RemoteMethodMatchException
     */
    Object execute(Object sourceService,
                   String methodSignature,
                   Object[] params) throws RemoteMethodMatchException;

    /**
     * A checked exception with no message or cause; callers of execute must catch or declare it.
     */
    class RemoteMethodMatchException extends Exception{}
}
