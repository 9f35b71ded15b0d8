/*
 * Keeps the process-wide registry of service metadata and fills it from generated loader classes.
 * Metas sit in three maps keyed by interface class name: boot services, services of other groups,
 * and one map per plugin; default-injection metas are keyed by implementation class name. init or
 * the static initializer picks a loader by module and group. "boot" runs the boot and
 * default-injection loaders once, "default" runs the default-group loader, and other groups or
 * plugins load a class by reflection and call its load(Map). Lookups then merge or pick these
 * sets, while interface-to-group names and aliases come from separate loaders.
 */
package com.lorvodex.spi.service.data;

import android.content.Context;
import android.text.TextUtils;

import com.lorvodex.component.common.ComponentLog;
import com.lorvodex.component.common.ComponentLogTag;
import com.lorvodex.spi.loader.DefaultServiceMetaLoader;
import com.lorvodex.spi.loader.ServiceAliasInfoLoader;
import com.lorvodex.spi.loader.ServiceMetaLoaderForBoot;
import com.lorvodex.spi.loader.ServiceMetaLoaderForDefault;
import com.lorvodex.spi.loader.SpiGroupMetaLoader;
import com.lorvodex.spi.service.SPIUtil;
import com.lorvodex.spi.service.ServiceLoader;
import com.lorvodex.spi.service.base.IDefServiceProxy;
import com.lorvodex.spi.service.base.IServiceProxy;
import com.lorvodex.utils.annotation.TryCatchReviewed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServiceStore {

    /**
     * Holds the shared maps; a get-then-put or a read-then-copy is done while synchronized on the
     * map object itself, as addMeta and getAllServiceMetas do.
     */
    public static class StoreMap {
        //host服务
        final static Map<String, Set<ServiceMeta>> serviceMetasBoot = new ConcurrentHashMap<>(64);
        //default服务
        final static Map<String, Set<ServiceMeta>> serviceMetasOther = new ConcurrentHashMap<>(64);
        // 插件服务Map Map<插件名,插件服务集> Map<插件名, Map<服务名,Set组>>
        final static Map<String, Map<String, Set<ServiceMeta>>> pluginServiceMetas = new ConcurrentHashMap<>(16);

        private StoreMap() {
        }
    }

    /**
     * Keyed by implementation class name; filled once by DefaultServiceMetaLoader in loadBoot and
     * read by getDefaultServiceMeta, which gives null before that or for unknown classes.
     */
    private static final Map<String, DefaultServiceMeta> defaultServiceMetas = new ConcurrentHashMap<>();

    /**
     * This flag and the next let their loader run at most once; compareAndSet flips each one
     * before its load starts.
     */
    private static final AtomicBoolean serviceMetasBootLoaded = new AtomicBoolean(false);

    private static final AtomicBoolean defaultServiceMetasLoaded = new AtomicBoolean(false);

    public static final String SPI_LOADER_PKG_PRE = "com.lorvodex.spi.loader";

    /**
     * Set only after ServiceAliasInfoLoader finishes, so a thread that sees true can read the
     * alias data.
     */
    private static final AtomicBoolean serviceAliasLoaded = new AtomicBoolean(false);

    /**
     * 接口对应的组名
     */
    private static Map<String, String> interfaceMaps = new ConcurrentHashMap(256);

    /**
     * Set to true after the boot and default-group loads run; nothing here sets them back.
     */
    public static boolean bootIinited = false;
    public static boolean defaultInited = false;

    static {
        // Runs once when the class is first used: unless reflection mode is on, it fills
        // interfaceMaps and loads the boot group, which also loads default-injection metas.
        if (!ServiceLoader.isIsReflect()) {
            //加载接口对应的组名
            SpiGroupMetaLoader.load(interfaceMaps);
            loadHost("host", "boot");
        }
    }

    /**
     * Adds a meta to the boot map under the interface's name, creating a small set on first use;
     * the lock keeps the get-then-put whole, and a meta equal to one already present (same class,
     * cache and alias) is not added again.
     */
    public static void addMeta(Class<?> service, ServiceMeta serviceMeta) {
        synchronized (StoreMap.serviceMetasBoot) {
            Set<ServiceMeta> metaSet = StoreMap.serviceMetasBoot.get(service.getName());
            if (metaSet == null) {
                metaSet = new HashSet<>(2);
                StoreMap.serviceMetasBoot.put(service.getName(), metaSet);
            }
            metaSet.add(serviceMeta);
        }
    }

    /**
     * 传递实现类的版本
     * @param serviceClz
     * @param alias
     * @return
     */
    public static ServiceMeta build(Class<?> serviceClz, String alias, int cache) {

        return new ServiceMeta(serviceClz, cache, alias);
    }

    /**
     * Unlike the other ServiceMeta factories, this one stores a null alias as an empty string.
     */
    public static ServiceMeta build(Class<?> serviceClz, IServiceProxy serviceProxy, String alias, int cache) {
        return new ServiceMeta(serviceClz, serviceProxy, alias, cache);
    }

    public static DefaultServiceMeta build(Class<?> impClz, IDefServiceProxy serviceProxy) {
        return new DefaultServiceMeta(impClz, serviceProxy);
    }

    public static ServiceMeta build(IServiceProxy serviceProxy, String alias, int cache) {
        return new ServiceMeta(serviceProxy, alias, cache);
    }

    public static DefaultServiceMeta build(IDefServiceProxy serviceProxy) {
        return new DefaultServiceMeta(serviceProxy);
    }

    /**
     * 懒加载别名的数据，需要用的时候在加载
     */
    private static void ensureServiceAliasIsInitialized() {
        if (!serviceAliasLoaded.get()) {
            // Double-checked: the lock makes a second caller wait for the first load instead of
            // loading again.
            synchronized (serviceAliasLoaded) {
                if (!serviceAliasLoaded.get()) {
                    ServiceAliasInfoLoader.load(ServiceAliasInfoLoader.serviceAlias);
                    serviceAliasLoaded.set(true);
                }
            }
        }
    }

    /**
     * 获取别名的集合
     *
     * @param alias
     * @return
     */
    public static Set<String> getAliases(String alias) {
        ensureServiceAliasIsInitialized();
        return ServiceAliasInfoLoader.serviceAlias.get(alias);
    }

    /**
     * 获取当前的可用版本全部信息
     *
     * @param service
     * @return
     */
    public static Set<ServiceMeta> getAllServiceMetas(Class<?> service) {
        // Merges boot, plugin and default-group metas for one interface; for example boot {A}, one
        // plugin {B} and default {C} give a new set {A, B, C}, and equal metas from different
        // sources appear once.
        Set<ServiceMeta> metaSet;
        synchronized (StoreMap.serviceMetasBoot) {
            metaSet = StoreMap.serviceMetasBoot.get(service.getName());
            if (metaSet != null) {
                // Copied inside the lock so later merging never changes the stored boot set.
                metaSet = new HashSet<>(metaSet);
            }
        }
        Set<ServiceMeta> metaSet1;
        synchronized (StoreMap.serviceMetasOther) {
            metaSet1 = StoreMap.serviceMetasOther.get(service.getName());
        }
        synchronized (StoreMap.pluginServiceMetas) {

            for (Map.Entry<String, Map<String, Set<ServiceMeta>>> pluginName : StoreMap.pluginServiceMetas.entrySet()) {
                Set<ServiceMeta> metaSet2 = pluginName.getValue().get(service.getName());
                if (metaSet2 != null) {
                    // A copy of the stored set is taken, so merging leaves the plugin maps untouched.
                    if (metaSet == null) {
                        metaSet = new HashSet<>(metaSet2);
                    } else {
                        metaSet.addAll(metaSet2);
                    }
                }
            }
        }

        if (metaSet != null) {
            if (metaSet1 != null) {
                // Default metas are merged into the copy, so the stored sets are left untouched.
                metaSet.addAll(metaSet1);
            }
            metaSet1 = metaSet;
        }

        // With no boot or plugin metas the stored default-group set is returned as is; with none
        // at all, a new empty set.
        if (metaSet1 == null) {
            return new HashSet<>();
        }

        return metaSet1;
    }

    /**
     * 获取host的服务列表
     *
     * @param service
     * @return
     */
    public static Set<ServiceMeta> getBootServiceMetas(Class<?> service) {
        Set<ServiceMeta> metas;
        synchronized (StoreMap.serviceMetasBoot) {
            // The stored set itself is returned, so callers see later additions to it; a missing
            // entry gives a new empty set that is not put into the map.
            metas = StoreMap.serviceMetasBoot.get(service.getName());
        }
        if (metas == null) {
            metas = new HashSet<>();
        }
        return metas;
    }

    /**
     * 获取默认需要注入的对象
     *
     * @param impClass
     * @return
     */
    public static DefaultServiceMeta getDefaultServiceMeta(Class<?> impClass) {
        synchronized (defaultServiceMetas) {
            return defaultServiceMetas.get(impClass.getName());
        }
    }

    /**
     * 获取这个服务接口的组名
     *
     * @param name
     * @param version
     * @return
     */
    public static String getGroupName(Class<?> name, String version) {
        // The key is the class name alone for a null or empty version, else version + "_" + name;
        // version "v2" with com.a.IFoo gives "v2_com.a.IFoo". The result is null when no group is
        // recorded.
        String keyName;
        if ("".equals(version) || version == null) {
            keyName = name.getName();
        } else {
            keyName = version + "_" + name.getName();
        }

        return interfaceMaps.get(keyName);
    }

    /**
     * 获取这个服务接口的组名
     *
     * @param name
     * @param version
     * @return
     */
    public static String getGroupName(String name, String version) {
        // Same key rule as the Class overload, using the name as given.
        String keyName;
        if ("".equals(version) || version == null) {
            keyName = name;
        } else {
            keyName = version + "_" + name;
        }

        return interfaceMaps.get(keyName);
    }

    /**
     * 获取非boot的服务集合
     * @param service
     * @param version
     * @return
     */
    public static Set<ServiceMeta> getOtherServiceMetas(Class<?> service, String version) {
        // A null or empty version collects the interface's metas from every plugin map; any other
        // value reads only the default-group map, whatever that value is.
        Set<ServiceMeta> metaSet = new HashSet<>();
        if (version == null || "".equals(version)) {
            for (Map.Entry<String, Map<String, Set<ServiceMeta>>> pluginName : StoreMap.pluginServiceMetas.entrySet()) {
                Set<ServiceMeta> metaSet2 = pluginName.getValue().get(service.getName());
                if (metaSet2 != null) {
                    metaSet.addAll(metaSet2);
                }
            }
        } else {
            Set<ServiceMeta> metaSet2 = StoreMap.serviceMetasOther.get(service.getName());
            if (metaSet2 != null) {
                metaSet.addAll(metaSet2);
            }
        }

        return metaSet;
    }

    /**
     * 获取所有插件中这个服务的数据
     * @param plugin
     * @return
     */
    public static Set<ServiceMeta> getPluginServiceMetas(Class<?> plugin) {
        Set<ServiceMeta> metas = new HashSet<>();

        // Merges the interface's metas from every loaded plugin into a new set, leaving the plugin
        // maps unchanged.
        for (Map.Entry<String, Map<String, Set<ServiceMeta>>> pluginName : StoreMap.pluginServiceMetas.entrySet()) {
            Set<ServiceMeta> pluginMetas = pluginName.getValue().get(plugin.getName());
            if (pluginMetas != null) {
                metas.addAll(pluginMetas);
            }
        }
        return metas;
    }

    /**
     * 根据组名获取服务数据
     * @param service
     * @param groupName
     * @return
     */
    public static Set<ServiceMeta> getServiceMetas(Class<?> service, String groupName) {
        // "boot" goes to the boot map; every other group name, null included, goes to
        // getOtherServiceMetas.
        return "boot".equals(groupName) ? getBootServiceMetas(service) : getOtherServiceMetas(service, groupName);
    }

    /**
     * 初始化各个地方的数据
     * @param sign      当前的名字
     * @param context   上下文
     * @param groupName 组名
     */
    @TryCatchReviewed
    public static void init(String sign, Context context, String groupName) {
        // A null, empty or "host" sign loads host services for the group and logs any Throwable;
        // any other sign is treated as a plugin name.
        if (!(TextUtils.isEmpty(sign) || "host".equals(sign))) {
            // 独立模块的情况
            loadPluginService(sign, context, groupName);
        } else {
            // 宿主模块内服务
            try {
                loadHost("host", groupName);
            } catch (Throwable e) {
                ComponentLog.log(ComponentLogTag.LogLevel.ERROR, "SPI", "加载宿主服务失败", e);
            }
        }
    }

    /**
     * 加载boot服务和默认注入的服务数据
     */
    public static void loadBoot() {

        // compareAndSet lets only the first caller run each loader, even under concurrent calls;
        // later calls skip it.
        if (serviceMetasBootLoaded.compareAndSet(false, true)) {
            new ServiceMetaLoaderForBoot().load(StoreMap.serviceMetasBoot);
            ComponentLog.log(ComponentLogTag.LogLevel.DEBUG, "SPI", "load boot serviceMetas success", null);
            bootIinited = true;
        }
        if (defaultServiceMetasLoaded.compareAndSet(false, true)) {
            new DefaultServiceMetaLoader().load(defaultServiceMetas);
        }
    }

    /**
     * 通过反射加载非boot的module下面的服务
     * @param moduleName
     */
    @TryCatchReviewed
    public static void loadByRef(String moduleName, String groupName) {

        // 获取其他非boot的服务（对应其他module）
        synchronized (StoreMap.serviceMetasOther){

            //加载当前运行环境里需要的其他module的loader
            ClassLoader classLoader = ServiceStore.class.getClassLoader();

            try {
                // The loader class name is built from the module and group; the class needs a
                // no-arg constructor and must declare load(Map) itself, since getDeclaredMethod
                // does not find inherited methods.
                Class<?> clz = classLoader.loadClass(SPIUtil.getSpiLoaderFullClassName(moduleName, groupName));
                Object object = clz.newInstance();
                Method method = object.getClass().getDeclaredMethod("load", new Class[]{Map.class});
                //添加至缓存
                method.invoke(object, StoreMap.serviceMetasOther);
            } catch (Exception e) {
                // Any failure, a missing loader class included, is swallowed; it is logged only in
                // debug mode and without the exception.
                if (ServiceLoader.getIsDebug()) {
                    ComponentLog.log(ComponentLogTag.LogLevel.ERROR, "SPI", "load serviceMetaLoader fail", null);
                }
            }
        }
    }

    public static void loadHost(String moduleName, String groupName) {
        // "boot" and "default" use the host's built-in loaders; any other group is loaded by
        // reflection from the module's generated loader.
        if ("boot".equals(groupName)) {
            //进行boot模式的加载
            loadBoot();
        } else if ("default".equals(groupName)) {
            //加载default组的服务
            loadOther();
        } else {
            //通过反射加载其他组的服务
            loadByRef(moduleName, groupName);
        }
    }

    /**
     * 加载宿主default组的服务数据
     */
    public static void loadOther() {

        // No flag guards this load, so each call runs the loader again into the same map under its
        // lock.
        synchronized (StoreMap.serviceMetasOther) {
            ServiceMetaLoaderForDefault serviceMetaLoaderForDefault = new ServiceMetaLoaderForDefault();
            serviceMetaLoaderForDefault.load(StoreMap.serviceMetasOther);
            ComponentLog.log(ComponentLogTag.LogLevel.DEBUG, "SPI", "load default serviceMetas success", null);
            defaultInited = true;
        }

    }

    /**
     * 加载插件模块的服务数据
     *
     * @param pluginName
     * @param context
     * @return
     */
    @TryCatchReviewed
    private static boolean loadPluginService(String pluginName, Context context, String groupName) {

        try {
            /**
             * 优先使用context的ClassLoader
             */
            ClassLoader classLoader = ServiceStore.class.getClassLoader();

            // With a context, the loader of the context's class is used so classes visible to it
            // are found.
            if (context != null) {
                classLoader = context.getClass().getClassLoader();
            }

            //获取class
            Class<?> clz = classLoader.loadClass(SPIUtil.getSpiLoaderFullClassName(pluginName, groupName));
            Object object = clz.newInstance();
            Method method = object.getClass().getDeclaredMethod("load", new Class[]{Map.class});
            Map<String, Set<ServiceMeta>> metasMap = new ConcurrentHashMap();
            // The new map is registered before load runs, replacing any earlier map for this
            // plugin; if load throws, the empty or partly filled map stays registered.
            StoreMap.pluginServiceMetas.put(pluginName, (ConcurrentHashMap<String, Set<ServiceMeta>>) metasMap);
            //添加至缓存
            method.invoke(object, metasMap);
            return true;
        } catch (ClassNotFoundException e) {
            ComponentLog.log(ComponentLogTag.LogLevel.ERROR, "SPI", "serviceMetaLoader not found", null);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            ComponentLog.log(ComponentLogTag.LogLevel.ERROR, "SPI", "load service fail, pluginName = " + pluginName, null);
        }
        // Reached only after a logged failure; exception types not caught above propagate to init.
        return false;
    }

    /**
     * 移除boot服务中指定别名的服务数据
     */
    public static void removeMeta(Class<?> service, String implId) {

        // An explicit iterator is used so the matching entry can be removed from the map during
        // the scan.
        Iterator<Map.Entry<String, Set<ServiceMeta>>> iterator = StoreMap.serviceMetasBoot.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Set<ServiceMeta>> metaEntry = iterator.next();
            if (metaEntry.getKey().equals(service.getName())) {
                // With more than one meta, only the first whose alias equals implId is removed; an
                // entry with one meta is dropped whole only when that meta's alias equals implId.
                if (metaEntry.getValue() == null || metaEntry.getValue().size() > 1) {
                    Set<ServiceMeta> metas = metaEntry.getValue();
                    for (ServiceMeta meta : metas) {
                        if (meta.getServiceAlias().equals(implId)) {
                            // The loop breaks right after removing, since continuing a for-each
                            // over a HashSet changed this way would throw.
                            metas.remove(meta);
                            break;
                        }
                    }
                    return;
                } else if (metaEntry.getValue().isEmpty() || metaEntry.getValue().iterator().next().getServiceAlias().equals(implId)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }
}
