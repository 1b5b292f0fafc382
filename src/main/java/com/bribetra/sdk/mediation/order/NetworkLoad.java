/*
 * Interface for a load that was held back while its network was busy; calling load() starts it
 * again.
 */
package com.bribetra.sdk.mediation.order;

/**
 * A load waiting for a network to be free; load() tries it again.
 */
public interface NetworkLoad {

    void load();
}
