/*
 * Stand-in for a task of the Oplus COSA SDK (renamed package "tasks"), which no registry serves. Only the members the
 * app calls.
 */
package tasks;

import client.OplusClientConfig;

/** Re-connects the config after a service switch; without a service it only clears the bound flag. */
public final class OplusSwitchRunnable implements Runnable {
    public final OplusClientConfig config;
    public final int kind;

    public OplusSwitchRunnable(OplusClientConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        config.bound = false;
    }
}
