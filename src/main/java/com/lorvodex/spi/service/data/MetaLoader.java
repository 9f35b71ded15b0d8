/*
 * Base for loaders that fill metadata maps: load adds entries to a map from classes to sets of
 * metas, using these helpers. Every helper skips a null key or meta. The default-meta helpers keep
 * one meta per key, so a later put for the same key replaces the earlier one. The putMeta helpers
 * collect metas in a HashSet created on first use.
 */
package com.lorvodex.spi.service.data;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 存数据加载器
 */
public abstract class MetaLoader {

    public abstract void load(Map<Class<?>, Set<MetaData>> metas);

    /**
     * 加载的数据放进Map中
     *
     * @param impClass
     * @param metaData
     * @param sourceMetas
     */
    public void putDefaultServiceMeta(Class<?> impClass, MetaData metaData, Map<Class<?>, MetaData> sourceMetas) {
        if (impClass == null || metaData == null) {
            return;
        }
        sourceMetas.put(impClass, metaData);
    }

    /**
     * 加载的数据放进Map中
     *
     * @param impClass
     * @param metaData
     * @param sourceMetas
     */
    public void putMeta(Class<?> impClass, MetaData metaData, Map<Class<?>, Set<MetaData>> sourceMetas) {
        if (impClass == null || metaData == null) {
            return;
        }
        // Example: putMeta(A, m1) then putMeta(A, m2) leaves A -> {m1, m2}; putting a meta equal
        // to m1 again leaves the set unchanged.
        Set<MetaData> metaDatas = sourceMetas.get(impClass);
        if (metaDatas == null) {
            metaDatas = new HashSet<>();
            sourceMetas.put(impClass, metaDatas);
        }
        metaDatas.add(metaData);
    }

    /**
     * 字符串键版本
     *
     * @param impClass
     * @param metaData
     * @param sourceMetas
     */
    public void putDefaultServiceMeta(String impClass, MetaData metaData, Map<String, MetaData> sourceMetas) {
        // Same as the Class-keyed version, keyed by a class name.
        if (impClass == null || metaData == null) {
            return;
        }
        sourceMetas.put(impClass, metaData);
    }

    /**
     * 字符串键版本
     *
     * @param impClass
     * @param metaData
     * @param sourceMetas
     */
    public void putMeta(String impClass, MetaData metaData, Map<String, Set<MetaData>> sourceMetas) {
        if (impClass == null || metaData == null) {
            return;
        }
        Set<MetaData> metaDatas = sourceMetas.get(impClass);
        if (metaDatas == null) {
            metaDatas = new HashSet<>();
            sourceMetas.put(impClass, metaDatas);
        }
        metaDatas.add(metaData);
    }
}
