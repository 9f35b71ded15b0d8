package stubs

import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Runs before Robolectric creates the Application of each test, so that each test starts the app
 * as a new process on a device would: with the AndroidKeyStore stand-in that the session store
 * needs, and with no Koin graph left over from the test before (App.onCreate starts its own).
 */
class HostStartPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        FakeAndroidKeyStore.install()
        stopKoin()
    }
}
