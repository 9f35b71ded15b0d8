package com.lorvodex.spi.service;

import android.app.Activity;
import android.app.Application;

import com.lorvodex.component.common.ComponentLog;
import com.lorvodex.component.common.ComponentLogTag;
import com.lorvodex.component.common.Utils;
import com.lorvodex.rs.pluginsupport.IPlugin;
import com.lorvodex.spi.service.base.IService;
import com.lorvodex.spi.service.base.SPICallback;
import com.lorvodex.spi.service.base.SPIListener;
import com.lorvodex.spi.service.data.SPIErrorCode;
import com.lorvodex.spi.service.data.ServiceErrorResult;
import com.lorvodex.spi.service.data.ServiceStore;

import helpers.ComposeHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLoader<T> implements IService<T>, IPlugin {
    public static final String HOST_APP_NAME = "host";

    public static final String GROUP_DEFAULT = "default"; //默认group
    public static final String GROUP_BOOT = "boot"; //启动阶段使用的服务

    public static boolean isLocalDevelopment = false; //是否是本地调试包
    public static boolean isThrowException = false; //本地调试包中启动阶段使用了非boot服务时是否抛出异常

    private static Boolean isDebug = false;
    private ServiceManager<T> serviceManager;

    /**
     * Keeps the Application from the first init call; later calls do not replace it.
     */
    static Application context = null;

    private static SPIListener spiGlobalListener = null;
    /**
     * Until this is set, getService treats lookups as part of the startup phase.
     */
    public static Boolean bootEnd = false; //调用bootEnd()后为true
    /**
     * Holds "interface alias= x" strings; accesses in getService and bootEnd synchronize on this
     * set.
     */
    private static Set<String> callBeforeFirstScreen = new HashSet<>();

    /**
     * Private, so instances come only from with(), one per call.
     */
    private ServiceLoader(Class<T> interfaceClass) {
        serviceManager = new ServiceManager<>(interfaceClass);
    }

    public static boolean isIsReflect() {
        return ServiceLoader.isReflect;
    }

    /**
     * Read by register, unRegister, getService and getAllServices to pick the ServiceManager path;
     * changing it after services are registered through one path may leave lookups on the other
     * path.
     */
    private static boolean isReflect = true; //默认使用反射

    public static void setIsReflect(boolean isReflect) {
        ServiceLoader.isReflect = isReflect;
    }

    //已初始化的模块
    private static ConcurrentHashMap<String, Boolean> initedModule = new ConcurrentHashMap<>(5);

    public static void init(Application app) {
        // The host app defaults to the boot group, so its key is "host_boot".
        init(app, HOST_APP_NAME, GROUP_BOOT);
    }

    public static void init(Application app, String moduleName) {
        // With a null group the key is the bare moduleName.
        init(app, moduleName, null);
    }


    public static void initForGroup(Application app, String groupName) {
        init(app, HOST_APP_NAME, groupName);
    }

    public static void bootEnd() {
        bootEnd = true;
        if (isLocalDevelopment) {
            // Reporting happens only in local development builds and only when some startup lookup
            // was recorded.
            if (!callBeforeFirstScreen.isEmpty()) {
                String msg = "以下服务在启动阶段被使用,为了避免影响冷启速度，请添加标签：group = \"boot\",\n" +
                        "参考示例:[@Service(interfaces = [IRnProxy::class], cache = Cache.SINGLETON, group = \"boot\")]";
                synchronized (callBeforeFirstScreen) {
                    for (String s : callBeforeFirstScreen) {
                        msg = ComposeHelpers.concat(msg, "   \n", s);
                    }
                }
                if (isThrowException) {
                    // Thrown after bootEnd has already been set to true.
                    throw new IllegalStateException(msg);
                } else {
                    ComponentLog.log(ComponentLogTag.LogLevel.ERROR, "SPI", msg, null);
                }

            }
        }
    }

    /**
     * synchronized makes the hasInit check and the marking atomic, so concurrent calls register a
     * key once. Example: ("host", "boot") uses key "host_boot", and ("lib", null) uses "lib".
     */
    public static synchronized void init(Application app, String moduleName, String group) {
        /**
         * 幂等处理
         * 不使用group的情况下，以moduleName为key判断是否注册过
         * 使用group的情况下，以moduleName_group为key
         */
        String key = moduleName;
        if (!Utils.isEmpty(group)) {
            key = moduleName + "_" + group;
        }
        if (hasInit(key)) {
            return;
        }


        long start = System.currentTimeMillis();
        if (context == null) {
            context = app;
        }
        // The key is marked before ServiceStore.init runs, so if that call throws, later init
        // calls for the same key still return early.
        initedModule.put(key, true);
        ServiceStore.init(moduleName, app, group);
        // Elapsed milliseconds, narrowed to int for the log and the listener.
        int costTime = (int) (System.currentTimeMillis() - start);
        if (isDebug) {
            String log = String.format("register services in plugin: %s,group: %s, and register cost: %d ", moduleName, group, costTime);
            ComponentLog.log(ComponentLogTag.LogLevel.DEBUG, "SPI", log, null);
        }
        if (null != spiGlobalListener) {
            spiGlobalListener.onInitFinish(moduleName, costTime);
        }
    }

    public static boolean hasInit(String moduleName) {
        // A null key reads as not initialized instead of failing in the ConcurrentHashMap lookup.
        if (moduleName == null) {
            return false;
        }
        return initedModule.get(moduleName) != null;
    }

    /**
     * 获取实例，使用默认加载配置
     */
    public static <T> ServiceLoader<T> with(Class<T> interfaceClass) {
        // The interface check runs only in debug mode; in release any Class is accepted.
        if (getIsDebug() && !interfaceClass.isInterface()) {
            throw new IllegalArgumentException("spi服务获取，传入的参数必须是接口类型");
        }
        return new ServiceLoader<>(interfaceClass);
    }


    /**
     * Each setter configures the wrapped ServiceManager and returns this, so calls chain before
     * getService.
     */
    public ServiceLoader<T> ignoreDefault(boolean bool) {
        this.serviceManager.setIgnoreDefault(bool);
        return this;
    }


    public ServiceLoader<T> setAlias(String alias) {
        this.serviceManager.setAlias(alias);
        return this;
    }


    public ServiceLoader<T> setSpiCallback(SPICallback spiCallback) {
        this.serviceManager.setSpiCallback(spiCallback);
        return this;
    }


    public ServiceLoader<T> setDefaultIfNull(T defaultIfNull) {
        this.serviceManager.setDefaultIfNull(defaultIfNull);
        return this;
    }

    /**
     * 删除回调
     */
    public static void deleteSpiCallback(Class<?> klass, SPICallback spiCallback) {
        // A null alias targets the callback registered without an alias.
        deleteSpiCallback(klass, null, spiCallback);
    }

    /**
     * 删除指定alias的回调
     */
    public static void deleteSpiCallback(Class<?> klass, String alias, SPICallback spiCallback) {
        if (getIsDebug()) {
            String spiCallbackStr = spiCallback.toString();
            ComponentLog.log(ComponentLogTag.LogLevel.DEBUG, "SPI", "用户手动删除spiCallback, 传入的callback为" + spiCallbackStr, null);
        }
        ServiceManager.deleteSpiCallback(klass.getName(), alias, spiCallback);

    }

    /**
     * 注册服务
     */
    public static <T> void register(Class<T> interfaceName, T service) {
        // Registers under the empty alias.
        register(interfaceName, service, "");
    }


    public static <T> void unRegister(Class<T> interfaceName, T service, String alias) {
        if (isReflect) {
            ServiceManager.unregisterForRef(interfaceName, service, alias);
        } else {
            ServiceManager.unRegister(interfaceName, service, alias);
        }
    }



    public static <T> void register(Class<T> interfaceName, T service, String alias) {
        if (isReflect) {
            ServiceManager.registerForRef(interfaceName, service, alias);
        } else {
            ServiceManager.register(interfaceName, service, alias);
        }
    }

    public static void setIsDebug(Boolean isDebug) {
        ServiceLoader.isDebug = isDebug;
    }

    public static Boolean getIsDebug() {
        return isDebug;
    }

    @Override
    public T getService() {
        //判断是否是启动阶段使用
        if (isLocalDevelopment && !isReflect) {
            if (!bootEnd) {
                //做采集
                String groupName = ServiceStore.getGroupName(serviceManager.getiClass(), serviceManager.getAlias());
                // Services whose group is unknown (null) or "boot" are not recorded.
                if (groupName != null && !GROUP_BOOT.equals(groupName)) {
                    String className = serviceManager.getiClass().getName() + " alias= " + serviceManager.getAlias();
                    synchronized (callBeforeFirstScreen) {
                        callBeforeFirstScreen.add(className);
                    }
                }
            }

        }

        T target = null;
        if (null != serviceManager) {
            // Returns null when no implementation resolves, unless the manager supplies a default.
            target = isReflect ? serviceManager.getServiceOpt() : serviceManager.getService();
        } else {
            SPIErrorCode errorCode;
            SPIUtil.errorCallback(new ServiceErrorResult(null, null, null, new ServiceImplNotFoundExecption("serviceManager创建失败", errorCode = SPIErrorCode.CREATE_SERVICE_MANAGER_FAILED), null, errorCode, null));
        }
        return target;
    }

    @Override
    public List<T> getAllServices() {
        // Follows the same isReflect choice as getService but skips startup tracking.
        return isReflect ? serviceManager.getAllServiceOpt() : serviceManager.getAllService();
    }

    @Override
    public ServiceLoader<T> showTipsWithActivity(boolean showTips, Activity activity) {
        this.serviceManager.showTips(showTips);
        this.serviceManager.setActivity(activity);
        return this;
    }

    public static SPIListener getSpiGlobalListener() {
        return spiGlobalListener;
    }

    public static void setSpiGlobalListener(SPIListener spiGlobalListener) {
        // One global listener shared by all modules; setting it replaces the previous one, and
        // init calls onInitFinish after each new registration.
        ServiceLoader.spiGlobalListener = spiGlobalListener;
    }

}
