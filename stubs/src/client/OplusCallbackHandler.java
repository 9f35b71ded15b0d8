/*
 * Stand-in for the Oplus COSA SDK client (renamed package "client"), which no registry serves. Only the members the app
 * calls.
 */
package client;

/** Receives the service callbacks of one client config. */
public final class OplusCallbackHandler {
    public final OplusClientConfig config;
    public final boolean remoteVariant;

    public OplusCallbackHandler(OplusClientConfig config) {
        this.config = config;
        this.remoteVariant = false;
    }

    public OplusCallbackHandler(OplusClientConfig config, byte ignored) {
        this.config = config;
        this.remoteVariant = true;
    }
}
