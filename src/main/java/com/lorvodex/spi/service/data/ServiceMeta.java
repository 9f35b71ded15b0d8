/*
 * Holds one service implementation's metadata: its class, an optional IServiceProxy, an alias and
 * a cache value. equals and hashCode use the class identity, the cache value and the alias, with a
 * null alias read as empty. Sets of metas therefore drop entries that match on those three, and
 * the proxy is ignored.
 */
package com.lorvodex.spi.service.data;

import com.lorvodex.component.common.ComponentLog;
import com.lorvodex.component.common.ComponentLogTag;
import com.lorvodex.spi.service.base.IServiceProxy;
import com.lorvodex.utils.annotation.TryCatchReviewed;

/**
 * 服务的元数据
 */
public class ServiceMeta extends MetaData {

    private Class<?> impClass;

    private IServiceProxy serviceProxy;

    private String serviceAlias;

    private int cache;

    /**
     * 传递实现类的版本
     *
     * @param impClass
     * @param cache
     * @param serviceAlias
     */
    public ServiceMeta(Class<?> impClass, int cache, String serviceAlias) {
        this.impClass = impClass;
        this.cache = cache;
        this.serviceAlias = serviceAlias;
    }

    /**
     * 传递代理类的版本
     */
    public ServiceMeta(IServiceProxy serviceProxy, String serviceAlias, int cache) {
        // impClass stays null here, so two proxy-only metas with equal alias and cache count as
        // equal even when their proxies differ.
        this.serviceProxy = serviceProxy;
        this.cache = cache;
        this.serviceAlias = serviceAlias;
    }

    /**
     * 传递实现类和代理类的版本
     */
    public ServiceMeta(Class<?> impClass, IServiceProxy serviceProxy, String serviceAlias, int cache) {
        this.impClass = impClass;
        this.serviceProxy = serviceProxy;
        this.cache = cache;
        // Only this constructor turns a null alias into an empty string.
        if (serviceAlias != null) {
            this.serviceAlias = serviceAlias;
        } else {
            this.serviceAlias = "";
        }
    }

    /**
     * 本类的equals方法
     *
     * @param object
     * @return
     */
    @Override
    @TryCatchReviewed
    public boolean equals(Object object) {
        if (!(object instanceof ServiceMeta)) {
            return false;
        }

        // Other constructors can leave serviceAlias null; it is compared as an empty string.
        try {
            ServiceMeta meta = (ServiceMeta) object;
            // Class objects are compared by reference, so same-named classes from two class
            // loaders differ.
            return impClass == meta.impClass && cache == meta.cache && meta.getServiceAlias().equals(getServiceAlias());
        } catch (Exception e) {
            ComponentLog.log(ComponentLogTag.LogLevel.ERROR, "SPI", "ServiceMeta equals比较失败", e);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // identityHashCode matches the reference comparison in equals; a null impClass hashes as
        // 0.
        return 31 * (31 * System.identityHashCode(impClass) + cache) + getServiceAlias().hashCode();
    }

    public int getCache() {
        return cache;
    }

    public Class<?> getImpClass() {
        return impClass;
    }

    public String getServiceAlias() {
        return serviceAlias == null ? "" : serviceAlias;
    }

    public IServiceProxy getServiceProxy() {
        return serviceProxy;
    }
}
