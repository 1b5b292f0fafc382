/*
 * Runnable wrapper whose run() calls load() on the wrapped NetworkLoad, so a held-back load can be
 * queued as a task.
 */
package com.bribetra.sdk.mediation.order;

/**
 * Runs a waiting load on the main thread once a network is released.
 */
final class NetworkLoadTask implements Runnable {

    final NetworkOrderConflictManager manager;
    final NetworkLoad load;

    NetworkLoadTask(NetworkOrderConflictManager manager, NetworkLoad load) {
        this.manager = manager;
        this.load = load;
    }

    @Override
    public void run() {
        // Only the load is used here; the manager is stored with it but run() does not read it.
        this.load.load();
    }
}
