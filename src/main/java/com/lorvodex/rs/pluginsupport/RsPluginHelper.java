/*
 * Keeps a table of router and SPI registrations keyed by plugin name, and answers which plugin
 * owns a URI or SPI interface by scanning that table. The single instance comes from getInstance.
 * init runs once and may install an external IPluginBridgeHelper; otherwise the instance itself is
 * the bridge, and its defaults report every load as failed and no plugin as loaded.
 */
package com.lorvodex.rs.pluginsupport;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvodex.rs.pluginsupport.model.RouterModel;
import com.lorvodex.rs.pluginsupport.model.SpiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RsPluginHelper implements IRsConfig, IPluginBridgeHelper {

    /**
     * Table key for registrations whose plugin name is null or empty.
     */
    private static final String HOST_NAME = "host";

    /**
     * Starts as this instance and is replaced only by a non-null argument, so
     * getPluginBridgeHelper never returns null.
     */
    private IPluginBridgeHelper pluginBridgeHelper = this;

    public static class RsPlugin {
        public ArrayList<RouterModel> routers = new ArrayList<>();
        public ArrayList<SpiModel> spies = new ArrayList<>();
    }

    private final Map<String, RsPlugin> rsTable = new HashMap<>();

    private RsPluginHelper() {
    }

    /**
     * The JVM creates INSTANCE once, when InnerClass is first used, which happens in getInstance.
     */
    public static class InnerClass {
        public static final RsPluginHelper INSTANCE = new RsPluginHelper();
    }

    public static RsPluginHelper getInstance() {
        return InnerClass.INSTANCE;
    }

    private final AtomicBoolean hasInit = new AtomicBoolean(false);

    private void addRouter(String pluginName, RouterModel routerModel) {
        // Comparing on the literal keeps a null name from throwing; null and empty both become
        // "host".
        if ("".equals(pluginName) || pluginName == null) {
            pluginName = HOST_NAME;
        }
        RsPlugin rsPlugin = rsTable.get(pluginName);
        // The first registration creates the plugin's entry; later ones append, duplicates
        // included.
        if (rsPlugin == null) {
            rsPlugin = new RsPlugin();
            rsTable.put(pluginName, rsPlugin);
        }
        rsPlugin.routers.add(routerModel);
    }

    private void addSpi(String pluginName, SpiModel spiModel) {
        if ("".equals(pluginName) || pluginName == null) {
            pluginName = HOST_NAME;
        }
        RsPlugin rsPlugin = rsTable.get(pluginName);
        if (rsPlugin == null) {
            rsPlugin = new RsPlugin();
            rsTable.put(pluginName, rsPlugin);
        }
        rsPlugin.spies.add(spiModel);
    }

    public void init(IPluginBridgeHelper pluginBridgeHelper) {
        // getAndSet lets only the first call through, even when calls race; the bridge argument of
        // a later call is ignored.
        if (hasInit.getAndSet(true)) {
            return;
        }
        if (pluginBridgeHelper != null) {
            this.pluginBridgeHelper = pluginBridgeHelper;
        }
        initTable();
    }

    /**
     * Lacks the once-only guard, so it can replace the bridge any number of times.
     */
    public void initTest(IPluginBridgeHelper pluginBridgeHelper) {
        if (pluginBridgeHelper != null) {
            this.pluginBridgeHelper = pluginBridgeHelper;
        }
        initTable();
    }

    public boolean isAPlugin(String pluginName) {
        return rsTable.containsKey(pluginName);
    }

    /**
     * Retrieve the plugin name associated with the specified SPI interface and alias.
     *
     * @param interfaceName The name of the SPI interface to query for.
     * @param alias         The alias under which the SPI implementation is registered. If null, it defaults to an empty string.
     * @return The name of the plugin that contains the SPI interface, or null if it is not found.
     */
    public String queryPluginNameBySpi(String interfaceName, String alias) {
        if (alias == null) {
            alias = "";
        }
        // HashMap order is unspecified, so when several plugins register the same interface and
        // alias, which name comes back isn't fixed.
        for (Map.Entry<String, RsPlugin> rsPluginEntry : rsTable.entrySet()) {
            for (SpiModel spiModel : rsPluginEntry.getValue().spies) {
                if (spiModel.interfaces.contains(interfaceName) && isEqualsElias(alias, spiModel.alias)
                ) {
                    return rsPluginEntry.getKey();
                }
            }
        }
        return null;
    }

    public String queryPluginNameByUri(Uri uri, UriMatcher uriMatcher) {
        if (uri == null) {
            return null;
        }
        String uriKey = getTargetRouterKey(uri);
        for (Map.Entry<String, RsPlugin> rsPluginEntry : rsTable.entrySet()) {
            for (RouterModel routerModel : rsPluginEntry.getValue().routers) {
                // The caller's matcher decides; the first match in table order wins.
                if (uriMatcher.isMatchUri(uriKey, routerModel.uri)) {
                    return rsPluginEntry.getKey();
                }
            }
        }
        return null;
    }

    public static String getTargetRouterKey(Uri uri) {
        String path = uri.getPath();
        if (path == null || path.length() == 0) {
            return uri.getScheme() + "://" + uri.getHost();
        }
        if (path.charAt(0) != '/') {
            path = "/" + path;
        }
        return uri.getScheme() + "://" + uri.getHost() + path;
    }

    /**
     * Null and empty count as equal: ("", null) is true, (null, "a") is false, and anything else
     * uses equals.
     */
    private boolean isEqualsElias(String left, String right) {
        if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            return true;
        }
        if (left == null) {
            return false;
        } else {
            return left.equals(right);
        }
    }


    private void initTable() {
    }

    public String getStandardXRouterKey(String scheme, String host, String path) {
        return getStandardXRouterKey(new Uri.Builder().scheme(scheme).authority(host)
                .path(path).build());
    }

    public String getStandardXRouterKey(Uri bizUri) {
        if (bizUri == null) {
            return "@@$$";
        }
        return getNonNull(bizUri.getScheme()) + "@@" + getNonNull(bizUri.getHost()) + "$$" + getNonNull(bizUri.getPath());
    }

    public String getNonNull(String key) {
        return key == null ? "" : key;
    }

    @Override
    public void handlePlugin(String pluginName, IPluginStatusCallback pluginStatusCallback) {
        if (pluginStatusCallback != null) {
            pluginStatusCallback.onFail(pluginName, "this is default!");
        }
    }

    @Override
    public void handlePlugin(String pluginName,
            Context pluginLoadingCompatibleContext,
            IRouterPluginListener listener) {
        if (listener != null) {
            listener.onPluginLoadFail(pluginName, "this is default!");
        }
    }

    @Override
    public boolean isPluginLoaded(String pluginName) {
        return false;
    }

    public IPluginBridgeHelper getPluginBridgeHelper() {
        return pluginBridgeHelper;
    }
}
