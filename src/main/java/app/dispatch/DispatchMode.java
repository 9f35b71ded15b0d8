/*
 * Chooses how Dispatcher.dispatchAll runs an initializer: inline, posted, coroutine, or idle.
 */
package app.dispatch;

public enum DispatchMode {
    HEAD, MAIN, BACKGROUND, IDLE;

    DispatchMode() {
    }
}
