/*
 * Callback that Dispatcher.dispatchAll invokes with the application object.
 */
package app.dispatch;

import com.ixrara.nosh.App;

public interface AppInitializer {
    void init(App application);

}
