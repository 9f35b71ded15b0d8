/*
 * Pairs an implementation class with the IDefServiceProxy for it, as built by ServiceStore.build
 * and kept by implementation class name.
 */
package com.lorvodex.spi.service.data;

import com.lorvodex.spi.service.base.IDefServiceProxy;

public class DefaultServiceMeta extends MetaData {

    private Class<?> impClass;
    private IDefServiceProxy defaultServiceProxy;

    public DefaultServiceMeta(Class<?> impClass, IDefServiceProxy defaultServiceProxy) {
        this.impClass = impClass;
        this.defaultServiceProxy = defaultServiceProxy;
    }

    /**
     * Leaves impClass null, so getImpClass returns null for metas built this way.
     */
    public DefaultServiceMeta(IDefServiceProxy defaultServiceProxy) {
        this.defaultServiceProxy = defaultServiceProxy;
    }

    public IDefServiceProxy getDefaultServiceProxy() {
        return defaultServiceProxy;
    }

    public Class<?> getImpClass() {
        return impClass;
    }
}
